/*
 * Reads barcode images back into the text that BarCodeConverter spread across them. Each decoded
 * text starts with a 9-character header: "n", a 4-digit part number and a 4-digit part count,
 * followed by a slice of the compressed text. main sorts the decoded parts by that header, strips
 * it, joins the slices and uncompresses the result. getBarcodeDecodedXml instead checks a joined
 * string for every expected header and removes them.
 */
package az.com.cybernet.avis.ebyn.bdp.barcode;

import com.aspose.barcode.BarCodeInfo;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

import javax.swing.ImageIcon;

public class BarCodeReader {

	/**
	 * Barkodun oxunmasi
	 * 
	 * @param fileName
	 * @param symboligy
	 *            :
	 * 
	 * @return oxunmus series nomrelerini saxlayan masiv
	 */
	public static Vector recogniteBarCodeImage(String fileName, long symboligy) {
		Vector res = new Vector();
		Image img = new ImageIcon(fileName).getImage();
		try {
			com.aspose.barcode.BarCodeReader reader = new com.aspose.barcode.BarCodeReader(img);
			reader.setSymbology(symboligy);

			BarCodeInfo results[] = null;
			results = reader.read();
			int i = 0;
			// Only the first result of the read is kept, so an image holding several barcodes
			// contributes one text; a failure is printed and yields an empty vector.
			if (results.length > 0) {
				res.addElement(results[i].getCodeText());
				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static void main(String[] args) throws IOException {
		String dir = args.length > 0 ? args[0] : "c:/btp/bar_code_image";
		File[] images = new File(dir).listFiles();
		String codeText = "";
		Vector all = new Vector();
		for (int i = 0; i < images.length; i++) {
			if (images[i].getName().endsWith("jpg")) {
				all.addAll(recogniteBarCodeImage(dir + "/"
						+ images[i].getName(), 1024L));
			}
		}
		// in the order of the "n" + index + count headers, which are dropped
		Collections.sort(all);
		for (int j = 0; j < all.size(); j++) {
			// substring(9) drops the "n" + index + count header, e.g. "n00020005xyz" gives "xyz".
			codeText += all.elementAt(j).toString().substring(9);
		}
		codeText.getBytes();
		String unStr = cyr2uni.convert(BarCodeConverter.uncompress(codeText));
		System.out.println(unStr);
	}

	/**
	 * Verilmis string-i parse edir.
	 * 
	 * @param decodedBarcodeText
	 *            :String parametridir
	 */
	public static String getBarcodeDecodedXml(String decodedBarcodeText) {
		String resXmlStr = decodedBarcodeText;
		String codeText = decodedBarcodeText;
		String keySt = codeText.substring(0, 1);
		if (keySt.equals("n")) {
			// Example: "n00010002abcn00020002def" has count "0002", so headers "n00010002" and
			// "n00020002" are both looked up and removed, giving "abcdef". Any missing header
			// makes the result empty. replaceAll treats the header as a regex, which matches
			// literally because it holds only a letter and digits.
			String saySt = codeText.substring(5, 9); // (n0000xxxx) Simvol sayi kimi
			Vector decodedVector = new Vector();
			for (int i = 0; i < Integer.parseInt(saySt); i++) {
				decodedVector.addElement("n" + numberFormatter(i + 1) + saySt);
			}
			for (int i = 0; i < decodedVector.size(); i++) {
				String val = decodedVector.elementAt(i).toString();
				int existsIndex = decodedBarcodeText.indexOf(val);
				if (existsIndex > -1) {
					resXmlStr = resXmlStr.replaceAll(val, "");
				} else {
					System.out.println("Strix kodlarin hamisi oxunmayib!");
					resXmlStr = "";
				}
			}
			return resXmlStr;
		} else {
			System.out.println("Birinci strix kod qeydiyyatdan kecmelidir!");
			resXmlStr = "";
			return resXmlStr;
		}
	}

	/**
	 * String masivini bir sire stringe cevir
	 * 
	 * @param array
	 * @return birlesdirilmis string
	 */
	public static String arrayToString(String[] array) {
		String res = "";
		for (int k = 0; k < array.length; k++) {
			res += array[k];
		}
		return res;
	}

	/**
	 * bu method ucun gelen int deyeri 0000 seklinde sturukturlashdirir
	 */
	public static String numberFormatter(int i) {
		// Left-pads with zeros to four digits, e.g. 7 gives "0007", matching the header width that
		// main and getBarcodeDecodedXml expect; values of five or more digits come back unpadded.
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

}
