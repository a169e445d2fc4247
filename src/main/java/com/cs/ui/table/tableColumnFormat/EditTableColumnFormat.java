package com.cs.ui.table.tableColumnFormat;

import com.cs.ui.formattedEdit.editFormat.EditFormat;
import com.cs.ui.formattedEdit.editFormat.PlainEditFormat;

import java.util.StringTokenizer;

import javax.swing.JComponent;

/**
 * <p>Title: EditTableColumnFormat</p>
 *
 * <p>Description: Editable Table Column Format </p>
 */
public class EditTableColumnFormat extends TableColumnFormat {
	/**
	 * The edit format
	 */
	EditFormat editFormat = null;

	public EditTableColumnFormat() {
		// Starts with a plain format, so editFormat, editor and renderer are set from construction
		// on.
		setEditFormat(new PlainEditFormat());
	}

	public String getTableColumnFormatName() {
		return "EDIT";
	}

	public String toString(){
		// "EDIT," followed by the edit format's string; load parses it back through
		// EditFormat.getEditFormatFromString.
		return "EDIT,".concat(editFormat.toString());
	}

	public void load(StringTokenizer st){
		EditFormat f = EditFormat.getEditFormatFromString(st);
		// Goes through setEditFormat so editor and renderer match the loaded format.
		setEditFormat(f);
	}

	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof EditTableColumnFormat)) {
			return false;
		}
		EditTableColumnFormat ecf = (EditTableColumnFormat) o;
		// Equality depends only on the edit formats.
		return this.editFormat.equals(ecf.editFormat);
	}

	public void adjustCellRenderer(JComponent c){
		editFormat.adjustCellRenderer(c);
	}
	/**
	 * Formats a cell value
	 *
	 * @param value the cell value to format
	 *
	 * @return the formatted cell value
	 */
	public Object formatCellValue(Object value) {
		return editFormat.formatCellValue(value);
	}

	/**
	 * Returns the current EditFormat
	 * @return the current edit format
	 */
	public EditFormat getEditFormat() {
		return editFormat;
	}

	/**
	 * Sets the EditFormat
	 * @param editFormat the edit format
	 */
	public void setEditFormat(EditFormat editFormat) {
		this.editFormat = editFormat;
		// Editor and renderer capture the format when built, so both are rebuilt on every change.
		editor = new EditTableCellEditor(this);
		renderer = new EditTableCellRenderer(this);
	}
}
