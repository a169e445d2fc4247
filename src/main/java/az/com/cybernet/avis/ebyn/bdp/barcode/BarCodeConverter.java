package az.com.cybernet.avis.ebyn.bdp.barcode;

import com.aspose.barcode.BarCodeBuilder;
import com.aspose.barcode.BarCodeInfo;
import com.aspose.barcode.Margins;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Static helpers that gzip text, split it into fixed-size chunks and render each chunk as a
 * barcode image. BarCodeReader reverses this.
 */
@SuppressWarnings("serial")
public class BarCodeConverter extends JFrame {

	private static int iMSB = 1;
	private static final int DEFAULT_BUFFER_SIZE = 4096;

	public BarCodeConverter() {

	}

	/**
	 * Barkodun oxunmasi
	 * 
	 * @param fileName
	 * 
	 * @return oxunmus series nomrelerini saxlayan masiv
	 */
	public static Vector recogniteBarCodeImage(String fileName) {
		// Only the first code found per image is kept. A read failure is printed and an empty
		// Vector is returned.
		Vector res = new Vector();
		Image img = new ImageIcon(fileName).getImage();
		try {
			com.aspose.barcode.BarCodeReader reader = new com.aspose.barcode.BarCodeReader(img);
			BarCodeInfo results[] = null;
			results = reader.read();
			int i = 0;
			if (results.length > 0) {
				res.addElement(results[i].getCodeText());
				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * String -i sixisdir.
	 * 
	 * @param uncompressed
	 *            original string
	 * @return sixisdirlmis string
	 * @throws IOException
	 */
	public static final byte[] compress(String uncompressed) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPOutputStream zos = new GZIPOutputStream(baos);

		byte[] uncompressedBytes = uncompressed.getBytes("UTF-8");

		zos.write(uncompressedBytes, 0, uncompressedBytes.length);
		// close() must come before toByteArray so that the gzip trailer is flushed into baos.
		zos.close();

		return baos.toByteArray();
	}

	/**
	 * Sixisdirilmis string i yigir.
	 * 
	 * @param compressed
	 *            original sixisdirilmis string
	 * @return yigilmis string
	 * @throws IOException
	 */
	public static final String uncompress(byte[] compressed) throws IOException {
		// A ZipException on data that is not gzip is printed and yields "". Other IOExceptions
		// propagate.
		String uncompressed = "";

		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(compressed);
			GZIPInputStream zis = new GZIPInputStream(bais);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			int numBytesRead = 0;
			byte[] tempBytes = new byte[DEFAULT_BUFFER_SIZE];

			while ((numBytesRead = zis.read(tempBytes, 0, tempBytes.length)) != -1) {
				baos.write(tempBytes, 0, numBytesRead);
			}

			uncompressed = new String(baos.toByteArray(), "UTF-8");
		} catch (ZipException e) {
			e.printStackTrace(System.err);
		}

		return uncompressed;
	}

	/**
	 * Sixisdirilmis string i yigir.
	 * 
	 * @param compressed
	 * @return yigilmis string
	 * @throws IOException
	 */
	public static final String uncompress(String compressed) throws IOException {
		// ISO-8859-1 maps each char 0-255 to one byte, so this reverses new String(bytes,
		// "ISO-8859-1") byte for byte.
		return uncompress(compressed.getBytes("ISO-8859-1"));
	}

	/**
	 * Barkod sekilinin yaradilma methodu
	 * 
	 * @param symboligy
	 *            :
	 * @param str
	 * @param savedFile
	 * @param imageFormat
	 * @return image - barkod sekli
	 */
	public static Image generateBarCodeImage(long symboligy, String str,
			String savedFile, String imageFormat) {
		// A save failure is only printed. The image is still generated and returned.
		BarCodeBuilder b = new BarCodeBuilder();
		b.setSymbology(symboligy); // set type of bar code
		b.setAutoSize(true);
		b.setCodeTextVisible(false); // setting for code text visibility
		b.setMargins(new Margins(1.0f, 1.0f, 1.0f, 1.0f)); // set margin of bar code
		b.setBorderVisible(true);
		b.getCaptionAbove().setText("");
		b.setXDimension(0.3f);
		b.setYDimension(0.3f);
		String codeText = str;
		b.setCodeText(codeText);
		try {
			b.save(savedFile, imageFormat);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return b.generateBarCodeImage();
	}

	/**
	 * bu method devideSize karakterlik bar kod sekillerini yaradib veririk
	 * 
	 * @param symboligy
	 *            :
	 * @param String
	 *            codeText - sixisdirilmis sml stringi
	 * @param Integer
	 *            devideSize - barkoddan oxunacaq string sayi
	 * @param String
	 *            baseDir - yaranacaq sekillerin yaziya saciladigi qovluq
	 * @param String
	 *            saveDir - yaranacaq sekillerin yaziya saciladigi qovluq
	 * @param String
	 *            imageName - istifade olunmur
	 * @param String
	 *            imageFormat - barkod sekilinin formati
	 */
	public static void bcImageGreator(long symboligy, String codeText,
			int devideSize, String baseDir, String saveDir, String imageName,
			String imageFormat) {
		String codeTextA = codeText;
		int lengthCode = codeTextA.length();
		// devideSize 0 throws ArithmeticException. The text is padded with spaces to a multiple of
		// devideSize. For example, length 400 with size 180 gives mc 40 and dif 140, so the text
		// becomes 540 characters and 3 images. An exact multiple such as 360 also gets a full 180
		// spaces.
		int mc = lengthCode % devideSize;
		int devideCount = lengthCode / devideSize;
		// Bolunmeyen qisimin uygun stringler birleshisi
		int dif = devideSize - mc;
		String tmpS = "";
		for (int i = 0; i < dif; i++) {
			tmpS += " ";
		}
		codeTextA += tmpS;
		lengthCode = codeTextA.length();
		devideCount = lengthCode / devideSize;
		int f = 0;
		for (int i = 1; i <= devideCount; i++) {
			String subStr = "";
			String fileName = baseDir + "/" + saveDir + "/" + com.cs.ui.vhf.VHFUtil.generateId();
			// Each chunk starts with a 9-character header: "n", then a 4-digit index, then a
			// 4-digit count. Chunk 2 of 3 is "n00020003". The reader strips exactly 9 characters,
			// so more than 9999 chunks would change the header width.
			subStr = "n" + numberFormatter(i) + numberFormatter(devideCount)
					+ codeTextA.substring(f, f + devideSize);
			generateBarCodeImage(symboligy, subStr, fileName, imageFormat);
			f += devideSize;
		}
	}

	/**
	 * Stringden bir faylin yaranmasi
	 * 
	 * @param StringBuffer
	 *            sb - yalniz yiqilmamis ve sixisdirilmamis stringler
	 * @param String
	 *            savedXmlFile - yaranacaq xml faylin saxlanma qovlugu
	 */
	public static void sbSaveToXml(StringBuffer sb, String savedXmlFile) {
		try {
			// The file is overwritten in UTF-8. Errors are printed, not thrown.
			OutputStream os = new FileOutputStream(new File(savedXmlFile));
			Writer out = new OutputStreamWriter(os, "UTF8");
			out.write(sb.toString());
			out.close();
		} catch (FileNotFoundException fileNotFoundException) {
			fileNotFoundException.printStackTrace();
		} catch (java.io.IOException ioException) {
			ioException.printStackTrace();
		}
	}

	/**
	 * imageDir qovlugundaki imageFormat ile biten fayllari silir
	 * 
	 * @param imageDir
	 * @param imageFormat
	 */
	public static void deleteBCImage(String imageDir, String imageFormat) {
		// listFiles returns null for a missing directory. images.length then throws, and the catch
		// prints it. Files are matched only by their name suffix.
		File[] images = new File(imageDir).listFiles();
		try {
			for (int i = 0; i < images.length; i++) {
				if (images[i].getName().endsWith(imageFormat)) {
					images[i].delete();
				}
			}
			System.out.println("All Barcode Image Deleted!");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fayli compress formasina cevirmeli
	 * 
	 * @param fileName
	 * @return byte stringi kimi geri qaytarir
	 */
	public static String fileToCompressedByteStr(String fileName) {
		String compressedStr = "";
		try {
			String uncompressed = "";
			File f = new File(fileName);
			if (f.exists()) {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						new FileInputStream(f), "utf-8"));
				String line = "";
				StringBuffer buffer = new StringBuffer();
				// readLine drops line endings, so the lines are joined with no newline. A missing
				// file compresses an empty string.
				while ((line = br.readLine()) != null) {
					buffer.append(line);
				}
				br.close();
				uncompressed = buffer.toString();
			}
			uncompressed = cyr2uni.deconvert(uncompressed);
			byte[] compressed = compress(uncompressed);
			compressedStr = new String(compressed, "ISO-8859-1");
			System.out.println();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return compressedStr;
	}

	public static void main(String[] args) {
		try {
			// 1. Bize verilen xml rinin compress edilmesi
			// 2. Compress edilmis string ID bolgurler
			// 3. Barcode Converter
			// 4. File olaraq qovluga yerleshdirilmesi
			String compressedStr = fileToCompressedByteStr(args.length > 0 ? args[0] : "c:/test.xml");
			long symboligy = 1024L;
			String codeText = compressedStr;
			int devideSize = 180;
			String baseDir = args.length > 1 ? args[1] : "c:/btp";
			String saveDir = "bar_code_image";
			String imageName = "";
			String imageFormat = "jpg";
			// Old images are removed first so that the reader does not mix chunks from different
			// runs.
			deleteBCImage(baseDir + "/" + saveDir, imageFormat);
			bcImageGreator(symboligy, codeText, devideSize, baseDir, saveDir,
					imageName, imageFormat);
			System.out.println("All Barcode Image Generated!");
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * bu method ucun gelen int deyeri 0000 seklinde sturukturlashdirir
	 */
	public static String numberFormatter(int i) {
		// Pads to at least 4 digits, for example 7 becomes "0007". Longer numbers are unchanged,
		// so 12345 stays "12345".
		String res = "";
		String val = String.valueOf(i);
		int len = val.length();
		String tmpZero = "";
		String zero = "0";
		for (int k = len; k < 4; k++) {
			tmpZero += zero;
		}
		val = tmpZero + val;
		res = val;
		return res;
	}

	/**
	 * bu method ucun gelen int deyeri 00..00 seklinde sturukturlashdirir
	 */
	public static String numberFormatter(int i, int length) {
		// Same as numberFormatter(int) with a caller-given width, for example (7, 6) becomes
		// "000007".
		String res = "";
		String val = String.valueOf(i);
		int len = val.length();
		String tmpZero = "";
		String zero = "0";
		for (int k = len; k < length; k++) {
			tmpZero += zero;
		}
		val = tmpZero + val;
		res = val;
		return res;
	}

	/**
	 * Application in islediyi qovlugun yolunu qaytaririq.
	 * 
	 * @return path
	 */
	public static String getApplicationPath() {
		// A relative empty path resolves against the JVM working directory.
		return new File("").getAbsolutePath();
	}

}
