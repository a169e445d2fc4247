/*
 * Opens the format dialog over the editor's window with the current value, or with no format when
 * the value is not a TableColumnFormat. The chosen format is stored only when the dialog was
 * confirmed and reports a change.
 */
package com.cs.ui.propertyEditor;

import com.cs.ui.table.tableColumnFormat.TableColumnFormat;

import javax.swing.SwingUtilities;

/**
 * Edits a TableColumnFormat: the text shows its string form, "..." opens the TableColumnFormatDialog
 */
public class TableColumnFormatEditor extends EditFormatPropertyEditor
{
	public void showDialog()
	{
		TableColumnFormat cf = null;
		Object value = getValue();

		if ( value instanceof TableColumnFormat )
			cf = (TableColumnFormat) value;

		TableColumnFormatDialog dlg = TableColumnFormatDialog.newTableColumnFormatDialog(SwingUtilities.windowForComponent(panel), cf);

		dlg.setLocationRelativeTo (edit);

		dlg.setVisible (true);

		if ( dlg.isOK() && dlg.isChanged() )
			setValue (dlg.getTableColumnFormat());
	}
}
