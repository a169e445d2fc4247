package com.cs.ui.table.tableColumnFormat;

import com.cs.ui.CSComboBox;
import com.cs.ui.lookup.LookupDataSource;
import com.cs.ui.lookup.LookupList;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * <p>Title: ComboTableCellEditor</p>
 *
 * <p>Description: Combo table cell editor </p>
 */
public class ComboTableCellEditor extends BaseTableCellEditor implements ActionListener,
																		 FocusListener {
	private static final long serialVersionUID = 1L;
	/**
	 * The CSComboBox
	 */
	CSComboBox c = new CSComboBox();

	/**
	 * The column format
	 */
	ComboTableColumnFormat ctcf;

	/**
	 * Constructor
	 *
	 * @param ctcf the column format that created this editor
	 */
	public ComboTableCellEditor(ComboTableColumnFormat ctcf) {
		super(ctcf);
		this.ctcf = ctcf;
		c.setBackground(Color.white);
		c.addActionListener(this);
		c.addFocusListener(this);
		// The data source is read only here; a later setLookupDataSource on the format reaches the
		// combo only through a new editor from setCellEditorAndRenderer.
		LookupDataSource lds = ctcf.getLookupDataSource();
		if (lds != null) {
			c.setLookupDataSource(lds);
		}
		// A single click starts editing.
		clickCountToStart = 1;
	}

	/**
	 * Returns the value contained in the editor
	 *
	 * @return the item currently selected in the CSComboBox
	 */
	public Object getCellEditorValue() {
		// Returns the selected item as is; ComboTableColumnFormat.formatCellValue is where a
		// LookupData item becomes one column's value.
		return c.getSelectedItem();
	}

	/**
	 * Returns the table cell editor component
	 *
	 * @param table the table
	 * @param value the new selected item in the CSComboBox
	 * @param isSelected
	 * @param row
	 * @param column
	 *
	 * @return the CSComboBox
	 */
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		c.setSelectedItem(value);
		// Marks editing until JTable removes its listener at the end of the edit.
		setEditing(true);
		return c;
	}
	public JComponent getEditor(){
		return c;
	}
	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public void focusGained(FocusEvent e) {
	}
	public void focusLost(FocusEvent e) {
	}

	public LookupList getLookupList() {
		// Comes from the combo, so it reflects the data source set when this editor was built.
		return c.getLookupList();
	}

}
