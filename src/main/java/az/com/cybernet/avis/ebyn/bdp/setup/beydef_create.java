/*
 * Does the same job as BeyDefJARiHazirla but takes no arguments. The working directory is both the
 * XML source and the output. Every qualifying XML file that contains CDATA is handed to
 * BeanGenerator through reflection, and the files in ./classes are zipped into ./beydef.jar. The
 * src and classes subdirectories are then deleted. Each XML path is printed as it is examined.
 */
package az.com.cybernet.avis.ebyn.bdp.setup;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 
 * <b>Beyanname defenitions create tool</b>
 * 
 */
public class beydef_create {

	/**
	 * Copies in 16 KB chunks and closes only the input, which keeps the zip stream open for the
	 * next entry.
	 */
	static void kopyala(InputStream is, OutputStream os) throws Exception {
		byte[] b = new byte[16384];
		int r;
		while ((r = is.read(b)) != -1) {
			os.write(b, 0, r);
		}
		is.close();

	}

	/**
	 * Only the top level of kataloq/classes is zipped, and each entry uses the bare file name. If
	 * classes is missing, listFiles returns null and the loop throws.
	 */
	private static void beydef_jar_create(File kataloq) throws Exception {
		ZipEntry ze = null;
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(new File(kataloq,
				"beydef.jar")), 16384));

		File classes = new File(kataloq, "classes");
		File[] files = classes.listFiles();
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			ze = new ZipEntry(f.getName());
			ze.setMethod(ZipEntry.DEFLATED);
			zos.putNextEntry(ze);
			kopyala(new FileInputStream(new File(classes, f.getName())), zos);

		}

		zos.close();
		System.out.println("beydef.jar yaradildi.");
	}

	public static void main(String[] args) throws Exception {
		// An empty path resolves against the current working directory, so input and output are
		// the same place.
		String xmlDir = new File("").getAbsolutePath();
		if (!isValidDir(xmlDir)) {
			return;
		}
		final File outputDir = new File(xmlDir);
		// This check is the same as the one above, on the same path.
		if (!isValidDir(xmlDir)) {
			return;
		}
		File inputDir = new File(xmlDir);

		File[] files = inputDir.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				try {
					// The test is greater than 0, so a name that contains Kodlar anywhere except
					// at its very start is skipped.
					if (name.indexOf("Kodlar") > 0) {
						return false;
					}
					if (name.endsWith("gecerliBeyannameler.xml")) {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return name.endsWith(".xml");
			}
		});

		for (int i = 0; i < files.length; i++) {
			File file = files[i];

			String xml = xmlFileToStr(file.getCanonicalPath());
			System.out.println("t_a = " + file.getCanonicalPath());
			// A file whose text starts with CDATA at index 0 fails this test, the same as a file
			// with no CDATA.
			if (xml.indexOf("CDATA") > 0) {
				xmlParse(outputDir.getAbsolutePath(), file.getCanonicalPath());
			}
		}

		beydef_jar_create(outputDir);

		// Removes the intermediate directories from the working directory after beydef.jar has
		// been written.
		removeDir(outputDir, "src");
		removeDir(outputDir, "classes");

	}

	public static String xmlFileToStr(String fileName) {
		String s = "";
		try {
			File f = new File(fileName);
			if (f.exists()) {
				DataInputStream dis = new DataInputStream(new FileInputStream(f));
				// Reads the number of bytes available() reports in one readFully call and decodes
				// them as UTF-8. A missing file or an IOException gives an empty string.
				byte[] fileBytes = new byte[dis.available()];
				dis.readFully(fileBytes);
				dis.close();
				s = new String(fileBytes, "UTF8");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Deletes children before their parent, because a directory that is not empty cannot be
	 * deleted.
	 */
	private static void removeDir(File outputDir, String s) {
		File f = new File(outputDir, s);
		File[] files = f.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			removeDir(f, files[i].getName());
		f.delete();
	}

	static boolean isValidDir(String name) {
		File d = new File(name);
		if (!d.exists()) {
			System.out.println(d.getAbsolutePath() + " direktoriyasi mosvcut degil");
			return false;
		}
		if (!d.isDirectory()) {
			System.out.println(d.getAbsolutePath() + " direktoriya degil");
			return false;
		}
		return true;
	}

	/**
	 * Calls BeanGenerator's static main by reflection with the XML path and the output directory.
	 * Loading fails if that class is not on the classpath.
	 */
	private static void xmlParse(String outputDir, String fileName) throws Exception {
		Class c = Class.forName("com.cs.uid.renderer.java.runtime.BeanGenerator");
		Method m = c.getMethod("main", new Class[] { String[].class });
		String[] pars = new String[] { fileName, outputDir };
		m.invoke(null, new Object[] { pars });
	}

}
