package com.cs.ui.table;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * <p>Title: TableHeader</p>
 *
 * <p>Description: The table header </p>
 */
public class TableHeader extends JTableHeader {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a table header
	 *
	 * @param cm the column model
	 */
	public TableHeader(TableColumnModel cm) {
		// Binds the header to the given column model, as JTableHeader does.
		super(cm);
	}
}
