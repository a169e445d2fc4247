/*
 * Drives the invoice application through its own commands, dialogs and files, and separately
 * checks how a goods table is turned into XML. The outer test hands the nested Jobs class to
 * runInWorkdir with the temporary folder as its root. The jobs share the static files invoice,
 * offset and zip: job1 saves the first two, and job4 builds the third. Later jobs read those
 * files, so the jobs depend on running in name order, job1 to job8. Dialogs that a command opens
 * are answered with the runner's choose, message, click and answer helpers after the command has
 * been queued with later.
 */
package com.cs.ui.vhf;

import static com.cs.ui.mdi.AppJobRunner.*;
import static org.junit.Assert.*;

import com.cs.ui.formattedEdit.FormattedEdit;
import com.cs.ui.lookup.LookupData;
import com.cs.uid.renderer.java.components.BeanWrapper;
import com.cs.uid.renderer.java.components.EditWrapper;
import com.cs.uid.renderer.java.components.TableColumnWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;
import org.mozilla.javascript.NativeArray;

public class MDIVHFTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void jobs() throws Exception {
		// The temporary folder's root is the runner's base for the working copy the jobs run in.
		runInWorkdir(Jobs.class, tmp.getRoot());
	}

	@Test
	public void tableXmlKeepsEmptyCells() throws Exception {
		// TableWrapper is a Swing-backed component, so it is built and read on the event thread.
		onEDT(() -> {
			TableWrapper t = new TableWrapper();
			t.addColumn(new TableColumnWrapper());
			t.addColumn(new TableColumnWrapper());
			t.addRow();
			t.setData(0, 0, "a&b");
			// The tags name the columns in order: column 0 becomes <ad> with "a&b" escaped to
			// a&amp;b, and column 1, never set, still gives an empty <say></say>.
			NativeArray tags = new NativeArray(new Object[] { "ad", "say" });
			assertEquals("<t>\n\t<r no = '0'>\n\t\t<ad>a&amp;b</ad>\n\t\t<say></say>\n\t</r>\n</t>\n",
					JInputPanel.t2xml("", t, null, tags, "t", "r"));
			// getTableXml uses its own c0/c1 element names, double-quoted attributes and deeper
			// indentation, so only a fragment is matched.
			assertTrue(JInputPanel.getTableXml(t).contains("<row no = \"0\">\n\t\t\t\t<c0>a&amp;b</c0>\n\t\t\t\t<c1></c1>"));
		});
	}

	/** The jobs, run in a copy of workdir/ as the working directory. */
	@FixMethodOrder(MethodSorters.NAME_ASCENDING)
	public static class Jobs {
		/**
		 * These files are set by job1 (invoice, offset) and job4 (zip), and are null for any job
		 * run before them.
		 */
		static File invoice, offset, zip;

		@BeforeClass
		public static void start() throws Exception {
			// The application is started once for all jobs; app() then reaches it through
			// MDIVHF.getApp().
			onEDT(() -> MDIVHF.main(null));
		}

		static MDIVHF app() {
			return MDIVHF.getApp();
		}

		static Object part(String name) throws Exception {
			// Fields are read reflectively as public fields of the bean behind the last active
			// frame, so an unknown name throws NoSuchFieldException.
			BeanWrapper bean = app().getMainWnd().lastActiveFrame.jInputPanel.getVhfBean();
			return bean.getClass().getField(name).get(bean);
		}

		static EditWrapper field(String name) throws Exception {
			return (EditWrapper) part(name);
		}

		/**
		 * Checked exceptions are wrapped so set can be called inside Runnable lambdas.
		 */
		static void set(String name, String text) {
			try {
				field(name).setText(text);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		static void newForm(String kod, String seller, String buyer, String mebleg, Runnable more) throws Exception {
			onEDT(() -> app().onFileNew(kod));
			onEDT(() -> {
				set("seller", seller);
				set("buyer", buyer);
				set("mebleg", mebleg);
				more.run();
			});
			// The save is queued with later rather than run with onEDT, so the caller can answer
			// the dialogs it opens with choose and message.
			later(() -> app().onFileSave());
		}

		/**
		 * Field names and values alternate, so fillInvoice steps by two; for example, HEADER[0]
		 * "sellerAdi" gets HEADER[1] "Satıcı MMC".
		 */
		static final String[] HEADER = { "sellerAdi", "Satıcı MMC", "buyerAdi", "Alıcı ASC", "tarix", "01.12.2026", "seriya", "AA",
				"nomre", "000123", "esas", "Müqavilə 5", "elaveQeyd", "Qeyd" };
		// the goods rows: goods key and the columns 3 to 14 of each row
		static final String[][] ROWS = { { "1001", "ədəd", "2", "10", "20", "0", "0", "20", "20", "0", "0", "3.6", "23.6" },
				{ "3001", "xidmət", "1", "80", "80", "0", "0", "80", "80", "0", "0", "14.4", "94.4" } };

		static TableWrapper goods() throws Exception {
			return (TableWrapper) part("tMallar");
		}

		/** The header and two goods rows, added with the table's toolbar and picked from the goods lookup. */
		static void fillInvoice() {
			try {
				for (int i = 0; i < HEADER.length; i += 2)
					set(HEADER[i], HEADER[i + 1]);
				TableWrapper t = goods();
				for (int r = 0; r < ROWS.length; r++) {
					// Each click of the toolbar's add button adds one row, so row r exists before
					// it is filled.
					find(app().getMainWnd().lastActiveFrame, AbstractButton.class, "Əlavə et").doClick();
					// Column 2 takes the lookup entry keyed by the goods key, for example "1001",
					// not the plain string.
					t.setData(r, 2, t.getColumn(2).getLookupList().get(ROWS[r][0]));
					// Column c takes ROWS[r][c - 2]: c = 3 gives "ədəd" and c = 14 gives "23.6"
					// for the first row.
					for (int c = 3; c < 15; c++)
						t.setData(r, c, ROWS[r][c - 2]);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Test
		public void job1NewInvoiceAndOffset() throws Exception {
			newForm("VHF_1", "1234567891", "9876543211", "100", Jobs::fillInvoice);
			// The tax is the sum of the rows' column 13: 3.6 + 14.4 = 18.00.
			assertEquals("18.00", field("edv").getText());
			File f = choose(null);
			// The saved name starts with F_, the form code, the seller's VÖEN and the buyer's
			// VÖEN.
			assertTrue(f.getName(), f.getName().startsWith("F_VHF_1_1234567891_9876543211_"));
			assertEquals("VHF qeyd olundu!", message());
			// The XML is written next to the chosen path with ".xml" appended.
			invoice = new File(f.getPath() + ".xml");
			String xml = new String(Files.readAllBytes(invoice.toPath()), "UTF-8");
			assertTrue(xml.contains("<seller>1234567891</seller>"));
			assertTrue(xml.contains("<nomre>000123</nomre>"));
			assertTrue(xml.contains("<mal>1001</mal>") && xml.contains("<mal>3001</mal>"));
			assertTrue(xml.contains("<xidmet_mebleg>94.4</xidmet_mebleg>"));

			// An offset form with an empty buyer fails its check with a message; setting the buyer
			// and saving again succeeds.
			newForm("VHF_EVEZ_1", "1234567891", "", "50", () -> {});
			assertTrue(message().contains("Alıcının VÖEN-i daxil edilməlidir"));
			onEDT(() -> set("buyer", "9876543211"));
			later(() -> app().onFileSave());
			offset = new File(choose(null).getPath() + ".xml");
			// The success message is consumed here so that it does not stay open for the next job.
			message();
			assertTrue(offset.getName().startsWith("E_VHF_EVEZ_1_"));
			assertTrue(offset.exists());
		}

		@Test
		public void job2Open() throws Exception {
			// The current frame is kept so the loop below can tell when the opened invoice has
			// replaced it.
			ChildWnd before = app().getMainWnd().lastActiveFrame;
			later(() -> app().onFileOpen());
			choose(invoice);
			// The loop polls for at most 600 × 100 ms = 60 s, until a new frame is titled with the
			// invoice path and its seller field is loaded.
			for (int i = 0; i < 600 && !(app().getMainWnd().lastActiveFrame != before
					&& app().getMainWnd().lastActiveFrame.getTitle().equals(invoice.getPath())
					&& field("seller").getText().equals("1234567891")); i++)
				Thread.sleep(100);
			assertEquals("100", field("mebleg").getText());
			assertEquals("Satıcı MMC", field("sellerAdi").getText());
			TableWrapper t = goods();
			assertEquals(2, t.getRowCount());
			// The second row's goods key 3001 is read back as a LookupData, whose "aciklama" gives
			// the description.
			assertEquals("Nəqliyyat xidməti", ((LookupData) t.getData(1, 2)).get("aciklama"));
			assertEquals("14.4", t.getData(1, 13));

			// the print button writes the invoice, with the rows read back, to VHFPrint.html in the home folder
			later(() -> find(app().getMainWnd().lastActiveFrame, AbstractButton.class, "Çap et").doClick());
			File html = new File(System.getProperty("user.home"), "VHFPrint.html");
			assertEquals(html.getPath(), message());
			String print = new String(Files.readAllBytes(html.toPath()), "UTF-8");
			for (String s : new String[] { "Çörək", "Nəqliyyat xidməti", "1234567891 Satıcı MMC", "9876543211 Alıcı ASC", "01.12.2026",
					">AA<", ">000123<", "Müqavilə 5", "Qeyd", "ədəd", ">23.6<", ">94.4<" })
				assertTrue(s, print.contains(s));
		}

		@Test
		public void job3Notes() throws Exception {
			// The second round's dialog must show "Mərkəz", the name saved in the first round,
			// which shows the notes are read back from disk.
			for (String name : new String[] { "Mərkəz", "Filial-2" }) {
				onEDT(() -> new com.cs.ui.vhf.qeydler.DlgQeydler(app().getMainWnd()));
				JTextField adi = waitFor(JTextField.class);
				assertEquals(name.equals("Mərkəz") ? "" : "Mərkəz", adi.getText());
				onEDT(() -> adi.setText(name));
				click("Qəbul");
				assertEquals("Məlumat qeyd olundu.", message());
			}
			// The path is relative, so the file is looked up in the jobs' working directory.
			assertTrue(new File("muesse_mel.dat").exists());
			// the taxpayer dialog is the declarations program's (saving it is tested there)
			later(() -> app().getMainWnd().miQeydlerOdeyici.doClick());
			waitFor(JTextField.class);
			click("Bağla");
		}

		@Test
		public void job4Package() throws Exception {
			later(() -> app().onFilePaketle());
			click("Paket faylı əlavə et...");
			choose(offset);
			// The offset file from job1 (E_ prefix) is refused as not being an invoice.
			assertEquals("Seçdiyiniz fayl 'Faktura' faylı deyil.", message());
			// A copy of the invoice with the same seller gives the package two invoice files.
			File second = new File(invoice.getParentFile(), "F2.xml");
			Files.copy(invoice.toPath(), second.toPath());
			for (File f : new File[] { invoice, second }) {
				click("Paket faylı əlavə et...");
				choose(f);
			}
			click("Paketlə ...");
			zip = new File(invoice.getParentFile(), "paket.zip");
			choose(zip);
			assertTrue(message().endsWith("yaradıldı ..."));
			ZipFile z = new ZipFile(zip);
			// The package holds a manifest entry besides the two invoices, which are stored under
			// their bare file names.
			assertNotNull(z.getEntry("vhf-inf/vhf.mf"));
			assertNotNull(z.getEntry(invoice.getName()));
			assertNotNull(z.getEntry(second.getName()));
			z.close();
		}

		@Test
		public void job5Sign() throws Exception {
			click("İmzala...");
			choose(zip);
			// The two inputs are found by position, children 1 and 3 of the first FormattedEdit's
			// parent, so changing the dialog's layout order breaks this.
			Container pan = waitFor(FormattedEdit.class).getParent();
			onEDT(() -> {
				((FormattedEdit) pan.getComponent(1)).setText("123456");
				((FormattedEdit) pan.getComponent(3)).setText("501234567");
			});
			click("Qəbul");
			String code = message();
			// The waiting message carries a four-digit confirmation code, which is matched but not
			// checked.
			assertTrue(code, code.matches("Zəhmət olmasa '\\d{4}' kodunun təsdiqlənməsini gözləyin..."));
			assertTrue(message().endsWith("imzalandı..."));
			// The signed file sits beside the zip, with ".zip" replaced by ".adoc".
			File adoc = new File(zip.getPath().replaceAll("\\.zip$", "") + ".adoc");
			assertTrue(adoc.exists());
			assertTrue(new File("sign_mel.dat").exists());

			// a package whose second invoice is another seller's is not signed
			File other = new File(zip.getParentFile(), "other.zip");
			// Each entry is a minimal invoice with only a form code and a seller; the second
			// seller differs from the first.
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(other));
			for (String seller : new String[] { "1234567891", "5555555551" }) {
				zos.putNextEntry(new ZipEntry(seller + ".xml"));
				zos.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root kod=\"VHF_1\">\n\t<seller>" + seller + "</seller>\n</root>\n").getBytes("UTF-8"));
			}
			zos.close();
			click("İmzala...");
			choose(other);
			click("Qəbul");
			assertEquals("İstifadəçinin vöen-i sertfikata uyğun deyil...", message());
			click("İmzala...");
			choose(zip);
			// The third attempt is abandoned by disposing the sign dialog; after one second, no
			// showing window may hold an option pane.
			Window sign = SwingUtilities.getWindowAncestor(waitFor(FormattedEdit.class));
			onEDT(() -> sign.dispose());
			Thread.sleep(1000);
			onEDT(() -> {
				for (Window w : Window.getWindows())
					assertFalse(w.isShowing() && find(w, JOptionPane.class, null) != null);
			});
			assertFalse(new File(other.getPath().replaceAll("\\.zip$", "") + ".adoc").exists());
		}

		@Test
		public void job6Help() throws Exception {
			later(() -> app().getMainWnd().miKomekVersiya.doClick());
			assertEquals("Proqramın versiyası - 1.0", message());
			later(() -> app().getMainWnd().miKomekYenilikler.doClick());
			JTextArea ta = waitFor(JTextArea.class);
			assertTrue(ta.getText().startsWith("Versiya 1.0"));
			onEDT(() -> SwingUtilities.getWindowAncestor(ta).dispose());
		}

		@Test
		public void job7CloseCancelled() throws Exception {
			// The new, unsaved form makes closing the main window ask whether to save.
			onEDT(() -> app().onFileNew("VHF_1"));
			MainFrame f = app().getMainWnd();
			later(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
			assertTrue(answer(JOptionPane.CANCEL_OPTION).endsWith("qeyd etmək istəyirsiniz?"));
			Thread.sleep(500);
			// Cancel leaves the main window showing.
			assertTrue(f.isShowing());
		}

		// closing a changed invoice with "Yes" keeps it open when its check fails and nothing is saved
		@Test
		public void job8CloseUnsavedKeepsForm() throws Exception {
			// The form is left empty, so answering Yes runs the save check, which fails with the
			// message consumed below.
			onEDT(() -> app().onFileNew("VHF_1"));
			ChildWnd w = app().getMainWnd().lastActiveFrame;
			later(() -> app().onFileClose());
			assertTrue(answer(JOptionPane.YES_OPTION).endsWith("qeyd etmək istəyirsiniz?"));
			message();
			Thread.sleep(500);
			// The failed save leaves the child window open.
			assertFalse(w.isClosed());
		}
	}
}
