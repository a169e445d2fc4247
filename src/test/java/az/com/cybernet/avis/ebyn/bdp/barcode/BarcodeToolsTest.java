/*
 * Writes a 30-line UTF-8 XML file containing non-ASCII letters and turns it into barcode images
 * with `BarCodeConverter`. It reads those images back with `BarCodeReader` and checks that
 * standard output holds the original XML followed by a newline. It then repeats the check for
 * `BarcodeDemo`'s own round trip.
 */
package az.com.cybernet.avis.ebyn.bdp.barcode;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BarcodeToolsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fileBecomesBarcodeImagesAndIsReadBack() throws Exception {
		StringBuilder sb = new StringBuilder("<beyanname>");
		// i * 7919 % 1000 varies the text per line: i = 1 gives 919 and i = 2 gives 838.
		for (int i = 0; i < 30; i++)
			sb.append("<satir>Vergi ödəyicisi ").append(i * 7919 % 1000).append(" Bakı şəhəri</satir>");
		String xml = sb.append("</beyanname>").toString();
		File xmlFile = tmp.newFile("test.xml");
		Writer w = new OutputStreamWriter(new FileOutputStream(xmlFile), "UTF-8");
		w.write(xml);
		w.close();
		File images = tmp.newFolder("bar_code_image");
		String base = tmp.getRoot().getPath();

		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output is captured as UTF-8 so the printed XML can be compared. The `finally`
		// block always restores it.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// converter then reader: gzip, binary text in the codes
			BarCodeConverter.main(new String[] { xmlFile.getPath(), base });
			// More than one image means the text was split across several codes.
			assertTrue(images.list().length > 1);
			BarCodeReader.main(new String[] { images.getPath() });
			assertTrue(out.toString("UTF-8").contains(xml + "\n"));
			// the demo's own round trip, converted back to Latin letters
			out.reset();
			BarcodeDemo.main(new String[] { xmlFile.getPath(), base });
		} finally {
			System.setOut(old);
		}
		assertTrue(out.toString("UTF-8").contains(xml + "\n"));
	}
}
