/*
 * Edits a table cell through one FormattedEdit set up with the column's edit format, and hands
 * back the edit's text as the cell value. Each request for the editor component remembers the
 * asking table and loads the cell value as text. Losing focus then stops editing on that table.
 */
package com.cs.ui.table.tableColumnFormat;

import com.cs.ui.formattedEdit.FormattedEdit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicBorders;

/**
 * <p>Title: EditTableCellEditor</p>
 *
 * <p>Description: Editable table cell editor </p>
 */
public class EditTableCellEditor extends BaseTableCellEditor implements FocusListener {
	private static final long serialVersionUID = 1L;
	
	/**
	* Margin-only border
	*/
	static Border normalBorder = new BasicBorders.MarginBorder();

	/**
	 * Black line border around the FormattedEdit
	 */
	static Border blackBorder = BorderFactory.createCompoundBorder(BorderFactory.
			createLineBorder(Color.black), new BasicBorders.MarginBorder());

	/**
	 * Left-right margin
	 */
	static Insets margin = new Insets(0, 2, 0, 2);

	FormattedEdit fe = new FormattedEdit();
	EditTableColumnFormat etcf;
	JTable table;

	public EditTableCellEditor(EditTableColumnFormat etcf) {
		super(etcf);
		this.etcf = etcf;
		// The format is read only here; EditTableColumnFormat.setEditFormat builds a new editor
		// each time, which keeps it current.
		fe.setFormat(etcf.editFormat);
		fe.setBorder(blackBorder);
		fe.setMargin(margin);
		fe.addFocusListener(this);
	}

	/**
	 * A null cell value comes back as "" after editing, since the text is always returned.
	 */
	public Object getCellEditorValue() {
		return fe.getText();
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		String text = "";
		// focusLost reads this field, so it must be set before the edit can lose focus.
		this.table = table;
		if (value != null) {
			text = value.toString();
		}
		fe.setCaretPosition(0);
		fe.setText(text);
		return fe;
	}

	public void focusGained(FocusEvent e) {
	}

	/**
	 * Invoked when a component loses the keyboard focus.
	 */
	public void focusLost(FocusEvent e) {
		// A focus loss after editing has already ended fires no second stop.
		if (table.isEditing()) {
			fireEditingStopped();
		}
	}
}
