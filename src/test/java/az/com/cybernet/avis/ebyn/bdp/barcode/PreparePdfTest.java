/*
 * Stamps barcodes for a 40-line XML declaration onto a one-paragraph PDF using
 * `PreparePdf.preparePDF`. It then pulls every image stream out of the resulting beyannameBC.pdf,
 * rebuilds each as an RGB image and reads its single barcode. The parts are ordered by their
 * 9-character prefix and joined. The joined text is Base64-decoded and decompressed, and must
 * equal the XML after `cyr2uni.deconvert`.
 */
package az.com.cybernet.avis.ebyn.bdp.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.BarCodeInfo;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Base64;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreparePdfTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void barcodesStampedOnThePdfReadBackToTheDeclaration() throws Exception {
		File dir = tmp.getRoot();
		Document doc = new Document();
		PdfWriter.getInstance(doc, new FileOutputStream(new File(dir, "beyanname.pdf")));
		doc.open();
		doc.add(new Paragraph("beyanname"));
		doc.close();

		StringBuilder xml = new StringBuilder("<beyanname kodVer=\"ebyn_1\">\n");
		for (int i = 0; i < 40; i++)
			xml.append("<satir no=\"").append(i).append("\">Vergi ödəyicisi ").append(i * 7919 % 1000).append(" şəhər</satir>\n");
		xml.append("</beyanname>");
		File xmlFile = new File(dir, "beyanname.xml");
		Writer w = new OutputStreamWriter(new FileOutputStream(xmlFile), "UTF-8");
		w.write(xml.toString());
		w.close();

		PreparePdf.preparePDF(xmlFile.getPath(), dir.getPath(), 1024L, 180);

		// every image on the stamped PDF is one barcode: "n" + index + count + 180 characters
		PdfReader reader = new PdfReader(new File(dir, "beyannameBC.pdf").getPath());
		TreeMap<String, String> parts = new TreeMap<String, String>();
		// Every cross-reference object is scanned, because the stamped images are found by type,
		// not by page.
		for (int i = 0; i < reader.getXrefSize(); i++) {
			PdfObject o = reader.getPdfObject(i);
			// Only streams whose subtype is an image are kept.
			if (!(o instanceof PRStream) || !PdfName.IMAGE.equals(((PRStream) o).get(PdfName.SUBTYPE)))
				continue;
			PRStream s = (PRStream) o;
			int iw = ((PdfNumber) s.get(PdfName.WIDTH)).intValue(), ih = ((PdfNumber) s.get(PdfName.HEIGHT)).intValue();
			byte[] rgb = PdfReader.getStreamBytes(s);
			BufferedImage img = new BufferedImage(iw, ih, BufferedImage.TYPE_INT_RGB);
			// The stream is treated as 3 bytes per pixel, row after row. Pixel p sits at (p % iw,
			// p / iw): with iw 100, p 250 is at (50, 2).
			for (int p = 0; p < iw * ih; p++)
				img.setRGB(p % iw, p / iw, (rgb[3 * p] & 0xff) << 16 | (rgb[3 * p + 1] & 0xff) << 8 | rgb[3 * p + 2] & 0xff);
			BarCodeInfo[] codes = new com.aspose.barcode.BarCodeReader(img).read();
			// Each image must hold exactly one code.
			assertEquals(1, codes.length);
			// The first 9 characters become the sort key and the rest is payload. `TreeMap` orders
			// keys as strings, and that order sets how the payloads are joined.
			parts.put(codes[0].getCodeText().substring(0, 9), codes[0].getCodeText().substring(9));
		}
		assertTrue(parts.size() > 1);
		StringBuilder codeText = new StringBuilder();
		for (String key : parts.keySet()) {
			// Every key must end with the total part count formatted by
			// `PreparePdf.numberFormatter`.
			assertTrue(key.endsWith(PreparePdf.numberFormatter(parts.size())));
			codeText.append(parts.get(key));
		}
		// The MIME decoder accepts line breaks inside the text, and `trim` removes whitespace at
		// the ends.
		byte[] zip = Base64.getMimeDecoder().decode(codeText.toString().trim());
		// ISO-8859-1 maps each byte to one character, so `deCompress` receives the decoded bytes
		// unchanged.
		assertEquals(cyr2uni.deconvert(xml.toString()), PreparePdf.deCompress(new String(zip, "ISO-8859-1")));
	}
}
