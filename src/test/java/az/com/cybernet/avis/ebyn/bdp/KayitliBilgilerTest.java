/*
 * Checks that records stored through KayitliBilgiler and KayitliBilgilerElave outlive the JVM that
 * saved them. Each test starts this class's main in a fresh java process, first with "save" and
 * then with "load", both with the temporary folder as working directory. Records are set in one
 * process and printed in the next, so the printed line comes from the files alone. The same order
 * applies to the unreadable-file case.
 */
package az.com.cybernet.avis.ebyn.bdp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KayitliBilgilerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// the files live in the working directory: each step runs in its own JVM started in a temporary folder
	public static void main(String[] args) {
		// Expects exactly one argument; any value other than "save" runs the load step.
		if (args[0].equals("save")) {
			KayitliBilgiler.load();
			KayitliBilgilerElave.load();
			KimlikBilgileri m = KimlikBilgileri.kb();
			m.setVkn("1234567890");
			m.setAdi("Ali");
			KayitliBilgiler.setMukellef(m);
			KimlikBilgileri d = KimlikBilgileri.kb();
			d.setVkn("2000000001");
			d.setAdi("Vali");
			KayitliBilgiler.setDuzenleyen(d);
			KimlikBilgileriElave e = KimlikBilgileriElave.kb();
			e.setVkn("3000000002");
			e.setAdi("Nar");
			KayitliBilgilerElave.setMukellef(e);
			// A KimlikBilgileri is also given to KayitliBilgilerElave; the final count of 1
			// expects it not to be added to KayitliBilgiler's list.
			KimlikBilgileri p = KimlikBilgileri.kb();
			p.setVkn("4000000003");
			p.setAdi("Ruz");
			KayitliBilgilerElave.setMukellef(p);
		} else {
			KayitliBilgiler.load();
			KayitliBilgilerElave.load();
			System.out.print(KayitliBilgiler.getMukellef("1234567890").getAdi() + "," + KayitliBilgiler.getDuzenleyen("2000000001").getAdi()
					+ "," + KayitliBilgilerElave.getMukellef("3000000002").getAdi() + "," + KayitliBilgilerElave.getMukellef("4000000003").getAdi() + "," + KayitliBilgiler.getMukellefler().length);
		}
	}

	String run(String step) throws Exception {
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), KayitliBilgilerTest.class.getName(), step);
		pb.directory(tmp.getRoot());
		pb.redirectError(ProcessBuilder.Redirect.INHERIT);
		Process p = pb.start();
		InputStream in = p.getInputStream();
		// All output is read before waitFor, so a child that writes a lot cannot stall on a full
		// pipe.
		String out = new String(in.readAllBytes(), "UTF-8");
		assertEquals(0, p.waitFor());
		return out;
	}

	@Test
	public void savedTaxpayersAreLoadedAgain() throws Exception {
		run("save");
		assertEquals("Ali,Vali,Nar,Ruz,1", run("load"));
	}

	// an unreadable records file is kept aside, not overwritten by the next save
	@Test
	public void unreadableRecordsAreKeptAside() throws Exception {
		// Both files hold bytes that are no valid records; after the save each must sit unchanged
		// under its name plus ".bozuk", and the new records must still load.
		byte[] old = "kohne".getBytes("UTF-8");
		for (String f : new String[] { "kayitlar.dat", "odeyici_melumatlari.dat" })
			Files.write(new File(tmp.getRoot(), f).toPath(), old);
		run("save");
		for (String f : new String[] { "kayitlar.dat", "odeyici_melumatlari.dat" })
			assertArrayEquals(old, Files.readAllBytes(new File(tmp.getRoot(), f + ".bozuk").toPath()));
		assertEquals("Ali,Vali,Nar,Ruz,1", run("load"));
	}
}
