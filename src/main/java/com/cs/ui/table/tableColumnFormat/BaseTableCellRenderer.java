package com.cs.ui.table.tableColumnFormat;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <p>Title: BaseTableCellRenderer</p>
 *
 * <p>Description: Base Table Cell Renderer. Shows a cell value formatted
 * by its table column format. </p>
 */
public class BaseTableCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	/**
	 * The border of the cell having the focus
	 */
	protected static Border focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");

	/**
	 * The colors set with setForeground and setBackground, used when the
	 * cell is not selected
	 */
	protected Color unselectedForeground;
	protected Color unselectedBackground;

	/**
	 * The table column format that returned this renderer
	 */
	TableColumnFormat tcf;

	/**
	 * Base constructor
	 *
	 * @param tcf the table column format that returned this renderer
	 */
	public BaseTableCellRenderer(TableColumnFormat tcf) {
		super();
		this.tcf = tcf;
	}

	public void setForeground(Color c) {
		super.setForeground(c);
		unselectedForeground = c;
	}

	public void setBackground(Color c) {
		super.setBackground(c);
		unselectedBackground = c;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		value = tcf.formatCellValue(value);
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		tcf.adjustCellRenderer(this);
		return c;
	}
}
