package com.cs.ui.vhf;

import static com.cs.ui.mdi.AppJobRunner.*;
import static org.junit.Assert.*;

import com.cs.ui.formattedEdit.FormattedEdit;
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
		runInWorkdir(Jobs.class, tmp.getRoot());
	}

	@Test
	public void tableXmlKeepsEmptyCells() throws Exception {
		onEDT(() -> {
			TableWrapper t = new TableWrapper();
			t.addColumn(new TableColumnWrapper());
			t.addColumn(new TableColumnWrapper());
			t.addRow();
			t.setData(0, 0, "a&b");
			NativeArray tags = new NativeArray(new Object[] { "ad", "say" });
			assertEquals("<t>\n\t<r no = '0'>\n\t\t<ad>a&amp;b</ad>\n\t\t<say></say>\n\t</r>\n</t>\n",
					JInputPanel.t2xml("", t, null, tags, "t", "r"));
			assertTrue(JInputPanel.getTableXml(t).contains("<c0>a&b</c0>"));
		});
	}

	/** The jobs, run in a copy of workdir/ as the working directory. */
	@FixMethodOrder(MethodSorters.NAME_ASCENDING)
	public static class Jobs {
		static File invoice, offset, zip;

		@BeforeClass
		public static void start() throws Exception {
			onEDT(() -> MDIVHF.main(null));
		}

		static MDIVHF app() {
			return MDIVHF.getApp();
		}

		static EditWrapper field(String name) throws Exception {
			BeanWrapper bean = app().getMainWnd().lastActiveFrame.jInputPanel.getVhfBean();
			return (EditWrapper) bean.getClass().getField(name).get(bean);
		}

		static void set(String name, String text) {
			try {
				field(name).setText(text);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		static void newForm(String kod, String seller, String buyer, String mebleg) throws Exception {
			onEDT(() -> app().onFileNew(kod));
			onEDT(() -> {
				set("seller", seller);
				set("buyer", buyer);
				set("mebleg", mebleg);
			});
			later(() -> app().onFileSave());
		}

		@Test
		public void job1NewInvoiceAndOffset() throws Exception {
			newForm("VHF_1", "1234567891", "9876543211", "100");
			assertEquals("18.00", field("edv").getText());
			File f = choose(null);
			assertTrue(f.getName(), f.getName().startsWith("F_VHF_1_1234567891_9876543211_"));
			assertEquals("VHF qeyd olundu!", message());
			invoice = new File(f.getPath() + ".xml");
			assertTrue(new String(Files.readAllBytes(invoice.toPath()), "UTF-8").contains("<seller>1234567891</seller>"));

			newForm("VHF_EVEZ_1", "1234567891", "", "50");
			assertTrue(message().contains("Alıcının VÖEN-i daxil edilməlidir"));
			onEDT(() -> set("buyer", "9876543211"));
			later(() -> app().onFileSave());
			offset = new File(choose(null).getPath() + ".xml");
			message();
			assertTrue(offset.getName().startsWith("E_VHF_EVEZ_1_"));
			assertTrue(offset.exists());
		}

		@Test
		public void job2Open() throws Exception {
			ChildWnd before = app().getMainWnd().lastActiveFrame;
			later(() -> app().onFileOpen());
			choose(invoice);
			for (int i = 0; i < 600 && !(app().getMainWnd().lastActiveFrame != before
					&& app().getMainWnd().lastActiveFrame.getTitle().equals(invoice.getPath())
					&& field("seller").getText().equals("1234567891")); i++)
				Thread.sleep(100);
			assertEquals("100", field("mebleg").getText());
		}

		@Test
		public void job3Notes() throws Exception {
			for (String name : new String[] { "Mərkəz", "Filial-2" }) {
				onEDT(() -> new com.cs.ui.vhf.qeydler.DlgQeydler(app().getMainWnd()));
				JTextField adi = waitFor(JTextField.class);
				assertEquals(name.equals("Mərkəz") ? "" : "Mərkəz", adi.getText());
				onEDT(() -> adi.setText(name));
				click("Qəbul");
				assertEquals("Məlumat qeyd olundu.", message());
			}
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
			assertEquals("Seçdiyiniz fayl 'Faktura' faylı deyil.", message());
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
			assertNotNull(z.getEntry("vhf-inf/vhf.mf"));
			assertNotNull(z.getEntry(invoice.getName()));
			assertNotNull(z.getEntry(second.getName()));
			z.close();
		}

		@Test
		public void job5Sign() throws Exception {
			click("İmzala...");
			choose(zip);
			Container pan = waitFor(FormattedEdit.class).getParent();
			onEDT(() -> {
				((FormattedEdit) pan.getComponent(1)).setText("123456");
				((FormattedEdit) pan.getComponent(3)).setText("501234567");
			});
			click("Qəbul");
			String code = message();
			assertTrue(code, code.matches("Zəhmət olmasa '\\d{4}' kodunun təsdiqlənməsini gözləyin..."));
			assertTrue(message().endsWith("imzalandı..."));
			File adoc = new File(zip.getPath().replaceAll("\\.zip$", "") + ".adoc");
			assertTrue(adoc.exists());
			assertTrue(new File("sign_mel.dat").exists());

			File other = new File(zip.getParentFile(), "other.zip");
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(other));
			zos.putNextEntry(new ZipEntry("x.xml"));
			zos.write("<root kod=\"VHF_1\"><seller>1111111111</seller></root>".getBytes("UTF-8"));
			zos.close();
			click("İmzala...");
			choose(other);
			click("Qəbul");
			assertEquals("İstifadəçinin vöen-i sertfikata uyğun deyil...", message());
			click("İmzala...");
			choose(zip);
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
			onEDT(() -> app().onFileNew("VHF_1"));
			MainFrame f = app().getMainWnd();
			later(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
			assertTrue(answer(JOptionPane.CANCEL_OPTION).endsWith("qeyd etmək istəyirsiniz?"));
			Thread.sleep(500);
			assertTrue(f.isShowing());
		}
	}
}
