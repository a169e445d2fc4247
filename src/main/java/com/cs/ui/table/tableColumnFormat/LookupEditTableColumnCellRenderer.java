/*
 * Renders lookup-edit column cells with the base renderer, bound to the given column format.
 */
package com.cs.ui.table.tableColumnFormat;

public class LookupEditTableColumnCellRenderer extends BaseTableCellRenderer {
    private static final long serialVersionUID = 1L;

    public LookupEditTableColumnCellRenderer(LookupEditTableColumnFormat lecf) {
        super(lecf);
    }
}
