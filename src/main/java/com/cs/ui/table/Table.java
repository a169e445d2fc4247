package com.cs.ui.table;

import javax.swing.JTable;

/**
 * <p>Title: Table</p>
 *
 * <p>Description: The styled JTable all tables of the project are. Typing
 * starts editing in the editor component, an edit is committed when the
 * table loses the focus and the columns cannot be reordered (they are
 * addressed by position).</p>
 */
public class Table extends JTable {
	private static final long serialVersionUID = 1L;

	public Table() {
		setRowHeight(20);
		setSurrendersFocusOnKeystroke(true);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		getTableHeader().setReorderingAllowed(false);
	}
}
