package com.cs.ui.propertyEditor;

import static org.junit.Assert.assertEquals;

import com.cs.ui.formattedEdit.FormattedEdit;
import com.cs.ui.formattedEdit.editFormat.PlainEditFormat;
import com.cs.ui.table.SimpleTableColumn;
import com.cs.ui.table.tableColumnFormat.EditTableColumnFormat;
import com.cs.ui.table.tableColumnFormat.TableColumnFormat;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Job 2: an edit format and a table column format chosen through their dialogs */
public class FormatEditorsTest {

	@After
	public void closeWindows() throws Throwable {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	static void onEdt(Runnable r) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException ex) {
			throw ex.getCause();
		}
	}

	/** The showing button with this text, or combo box with this item */
	static Component find(Container c, Object item) {
		for (Component child : c.getComponents()) {
			if (child.isShowing() && child instanceof AbstractButton && item.equals(((AbstractButton) child).getText()))
				return child;
			if (child.isShowing() && child instanceof JComboBox)
				for (int i = 0; i < ((JComboBox) child).getItemCount(); i++)
					if (item.equals(((JComboBox) child).getItemAt(i)))
						return child;
			if (child instanceof Container && find((Container) child, item) != null)
				return find((Container) child, item);
		}
		return null;
	}

	/** Presses "..." of the editor, picks the edit format in the modal dialog and presses OK */
	static void choose(EditFormatPropertyEditor editor, String format) throws Throwable {
		SwingUtilities.invokeLater(editor.btn::doClick);
		JDialog[] dlg = new JDialog[1];
		for (int i = 0; i < 100 && dlg[0] == null; i++) {
			Thread.sleep(100);
			onEdt(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing())
						dlg[0] = (JDialog) w;
			});
		}
		onEdt(() -> {
			((JComboBox) find(dlg[0], format)).setSelectedItem(format);
			((AbstractButton) find(dlg[0], "OK")).doClick();
		});
		onEdt(() -> {
			// the dialog has closed and the editor has its value
		});
	}

	@Test
	public void chosenFormatsReachTheColumn() throws Throwable {
		EditFormatPropertyEditor[] editors = new EditFormatPropertyEditor[2];
		onEdt(() -> {
			editors[0] = new EditFormatPropertyEditor();
			editors[1] = new TableColumnFormatEditor();
			editors[0].setValue(new PlainEditFormat());
			editors[1].setValue(new EditTableColumnFormat());
			JFrame frame = new JFrame();
			frame.getContentPane().add(editors[0].getCustomEditor(), BorderLayout.NORTH);
			frame.getContentPane().add(editors[1].getCustomEditor(), BorderLayout.SOUTH);
			frame.pack();
			frame.setVisible(true);
		});

		choose(editors[0], "MONEY");
		choose(editors[1], "MONEY");

		onEdt(() -> {
			assertEquals("MONEY,15,0", editors[0].getValue().toString());
			assertEquals("MONEY,15,0", editors[0].edit.getText());
			TableColumnFormat cf = (TableColumnFormat) editors[1].getValue();
			assertEquals("EDIT,MONEY,15,0", editors[1].edit.getText());

			// the column takes the format as TableColumnWrapper.setType does at design time
			SimpleTableColumn column = new SimpleTableColumn();
			column.setFormat(cf);
			column.setCellEditorAndRenderer();
			JTable table = new JTable(1, 1);
			JLabel cell = (JLabel) column.getCellRenderer().getTableCellRendererComponent(table, "1234567", false, false, 0, 0);
			assertEquals("1 234 567", cell.getText());
			FormattedEdit fe = (FormattedEdit) column.getCellEditor().getTableCellEditorComponent(table, "1234567", false, 0, 0);
			assertEquals("MONEY,15,0", fe.getFormat().toString());
		});
	}
}
