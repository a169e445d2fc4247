/*
 * Drives the E-Bəyannamə main window end to end in a second JVM, started in a copy of workdir/.
 * The nested jobs run in name order and share state through static fields. job1 creates and saves
 * a declaration, and the later jobs open, copy, print and package that file. Each dialog-opening
 * action is started with later, because the window it opens is expected to block. The job then
 * answers that window with click, choose or message from AppJobRunner and checks the texts and
 * files that result.
 */
package com.cs.ui.mdi;

import static com.cs.ui.mdi.AppJobRunner.*;
import static org.junit.Assert.*;

import az.com.cybernet.avis.ebyn.bdp.KayitliBilgiler;

import com.cs.uid.renderer.java.components.BeanWrapper;
import com.cs.uid.renderer.java.components.EditWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

public class MDIAppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void jobs() throws Exception {
		// Passes only when the child JVM's JUnit run reports OK and exits with 0.
		runInWorkdir(Jobs.class, tmp.getRoot());
	}

	/** The jobs, run in a copy of workdir/ as the working directory. */
	@FixMethodOrder(MethodSorters.NAME_ASCENDING)
	public static class Jobs {
		/**
		 * saved is set by job1 and copy by job2; they are static because JUnit makes a new
		 * instance for each test method.
		 */
		static File saved, copy;

		@BeforeClass
		public static void start() throws Exception {
			// The application is started once, on the event thread, for all jobs.
			onEDT(() -> MDIApp.main(null));
		}

		static MDIFrameWnd wnd() {
			return MDIApp.getMainWnd();
		}

		static EditWrapper field(String bean, String name) {
			return (EditWrapper) part(bean, name);
		}

		/**
		 * Reads a public field of the active frame's bean by reflection: with bean null from the
		 * top bean, otherwise from the nested bean in the field named bean; checked exceptions are
		 * wrapped so callers can use it inside lambdas.
		 */
		static Object part(String bean, String name) {
			try {
				BeanWrapper b = wnd().lastActiveFrame.jBynInputPanel.getBeyannameBean();
				if (bean != null)
					b = (BeanWrapper) b.getClass().getField(bean).get(b);
				return b.getClass().getField(name).get(b);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		static String text(File f) throws Exception {
			return new String(Files.readAllBytes(f.toPath()), "UTF-8");
		}

		@Test
		public void job1New() throws Exception {
			later(() -> MDIApp.getApp().onFileNew());
			click("Qəbul");
			// Waits up to 60 seconds for the new frame and its input panel to exist.
			for (int i = 0; i < 600 && (wnd().lastActiveFrame == null || wnd().lastActiveFrame.jBynInputPanel == null); i++)
				Thread.sleep(100);
			onEDT(() -> {
				field("idari", "vdKodu").setText("101");
				field("idari", "ay").setText("1");
				field("idari", "yil").setText("2026");
				JTextField satis = (JTextField) field(null, "satis").getComponent();
				// replaceSelection inserts as typing does, so the letter goes through the field's
				// checks and is dropped.
				for (char ch : "12a5".toCharArray()) // typed: a money field takes no letters
					satis.replaceSelection(String.valueOf(ch));
				assertEquals("125", satis.getText());
				field(null, "satis").setText("1000");
			});
			// The expected 180.00 is 18% of the 1000 set above.
			assertEquals("180.00", field(null, "edv").getText());
			// a row added with the table's toolbar; its amount is summed into the form
			TableWrapper t = (TableWrapper) part(null, "tAlis");
			// The row is added with the frame's "Əlavə et" toolbar button, as a user would.
			onEDT(() -> find(wnd().lastActiveFrame, AbstractButton.class, "Əlavə et").doClick());
			onEDT(() -> {
				t.setData(0, 0, "HF-1");
				t.setData(0, 1, "50");
			});
			// 180.00 less the row's 50 gives the expected 130.00.
			assertEquals("130.00", field(null, "odenilecek").getText());
			later(() -> MDIApp.getApp().onFileSave());
			assertEquals("VÖEN daxil edilməlidir.", message());
			// Without a VÖEN the save stops at the message and no folder is created.
			assertFalse(new File("beyannameler").exists()); // nothing saved

			onEDT(() -> field(null, "voen").setText("1234567891"));
			later(() -> MDIApp.getApp().onFileSave());
			// null accepts the name the chooser suggests; the expected name carries the office
			// code 101 and the VÖEN entered above.
			File f = choose(null);
			assertEquals("0_101_1234567891_EDV_1_01012026-31032026_v_1", f.getName());
			assertEquals("Bəyannamə qeyd olundu!", message());
			// The file written is the chosen name with ".xml" appended.
			saved = new File(f.getPath() + ".xml");
			assertTrue(text(saved).contains("<satis>1000</satis>"));
			// Checks the exact tab-indented layout of the purchase row in the XML.
			assertTrue(text(saved).contains("<alislar>\n\t\t\t<alis>\n\t\t\t\t<sened>HF-1</sened>\n\t\t\t\t<edv>50</edv>"));
			assertEquals("1234567891", f.getParentFile().getName()); // the folder Qeyd et writes to
			onEDT(() -> {
				assertEquals(saved.getPath(), MDIApp.getApp().getMRUList().get(0));
				assertEquals(saved.getPath(), wnd().lastActiveFrame.getTitle()); // closing compares with it
			});
		}

		/** Opens a declaration with the action and waits until its new frame shows it. */
		static void open(Runnable action, File f) throws Exception {
			// Remembers the current frame so the wait below can tell when a new one shows the
			// file.
			MDIChildWnd before = wnd().lastActiveFrame;
			later(action);
			if (f != null)
				choose(f);
			// Waits up to 60 seconds for a different frame titled with the saved path whose VÖEN
			// field is loaded.
			for (int i = 0; i < 600 && !(wnd().lastActiveFrame != before && saved.getPath().equals(wnd().lastActiveFrame.getTitle())
					&& field(null, "voen").getText().equals("1234567891")); i++)
				Thread.sleep(100);
			assertEquals("1000", field(null, "satis").getText());
			assertEquals("2026", field("idari", "yil").getText());
			TableWrapper t = (TableWrapper) part(null, "tAlis");
			assertEquals(1, t.getRowCount());
			assertEquals("HF-1", t.getData(0, 0));
			assertEquals("50", field(null, "alisEdv").getText());
		}

		@Test
		public void job2OpenReopenSaveAs() throws Exception {
			open(() -> MDIApp.getApp().onFileOpen(), saved);
			// Reopened from the first recent-files item, which needs no chooser, so f is null.
			open(() -> wnd().miFaylTekrarAc.getItem(0).doClick(), null);

			copy = new File(saved.getParentFile(), "copy.xml");
			later(() -> MDIApp.getApp().onFileSaveAs());
			choose(copy);
			assertEquals("Bəyannamə qeyd olundu!", message());
			// The copy must hold the same text as the original.
			assertEquals(text(saved), text(copy));
		}

		/** The VÖEN, name and surname fields of the taxpayer dialog, once it shows. */
		static JTextField[] taxpayerFields() throws Exception {
			later(() -> wnd().miQeydlerOdeyici.doClick());
			// Takes the window of the first showing dialog that holds a text field; collect then
			// gathers its fields depth-first, which the callers read as VÖEN, name and surname.
			Window dlg = SwingUtilities.getWindowAncestor(waitFor(JTextField.class));
			List<JTextField> l = new ArrayList<JTextField>();
			onEDT(() -> collect(dlg, l));
			return l.toArray(new JTextField[0]);
		}

		static void collect(Component c, List<JTextField> l) {
			if (c instanceof JTextField)
				l.add((JTextField) c);
			else if (c instanceof Container)
				for (Component k : ((Container) c).getComponents())
					collect(k, l);
		}

		@Test
		public void job3Notes() throws Exception {
			JTextField[] f = taxpayerFields();
			// Two taxpayers are saved one after the other in the same dialog, each confirmed by a
			// message.
			for (String[] t : new String[][] { { "1234567891", "Əli", "Məmmədov" }, { "2222222222", "Vəli", "Həsənov" } }) {
				onEDT(() -> {
					for (int i = 0; i < 3; i++)
						f[i].setText(t[i]);
				});
				click("Qeyd et");
				assertEquals("Vergi ödəyicisinin məlumatı qeyd olundu.", message());
			}
			click("Bağla");
			// Reads the stored taxpayers in this JVM to check that the second one was written.
			KayitliBilgiler.load();
			assertEquals("Vəli", KayitliBilgiler.getMukellef("2222222222").getAdi());

			// opened again, it recalls each saved taxpayer by its VÖEN
			JTextField[] g = taxpayerFields();
			// The reopened dialog starts on the first taxpayer; typing a VÖEN fills the name and
			// surname of the one saved under it.
			assertEquals("Əli", g[1].getText());
			onEDT(() -> g[0].setText("2222222222"));
			assertEquals("Vəli", g[1].getText());
			assertEquals("Həsənov", g[2].getText());
			onEDT(() -> g[0].setText("1234567891"));
			assertEquals("Məmmədov", g[2].getText());
			click("Bağla");
		}

		@Test
		public void job4Print() throws Exception {
			later(() -> wnd().miCap.doClick());
			click("Çap et...");
			// The message is expected to give the absolute path of beyannameBC.pdf.
			File bc = new File("beyannameBC.pdf").getAbsoluteFile();
			assertEquals(bc.getPath(), message());
			assertTrue(new File("beyanname.pdf").length() > 0);
			// Both PDFs must be written, and beyannameBC.pdf must be larger than beyanname.pdf.
			assertTrue(bc.length() > new File("beyanname.pdf").length());
			onEDT(() -> {
				// The print dialog is still open after printing, so it is disposed here.
				for (java.awt.Window w : java.awt.Window.getWindows())
					if (w instanceof DlgPrint)
						w.dispose();
			});
		}

		@Test
		public void job5Package() throws Exception {
			later(() -> wnd().miPaketle.doClick());
			// Both declaration files from earlier jobs are added, each through its own chooser.
			for (File f : new File[] { saved, copy }) {
				click("Bəyannamə faylı əlavə et...");
				choose(f);
			}
			click("Paketlə ...");
			File zip = new File(saved.getParentFile(), "paket.zip");
			choose(zip);
			assertEquals("Paket faylı " + zip.getPath() + " yaradıldı.", message());
			ZipFile z = new ZipFile(zip);
			// The package must hold a manifest entry and both declarations under their file names.
			assertNotNull(z.getEntry("beyanname-inf/beyanname.mf"));
			assertNotNull(z.getEntry(saved.getName()));
			assertNotNull(z.getEntry(copy.getName()));
			z.close();
		}

		@Test
		public void job6Help() throws Exception {
			later(() -> wnd().miKomekVersiya.doClick());
			assertEquals("E-Bəyannamə proqramının versiyası 1.0", message());
			later(() -> wnd().miKomekYenilikler.doClick());
			JTextArea ta = waitFor(JTextArea.class);
			assertTrue(ta.getText().startsWith("Versiya 1.0"));
			// The window holding the news text is closed so no dialog is left for later jobs.
			onEDT(() -> SwingUtilities.getWindowAncestor(ta).dispose());
		}
	}
}
