package com.cs.ui.table.tableColumnFormat;

/**
 * <p>Title: ComboTableCellRenderer</p>
 *
 * <p>Description: Combo table cell renderer </p>
 */
public class ComboTableCellRenderer extends BaseTableCellRenderer{
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a combo table cell renderer
	 *
	 * @param cbtcf the column format
	 */
	public ComboTableCellRenderer(ComboTableColumnFormat cbtcf) {
		// Adds nothing; all drawing comes from BaseTableCellRenderer.
		super(cbtcf);
	}


}
