/*
 * Checks lookup lists read from an inline XML of three records keyed by kod and shown by aciklama.
 * It picks from such a list with CSComboBox type-ahead. It also picks in the LookupDialog that F9
 * opens from a LookupEditPanel, searching a column and confirming with Enter. Further tests cover
 * equality of lookup data, preselection of an equal copy, and the string form of a data source.
 */
package com.cs.ui.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cs.ui.CSComboBox;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class LookupTest {
	static final String XML = "<rayonlar>"
			+ "<rayon><kod>01</kod><aciklama>Baki</aciklama></rayon>"
			+ "<rayon><kod>02</kod><aciklama>Gence</aciklama></rayon>"
			+ "<rayon><kod>03</kod><aciklama>Sumqayit</aciklama></rayon>"
			+ "</rayonlar>";

	static LookupList readList() throws Exception {
		LookupList ll = new LookupList();
		ll.setKeyPropertyName("kod");
		// The "." is passed where the data source strings below carry their XPath.
		ll.readFromXML(new ByteArrayInputStream(XML.getBytes("UTF-8")), ".");
		return ll;
	}

	static void onEdt(Runnable r) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException ex) {
			throw ex.getCause();
		}
	}

	/**
	 * Every window is disposed after each test, so a dialog left open cannot be found by
	 * showingDialog in the next test.
	 */
	@After
	public void closeWindows() throws Throwable {
		onEdt(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
	}

	/**
	 * Polls for about five seconds, 100 times 50 ms, for a showing LookupDialog.
	 */
	static LookupDialog showingDialog() throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof LookupDialog && w.isShowing())
					return (LookupDialog) w;
			Thread.sleep(50);
		}
		return null;
	}

	/** An XML lookup list is picked from with CSComboBox type-ahead, and in LookupDialog opened by F9 in LookupEditPanel */
	@Test
	public void pickFromXmlList() throws Throwable {
		final LookupList ll = readList();
		assertEquals(3, ll.getCount());
		assertEquals("Gence", ll.get("02").get("aciklama"));

		onEdt(new Runnable() {
			public void run() {
				CSComboBox cb = new CSComboBox();
				cb.setLookupDisplayFieldName("aciklama");
				cb.setLookupList(ll);
				// Sumqayit is the only entry starting with s; after 'u' the selection is expected
				// to stay on it, at index 2.
				assertTrue(cb.selectWithKeyChar2('s'));
				cb.selectWithKeyChar2('u');
				assertSame(ll.get(2), cb.getSelectedItem());
			}
		});

		final LookupEditPanel lep = new LookupEditPanel();
		final ArrayList<LookupEvent> events = new ArrayList<LookupEvent>();
		// Counted down only after the F9 binding call returns; the test relies on that call
		// blocking while the dialog is open, so the await below waits for the pick.
		final CountDownLatch done = new CountDownLatch(1);
		lep.setLookupDisplayFieldName("aciklama");
		lep.setLookupList(ll);
		lep.addLookupListener(new LookupListener() {
			public void valueSelectedFromLookup(LookupEvent e) {
				events.add(e);
			}
		});
		// invokeLater so the test thread stays free to find and drive the dialog while the event
		// call is blocked.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				KeyStroke f9 = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0);
				lep.getEditor().processKeyBinding2(f9, new KeyEvent(lep.getEditor(), KeyEvent.KEY_PRESSED, 0, 0,
						KeyEvent.VK_F9, KeyEvent.CHAR_UNDEFINED), JComponent.WHEN_FOCUSED, true);
				done.countDown();
			}
		});
		final LookupDialog dlg = showingDialog();
		assertNotNull("F9 opens the lookup dialog", dlg);
		onEdt(new Runnable() {
			public void run() {
				assertEquals("Əsas kod", dlg.table.getColumnModel().getColumn(0).getHeaderValue());
				assertEquals("Adı", dlg.table.getColumnModel().getColumn(1).getHeaderValue());
				// The second search field filters the Adı column.
				JTextField search = dlg.tFields[1];
				search.setText("gen");
				KeyEvent enter = new KeyEvent(search, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n');
				// The listeners are called directly with an Enter release, so no focus or event
				// queue is needed.
				for (KeyListener l : search.getKeyListeners())
					l.keyReleased(enter);
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		// Index 1 of the list is Gence, the only name containing "gen".
		assertSame(ll.get(1), lep.getSelected());
		assertEquals("Gence", lep.getText());
		// Exactly one event, so the pick is reported once.
		assertEquals(1, events.size());
	}

	static LookupData data(String key, String kod, String ad) {
		LookupData ld = new LookupData();
		ld.setKeyPropertyName(key);
		ld.put("kod", kod);
		ld.put("aciklama", ad);
		return ld;
	}

	/** Lookup data are equal by their items' names and values; the picker preselects an equal copy */
	@Test
	public void lookupEquality() throws Throwable {
		assertEquals(data("kod", "03", "Sumqayit"), data("kod", "03", "Sumqayit"));
		assertFalse(data("kod", "03", "Sumqayit").equals(data("kod", "03", "Baki")));

		final LookupList ll = readList();
		onEdt(new Runnable() {
			public void run() {
				LookupDialog dlg = new LookupDialog(ll);
				// An equal copy, not the list's own object, selects row 2; null falls back to the
				// first row.
				dlg.setSelected(data("kod", "03", "Sumqayit"));
				assertEquals(2, dlg.table.getSelectedRow());
				dlg.setSelected(null);
				assertEquals(0, dlg.table.getSelectedRow());
			}
		});
	}

	/** A data source string round-trips also with an empty field */
	@Test
	public void dataSourceStringRoundTrip() {
		LookupDataSource lds = LookupDataSource.getLookupDataSourceFromString("rayonlar.xml,.,aciklama,kod");
		// An empty XPath is the case checked: it must still read back as "" and not be lost or
		// shift the fields after it.
		lds.setXPath("");
		LookupDataSource back = LookupDataSource.getLookupDataSourceFromString(lds.toString());
		assertEquals(lds, back);
		assertEquals("", back.getXPath());
	}
}
