/*
 * Tests, on the Swing event thread, that the designer's property inspector writes values typed or
 * picked in its table into the wrapper of the selected model node. With two nodes selected,
 * differing values show blank and an entered value goes to both. The format and font dialogs are
 * also checked for the values they produce. The @Before step builds a root with two Edit nodes and
 * a TableColumn, shows a PropertiesPanel in a frame with node a selected, and keeps its JTable for
 * the helpers, which find a property's row, start its editor, enter text or drive a modal dialog.
 * Teardown disposes every window and resets the app, the design-time flag and the registered
 * browser, so no test sees another's state.
 */
package com.cs.uid.designer.ide.property;

import static org.junit.Assert.assertEquals;

import com.cs.ui.formattedEdit.FormattedEdit;
import com.cs.ui.mdi.MDIApp;
import com.cs.ui.propertyEditor.FontChooserDialog;
import com.cs.uid.designer.App;
import com.cs.uid.designer.UIBrowserHelper;
import com.cs.uid.designer.UIModel_Impl;
import com.cs.uid.designer.interfaces.UIBrowser;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.UIStatusBar;
import com.cs.uid.renderer.java.components.TableColumnWrapper;
import com.cs.uid.renderer.java.runtime.UIRunTime;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The inspector edits the properties of one part, then of two parts, and chooses formats */
public class PropertiesPanelTest {
	UIModel_Impl model;
	UIModelNode a;
	UIModelNode b;
	UIModelNode column;
	JTable table;

	@After
	public void tearDown() throws Throwable {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		MDIApp.setAppNull();
		UIRunTime.setDesignTime(false);
		UIBrowserHelper.registerBrowser(null);
	}

	/**
	 * Runs r synchronously on the event thread and rethrows the cause of a failure, so an
	 * AssertionError raised inside reaches JUnit as itself rather than wrapped in
	 * InvocationTargetException.
	 */
	static void onEdt(Runnable r) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException ex) {
			throw ex.getCause();
		}
	}

	/** The first showing component of this type, or button or combo box showing this item */
	static Component find(Container c, Class type, Object item) {
		// Depth first; components that are not showing are skipped. A child whose subtree holds a
		// match is searched a second time to return that same match.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && child.isShowing() && (item == null
					|| child instanceof AbstractButton && item.equals(((AbstractButton) child).getText())
					|| child instanceof JComboBox && has((JComboBox) child, item)))
				return child;
			if (child instanceof Container && find((Container) child, type, item) != null)
				return find((Container) child, type, item);
		}
		return null;
	}

	static boolean has(JComboBox combo, Object item) {
		for (int i = 0; i < combo.getItemCount(); i++)
			if (item.equals(combo.getItemAt(i)))
				return true;
		return false;
	}

	/**
	 * Column 0 holds property names. A missing name fails the test with an AssertionError carrying
	 * that name.
	 */
	int row(String property) {
		for (int i = 0; i < table.getRowCount(); i++)
			if (property.equals(table.getValueAt(i, 0)))
				return i;
		throw new AssertionError(property);
	}

	/** Starts editing the value of the property as a click does */
	Container edit(String property) {
		// Column 1 holds the values; the editor component is taken as a Container because the
		// fields and buttons sit inside it.
		table.editCellAt(row(property), 1);
		return (Container) table.getEditorComponent();
	}

	void type(String property, String text) {
		JTextField field = (JTextField) find(edit(property), JTextField.class, null);
		field.setText(text);
		// Fires the field's action listeners as Enter would, which is what commits the typed value
		// to the part.
		field.postActionEvent();
	}

	Component rendered(String property) {
		int r = row(property);
		// Returns the component the table would paint for the value cell, configured for the
		// current selection.
		return table.prepareRenderer(table.getCellRenderer(r, 1), r, 1);
	}

	static Object get(UIModelNode n, String property) {
		return n.getComponent().getWrapper().getProperty(property);
	}

	/** Presses "..." of the property's editor, picks the item in the modal dialog and presses OK */
	void choose(String property, Object item) throws Throwable {
		// The click is queued with invokeLater because it opens a modal dialog that would hold
		// invokeAndWait until closed. The loop then polls about ten seconds, 100 tries of 100 ms,
		// for a showing JDialog.
		onEdt(() -> SwingUtilities.invokeLater(((AbstractButton) find(edit(property), AbstractButton.class, "..."))::doClick));
		JDialog[] dlg = new JDialog[1];
		for (int i = 0; i < 100 && dlg[0] == null; i++) {
			Thread.sleep(100);
			onEdt(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing())
						dlg[0] = (JDialog) w;
			});
		}
		// Runs on the event thread once the dialog is showing: selects the item in the combo box
		// that lists it, then presses OK.
		onEdt(() -> {
			((JComboBox) find(dlg[0], JComboBox.class, item)).setSelectedItem(item);
			((AbstractButton) find(dlg[0], AbstractButton.class, "OK")).doClick();
		});
	}

	@Before
	public void showInspector() throws Throwable {
		onEdt(() -> {
			// The browser proxy answers getStatusBar with a status bar that drops its text, and
			// returns null for every other method.
			try {
				new App(); // the designer registers its property editors
				// the inspector writes to the browser's status bar
				UIBrowserHelper.registerBrowser((UIBrowser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { UIBrowser.class },
						(proxy, method, args) -> method.getName().equals("getStatusBar") ? (UIStatusBar) text -> { } : null));
				model = new UIModel_Impl(null);
				UIModelNode root = model.newNode("this", "Bean", new Rectangle(6, 6, 800, 600));
				model.setRoot(root);
				a = model.newNode(null, "Edit", new Rectangle(10, 10, 100, 20));
				b = model.newNode(null, "Edit", new Rectangle(10, 40, 100, 20));
				column = model.newNode(null, "TableColumn", null);
				root.add(a);
				root.add(b);
				root.add(column);
				model.registerWrapperListeners();
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			PropertiesPanel inspector = new PropertiesPanel();
			JFrame frame = new JFrame();
			frame.getContentPane().add(inspector);
			frame.setSize(300, 600);
			frame.setVisible(true);
			inspector.setModel(model);
			// The frame is made visible first because find only returns showing components. The
			// table is looked up after setModel.
			table = (JTable) find(inspector, JTable.class, null);
			// Clearing then adding a makes a the only selected node, so the table shows its
			// properties.
			model.getSelection().clear();
			model.getSelection().add(a);
		});
	}

	@Test
	public void inspectorChangesOneThenTwoParts() throws Throwable {
		onEdt(() -> {
			type("text", "Hello");
			((JComboBox) find(edit("readOnly"), JComboBox.class, null)).setSelectedItem(Boolean.TRUE);
			type("tabOrder", "7");
			// "255,0,0" is red, green, blue, giving Color.red as asserted below.
			type("background", "255,0,0");
			type("bounds", "12,14,120,30");
			assertEquals("Hello", get(a, "text"));
			assertEquals(Boolean.TRUE, get(a, "readOnly"));
			// The typed "7" is stored as the Integer 7.
			assertEquals(7, get(a, "tabOrder"));
			assertEquals(Color.red, get(a, "background"));
			assertEquals(new Rectangle(12, 14, 120, 30), get(a, "bounds"));
			// text typed but not entered is dropped on another selection, not set on the part then selected
			JTextField field = (JTextField) find(edit("text"), JTextField.class, null);
			field.setText("Typed");
			model.getSelection().clear();
			model.getSelection().add(b);
			field.postActionEvent(); // the field loses the focus
			assertEquals("Hello", get(a, "text"));
			// b still has its initial empty text.
			assertEquals("", get(b, "text"));
			model.getSelection().clear();
			model.getSelection().add(a);
		});
		// Called from the test thread, not inside onEdt, since choose waits for the dialog between
		// event-thread steps.
		choose("font", "24");
		onEdt(() -> {
			assertEquals(24, ((Font) get(a, "font")).getSize());

			// Now a and b are both selected; their text ("Hello" and "") and background (red and
			// white) differ, so both cells render blank.
			model.getSelection().add(b);
			assertEquals("", ((JLabel) rendered("text")).getText());
			assertEquals("", ((JLabel) rendered("background")).getText());
			// a mixed value left blank, or text that is no colour, changes nothing
			type("background", "");
			type("background", "red");
			assertEquals(Color.red, get(a, "background"));
			assertEquals(Color.white, get(b, "background"));
			type("text", "Both");
			((JComboBox) find(edit("readOnly"), JComboBox.class, null)).setSelectedItem(Boolean.TRUE);
			assertEquals("Both", get(a, "text"));
			assertEquals("Both", get(b, "text"));
			assertEquals(Boolean.TRUE, get(b, "readOnly"));
			// Once both values match, the text cell renders as a container whose first child is a
			// text field showing the shared value.
			assertEquals("Both", ((JTextField) ((Container) rendered("text")).getComponent(0)).getText());
		});
	}

	@Test
	public void formatsChosenThroughTheirDialogs() throws Throwable {
		// Picking MONEY gives the default size and decimals, "MONEY,15,0".
		choose("format", "MONEY");
		onEdt(() -> {
			assertEquals("MONEY,15,0", get(a, "format").toString());
			model.getSelection().clear();
			// Selecting the column node makes the inspector show its "type" property for the next
			// choose.
			model.getSelection().add(column);
		});
		choose("type", "MONEY");
		onEdt(() -> {
			assertEquals("EDIT,MONEY,15,0", get(column, "type").toString());
			TableColumnWrapper wrapper = (TableColumnWrapper) column.getComponent().getWrapper();
			JLabel cell = (JLabel) wrapper.getTableColumn().getCellRenderer().getTableCellRendererComponent(table, "1234567", false, false, 0, 0);
			// The MONEY renderer groups digits by three with spaces, so "1234567" becomes "1 234
			// 567".
			assertEquals("1 234 567", cell.getText());
			FormattedEdit edit = (FormattedEdit) wrapper.getTableColumn().getCellEditor().getTableCellEditorComponent(table, "1234567", false, 0, 0);
			// The cell editor uses the same format without the leading EDIT part of the column
			// type.
			assertEquals("MONEY,15,0", edit.getFormat().toString());
		});
	}

	// OK on the font dialog, with nothing changed, keeps a font whose size or family the lists lack
	@Test
	public void fontDialogOkUnchangedKeepsTheFont() throws Throwable {
		onEdt(() -> {
			// A size the list may lack (9) and a family that does not exist (NoSuchFont).
			for (Font f : new Font[] { new Font("Dialog", Font.PLAIN, 9), new Font("NoSuchFont", Font.BOLD, 12) }) {
				FontChooserDialog dlg = new FontChooserDialog((JFrame) null, f);
				// Non-modal so setVisible returns at once instead of blocking the event thread.
				dlg.setModal(false);
				dlg.setVisible(true);
				((AbstractButton) find(dlg, AbstractButton.class, "OK")).doClick();
				// The message is the font's text, so a failure shows which of the two fonts was
				// altered.
				assertEquals(f.toString(), false, dlg.isChanged());
				assertEquals(f, dlg.getSelectedFont());
			}
		});
	}
}
