package com.cs.ui.table.tableColumnFormat;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * <p>Title: CheckBoxTableCellRenderer</p>
 *
 * <p>Description: CheckBox table cell renderer </p>
 */
public class CheckBoxTableCellRenderer extends BaseTableCellRenderer {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The internal JCheckBox
	 */
	JCheckBox chb = new JCheckBox();

	/**
	 * Creates a checkbox table cell renderer
	 *
	 * @param cbtcf the column format
	 */
	public CheckBoxTableCellRenderer(CheckBoxTableColumnFormat cbtcf) {
		super(cbtcf);
		// Flat painted border, so the renderer's box draws the same as the editor's.
		chb.setBorderPaintedFlat(true);
		chb.setBorderPainted(true);
		chb.setBackground(Color.white);
		chb.setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Returns the table cell render component
	 *
	 * @param table the table that is asking the
	 *			 renderer to draw; can be <code>null</code>
	 * @param value the value of the cell to be rendered.  It is
	 *			   up to the specific renderer to interpret
	 *			   and draw the value.  For example, if
	 *			   <code>value</code>
	 *			   is the string "true", it could be rendered as a
	 *			   string or it could be rendered as a check
	 *			   box that is checked.  <code>null</code> is a
	 *			   valid value
	 * @param isSelected true is the cell is to be rendered with
	 *					   selection highlighting
	 * @param hasFocus   if true, render cell appropriately.  For
	 *			   example, put a special border on the cell, if
	 *			   the cell can be edited, render in the color used
	 *			   to indicate editing
	 * @param row	 the row index of the cell being drawn.  When
	 *			   drawing the header, the value of
	 *			   <code>row</code> is -1
	 * @param column the column index of the cell being drawn
	 * @return   the checkbox, checked if value.equals("1")
	 */
	public Component getTableCellRendererComponent(JTable table,
												   Object value,
												   boolean isSelected,
												   boolean hasFocus,
												   int row,
												   int column) {
		// null is treated as "", which renders unchecked.
		String text = "";
		if(value != null) {
			text = value.toString();
		}
		// Only the exact string "1" checks the box.
		chb.setSelected(text.equals("1"));
		if(isSelected) {
			// Needs a non-null table, since colours and font are read from it.
			chb.setForeground(table.getSelectionForeground());
			chb.setBackground(table.getSelectionBackground());
		} else {
			// Colours set on the renderer win; otherwise the table's own colours are used.
			chb.setForeground(unselectedForeground != null?
							  unselectedForeground : table.getForeground());
			chb.setBackground(unselectedBackground != null ?
							  unselectedBackground : table.getBackground());
		}
		chb.setFont(table.getFont());
		if(hasFocus) {
			chb.setBorder(focusBorder);
			// Focus colours replace the selection colours only for editable cells; a focused
			// read-only cell keeps them and gets only the focus border.
			if(table.isCellEditable(row, column)) {
				chb.setForeground(UIManager.getColor(
						"Table.focusCellForeground"));
				chb.setBackground(UIManager.getColor(
						"Table.focusCellBackground"));
			}
		} else {
			chb.setBorder(noFocusBorder);
		}
		// The same checkbox is returned for every cell, so each call resets its state, colours and
		// border on every path.
		return chb;
	}
}
