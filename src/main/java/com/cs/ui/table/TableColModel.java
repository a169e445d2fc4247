package com.cs.ui.table;

import javax.swing.table.DefaultTableColumnModel;

/**
 * <p>Title: TableColModel</p>
 *
 * <p>Description: The column model </p>
 */
class TableColModel extends DefaultTableColumnModel{
	/**
	 * Adds nothing to DefaultTableColumnModel beyond a fixed serialization version.
	 */
	private static final long serialVersionUID = 1L;
}
