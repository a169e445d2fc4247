/*
 * A command-line build step that takes an input directory of XML definitions and an output
 * directory. Each qualifying XML file is passed, together with the output path, to BeanGenerator,
 * which is called through reflection. Afterwards every file in outputDir/classes is zipped into
 * outputDir/beydef.jar, and the src and classes subdirectories are deleted. The jar step needs
 * outputDir/classes to exist: if it does not, listFiles returns null and the loop throws.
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
 * BDP jar faylinin yaradilmasi
 * 
 */
public class BeyDefJARiHazirla {

	/**
	 * Copies in 16 KB chunks until the end of the stream. Only the input is closed, so the zip
	 * stream stays open for the next entry.
	 */
	static void copy(InputStream is, OutputStream os) throws Exception {
		byte[] b = new byte[16384];
		int r;
		while ((r = is.read(b)) != -1) {
			os.write(b, 0, r);
		}
		is.close();

	}

	private static void beyDefJARiHazirla(File dizin) throws Exception {
		ZipEntry ze = null;
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(new File(dizin,
				"beydef.jar")), 16384));

		File classes = new File(dizin, "classes");
		File[] files = classes.listFiles();
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			// Only the top level of classes is added, and each entry is named with the file's bare
			// name.
			ze = new ZipEntry(f.getName());
			ze.setMethod(ZipEntry.DEFLATED);
			zos.putNextEntry(ze);
			copy(new FileInputStream(new File(classes, f.getName())), zos);

		}

		zos.close();
		System.out.println("beydef.jar yaradildi.");
	}

	public static void main(String[] args) throws Exception {
		// Argument 0 is the input directory and argument 1 is the output directory, and both must
		// already exist.
		if (args.length != 2) {
			System.out
					.println("Istifadesi:\n   java BeyDefJARiHazirla <input_dir> <output_dir>\n   output_dir: yaradilacaq fayllarin qoyulacagi direktoriya\n   input_dir: bdp_cf.xml ve bdp_mf.xml fayllarinin oldugu kataloq\n");
			return;
		}
		if (!isValidDir(args[1])) {
			return;
		}
		final File outputDir = new File(args[1]);
		if (!isValidDir(args[0])) {
			return;
		}
		File inputDir = new File(args[0]);

		File[] files = inputDir.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				// Skips names ending in Kodlar.xml or gecerliBeyannameler.xml and accepts every
				// other .xml name.
				if (name.endsWith("Kodlar.xml")) {
					return false;
				}
				if (name.endsWith("gecerliBeyannameler.xml")) {
					return false;
				}
				return name.endsWith(".xml");
			}
		});

		for (int i = 0; i < files.length; i++) {
			File file = files[i];

			String xml = xmlFileToStr(file.getCanonicalPath());
			// The test is greater than 0, so a file whose text begins with CDATA at index 0 is
			// skipped, just like a file with no CDATA.
			if (xml.indexOf("CDATA") > 0) {
				xmliDerle(outputDir.getAbsolutePath(), file.getCanonicalPath());
			}
		}

		beyDefJARiHazirla(outputDir);

		// Runs only after the jar has been written, since the jar is built from the classes
		// directory.
		removeDir(outputDir, "src");
		removeDir(outputDir, "classes");

	}

	public static String xmlFileToStr(String fileName) {
		String s = "";
		try {
			File f = new File(fileName);
			if (f.exists()) {
				DataInputStream dis = new DataInputStream(new FileInputStream(f));
				// available() is used as the file size and the bytes are read in one readFully
				// call, then decoded as UTF-8. A missing file or an IOException gives an empty
				// string.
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
	 * Deletes outputDir/s recursively: the children first and then the directory itself, since a
	 * directory that is not empty cannot be deleted. A path that is missing or is a plain file
	 * just reaches delete.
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
			System.out.println(d.getAbsolutePath() + " direktoriyasi mevcut degil");
			return false;
		}
		if (!d.isDirectory()) {
			System.out.println(d.getAbsolutePath() + " direktoriya degil");
			return false;
		}
		return true;
	}

	/**
	 * Loads the generator by name at run time and calls its static main with the XML path and the
	 * output directory. If the generator throws, the error arrives here wrapped in an
	 * InvocationTargetException.
	 */
	private static void xmliDerle(String outputDir, String fileName) throws Exception {
		Class c = Class.forName("com.cs.uid.renderer.java.runtime.BeanGenerator");
		Method m = c.getMethod("main", new Class[] { String[].class });
		String[] pars = new String[] { fileName, outputDir };
		m.invoke(null, new Object[] { pars });
	}

}
