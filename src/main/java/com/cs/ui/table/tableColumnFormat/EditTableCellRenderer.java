package com.cs.ui.table.tableColumnFormat;

/**
 * <p>Title: EditTableCellRenderer</p>
 *
 * <p>Description: Editable table cell renderer </p>
 */
public class EditTableCellRenderer extends BaseTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public EditTableCellRenderer(EditTableColumnFormat etcf) {
		// Adds nothing; all drawing comes from BaseTableCellRenderer.
		super(etcf);
	}
}
