package com.cs.ui.table.tableColumnFormat;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * <p>Title: CheckBoxTableCellEditor</p>
 *
 * <p>Description: CheckBox table cell editor </p>
 */
public class CheckBoxTableCellEditor extends BaseTableCellEditor implements ItemListener {
	private static final long serialVersionUID = 1L;

	/**
	 * The internal JCheckBox
	 */
	JCheckBox chb = new JCheckBox();

	/**
	 * The table column format
	 */
	CheckBoxTableColumnFormat cbtcf;

	/**
	 * Creates a checkbox table cell editor
	 *
	 * @param cbtcf the table column format
	 */
	public CheckBoxTableCellEditor(CheckBoxTableColumnFormat cbtcf) {
		super(cbtcf);
		this.cbtcf = cbtcf;
		// White background, matching the checkbox renderer.
		chb.setBackground(Color.white);
		chb.setHorizontalAlignment(SwingConstants.CENTER);
		// Every selection change stops editing at once, so the new value is committed without
		// leaving the cell. setSelected in getTableCellEditorComponent also fires this when the
		// state changes.
		chb.addItemListener(this);
		// A single click starts editing, instead of the base default of two.
		clickCountToStart = 1;
	}

	/**
	 * Returns the value returned by the internal checkbox
	 *
	 * @return "1" when the checkbox is selected, "0" otherwise
	 */
	public Object getCellEditorValue() {
		if(chb.isSelected()) {
			// The cell stores "1" or "0" strings, the same form the renderer reads.
			return "1";
		} else {
			return "0";
		}
	}

	/**
	 * Returns the table cell editor component
	 *
	 * @param table the table
	 * @param value check the checkbox? value.equals("1")
	 * @param isSelected
	 * @param row
	 * @param column
	 *
	 * @return a JCheckbox
	 */
	public Component getTableCellEditorComponent(JTable table,
												 Object value,
												 boolean isSelected,
												 int row,
												 int column) {
		String text = "";
		if(value != null) {
			text = value.toString();
		}
		// Only the exact string "1" checks the box; null, "", "0" or "true" leave it clear.
		chb.setSelected(text.equals("1"));
		return chb;
	}

	public void itemStateChanged(ItemEvent e) {
		fireEditingStopped();
	}
}
