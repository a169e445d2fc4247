/*
 * Builds a declaration header from administrative data, a period, and three identity records. It
 * writes the header to XML, reads it back through `Util.loadBeyannameGenel`, and requires the
 * rewritten XML to match exactly. It also checks that an invalid period is dropped on load rather
 * than failing it.
 */
package az.com.cybernet.avis.ebyn.bdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Node;

public class BeyannameGenelTest {

	static Node parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
	}

	/**
	 * Every identity record built here gets payer type "1", so the records differ only in number
	 * and name.
	 */
	static KimlikBilgileri kb(String vkn, String adi) {
		KimlikBilgileri k = KimlikBilgileri.kb();
		k.setVkn(vkn);
		k.setOdeyiciTuru("1");
		k.setAdi(adi);
		return k;
	}

	@Test
	public void headerToXmlAndBack() throws Exception {
		IdariBilgiler ib = IdariBilgiler.ib();
		ib.setVdKodu("12");
		Donem d = new Donem();
		d.setTip(Donem.DT_3AYLIK);
		d.setYil(2010);
		d.setAy(1);
		ib.setDonem(d);
		BeyannameBilgileri b = BeyannameBilgileri.bb();
		b.setFaaliyetNovuKodu("01");
		b.setFaaliyetNovuAdi("Ticarət");
		BeyannameGenel bg = new BeyannameGenel();
		bg.setIdari(ib);
		bg.setMukellef(kb("1234567890", "Əli & Co"));
		bg.setBeyanname(b);
		bg.setHsv(kb("2000000001", "Vəli"));
		bg.setSifat("temsilci");
		bg.setDuzenleyen(kb("3000000002", "Nər"));

		String xml = bg.toXML("");
		// The assertion expects tab-indented nesting and a `tip` of 1 for the period type set
		// above.
		assertTrue(xml, xml.contains("<idari>\n\t\t<vdKodu>12</vdKodu>\n\t\t<donem>\n\t\t\t<tip>1</tip>"));
		BeyannameGenel back = Util.loadBeyannameGenel(parse(xml));
		assertEquals(xml, back.toXML(""));

		// a period marked invalid is left out, not thrown on
		d.setTip(-1);
		// The period object `d` is the one held by `ib`, so changing its type alters `bg` before
		// it is serialized again.
		back = Util.loadBeyannameGenel(parse(bg.toXML("")));
		assertEquals("12", back.getIdari().getVdKodu());
		assertNull(back.getIdari().getDonem());
	}
}
