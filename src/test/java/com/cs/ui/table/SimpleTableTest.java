/*
 * Checks SimpleTable and its model. One grid uses money, checkbox, combo and lookup columns and
 * has rows added, inserted and deleted, with each shown value read from the prepared renderer. The
 * auto insert and auto delete rules are driven through the table's action map as key bindings
 * would run them. Lookup and combo formats are expected to have an editor and renderer as soon as
 * they are parsed. A direct model check shows that adding several rows reports the last one.
 */
package com.cs.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cs.ui.lookup.LookupData;
import com.cs.ui.lookup.LookupList;
import com.cs.ui.table.tableColumnFormat.TableColumnFormat;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleTableTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static void onEdt(Runnable r) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException ex) {
			throw ex.getCause();
		}
	}

	/** A lookup data source string (file,xpath,display field,key field) for a small XML list */
	String lookupSource() throws Exception {
		// Writes a two-record XML file into the temporary folder and returns its URL followed by
		// XPath, display field and key field.
		File f = tmp.newFile("rayonlar.xml");
		FileOutputStream os = new FileOutputStream(f);
		os.write(("<rayonlar><rayon><kod>01</kod><ad>Baki</ad></rayon>"
				+ "<rayon><kod>02</kod><ad>Gence</ad></rayon></rayonlar>").getBytes("UTF-8"));
		os.close();
		return f.toURI().toURL() + ",.,ad,kod";
	}

	/** A column set up the way the UI runtime's TableColumnWrapper sets it up at run time */
	static SimpleTableColumn column(String header, String format) {
		SimpleTableColumn col = new SimpleTableColumn();
		col.setCellEditorAndRenderer();
		col.setFormat(TableColumnFormat.getTableColumnFormatFromString(format));
		col.getFormat().setCellEditorAndRenderer();
		col.setCellEditorAndRenderer();
		col.setHeaderText(header);
		return col;
	}

	static Component rendered(SimpleTable t, int row, int col) {
		// prepareRenderer returns the configured component for the cell, so its text or check
		// state shows what the format displays.
		return t.prepareRenderer(t.getCellRenderer(row, col), row, col);
	}

	/** EDIT, CHECKBOX, COMBO and LOOKUPEDIT columns; rows added, inserted, deleted; values shown by the formats */
	@Test
	public void gridWithFourColumnFormats() throws Throwable {
		final String lds = lookupSource();
		onEdt(new Runnable() {
			public void run() {
				SimpleTable t = new SimpleTable();
				t.addColumn(column("Mebleg", "EDIT,MONEY,15,2"));
				t.addColumn(column("Secim", "CHECKBOX"));
				t.addColumn(column("Rayon", "COMBO," + lds));
				// The lookup column carries an edit format (PLAIN,left,0,none) before its data
				// source.
				t.addColumn(column("Rayon 2", "LOOKUPEDIT,PLAIN,left,0,none," + lds));
				assertEquals("Rayon 2", t.getColumnName(3));

				t.addRow(2);
				LookupList ll = t.getCol(2).getFormat().getLookupList();
				assertEquals(2, ll.getCount());
				// The money cell holds a plain string; the renderer is expected to show it
				// grouped.
				t.setValueAt("1234567.5", 0, 0);
				t.setValueAt("1", 0, 1);
				t.setValueAt(ll.get(1), 0, 2);
				t.setValueAt(t.getCol(3).getFormat().getLookupList().get(0), 0, 3);

				// Inserting at 0 moves the filled row to index 1 and leaves "" in the new row.
				t.insertRow(0);
				assertEquals(3, t.getRowCount());
				assertEquals("", t.getValueAt(0, 0));
				assertEquals("1 234 567.5", ((JLabel) rendered(t, 1, 0)).getText());
				assertTrue(((JCheckBox) rendered(t, 1, 1)).isSelected());
				// Row 2 was never set, so its checkbox is unchecked.
				assertFalse(((JCheckBox) rendered(t, 2, 1)).isSelected());
				// The combo shows the display field of the entry at index 1 (Gence); the lookup
				// column shows the one at index 0 (Baki).
				assertEquals("Gence", ((JLabel) rendered(t, 1, 2)).getText());
				assertEquals("Baki", ((JLabel) rendered(t, 1, 3)).getText());

				// Deleting the inserted row puts the filled row back at 0, and addRow appends a
				// third row whose lookup cell is "".
				t.deleteRow(0);
				t.addRow();
				assertEquals(3, t.getRowCount());
				assertEquals("1", t.getValueAt(0, 1));
				assertEquals("", t.getValueAt(2, 3));
				t.clear();
				assertEquals(0, t.getRowCount());
			}
		});
	}

	static void action(SimpleTable t, String name) {
		// Runs the named action from the action map directly with the table as source, as a key
		// binding would.
		t.getActionMap().get(name).actionPerformed(new ActionEvent(t, ActionEvent.ACTION_PERFORMED, name));
	}

	/** Auto insert appends a row on Down/Enter from a filled last row; auto delete drops rows and a left empty last row */
	@Test
	public void autoInsertAndAutoDelete() throws Throwable {
		onEdt(new Runnable() {
			public void run() {
				SimpleTable t = new SimpleTable();
				t.addColumn(new SimpleTableColumn());
				t.addRow();
				// A column added after a row exists gives that row "" in the new column.
				t.addColumn(new SimpleTableColumn());
				assertEquals("", t.getValueAt(0, 1));
				t.setSelectedRow2(0);

				// Without auto insert, moving down from the last row adds nothing.
				action(t, "selectNextRow");
				assertEquals(1, t.getRowCount());
				t.setAutoInsert(true);
				action(t, "selectNextRow");
				assertEquals("an empty last row gets no new row", 1, t.getRowCount());
				// Once the last row holds a value, moving on appends a row and selects it.
				t.setValueAt("x", 0, 1);
				action(t, "selectNextRowCell");
				assertEquals(2, t.getRowCount());
				assertEquals(1, t.getSelectedRow());

				t.setAutoDelete(true);
				// With auto delete on, leaving the new empty last row removes it.
				t.changeSelection(0, 0, false, false);
				assertEquals("the empty last row is dropped when left", 1, t.getRowCount());
				// Row 0 is filled, so this appends a row again; it gets "y" and is kept when left.
				action(t, "selectNextRow");
				t.setValueAt("y", 1, 0);
				t.changeSelection(0, 0, false, false);
				assertEquals(2, t.getRowCount());

				// Deletes the selected row 0, so "y" moves up to row 0 and stays selected.
				action(t, "autoDeleteRow");
				assertEquals(1, t.getRowCount());
				assertEquals("y", t.getValueAt(0, 0));
				assertEquals(0, t.getSelectedRow());
				// -1 clears the selection.
				t.setSelectedRow2(-1);
				assertEquals(-1, t.getSelectedRow());
			}
		});
	}

	/** Lookup and combo formats have their editor and renderer before run time (as in the designer) */
	@Test
	public void lookupFormatsBuildEditorsWhenSet() throws Throwable {
		onEdt(new Runnable() {
			public void run() {
				TableColumnFormat lookup = TableColumnFormat.getTableColumnFormatFromString(
						"LOOKUPEDIT,PLAIN,left,0,none,rayonlar.xml,.,ad,kod");
				TableColumnFormat combo = TableColumnFormat.getTableColumnFormatFromString("COMBO,rayonlar.xml,.,ad,kod");
				for (TableColumnFormat f : new TableColumnFormat[] { lookup, combo }) {
					assertNotNull(f.getCellEditor());
					assertNotNull(f.getCellRenderer());
				}
				LookupData ld = new LookupData();
				ld.put("ad", "Baki");
				// Data holding only the display field, with no key, are expected to format as "".
				assertEquals("", lookup.formatCellValue(ld));
			}
		});
	}

	// adding several rows reports each of them to the table
	@Test
	public void addRowsReportsEveryNewRow() {
		// Uses the model alone, so no event thread is needed; last starts at -9 so a missing event
		// would show.
		SimpleTableModel m = new SimpleTableModel();
		int[] last = { -9 };
		m.addTableModelListener(e -> last[0] = e.getLastRow());
		// Three rows added to an empty model take indices 0 to 2, so the last row reported must be
		// 2.
		m.addRow(3);
		assertEquals(2, last[0]);
	}
}
