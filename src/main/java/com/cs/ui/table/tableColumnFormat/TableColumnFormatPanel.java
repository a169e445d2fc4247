package com.cs.ui.table.tableColumnFormat;

import javax.swing.JPanel;

/**
 * Base customiser panel whose init does nothing and whose getTableColumnFormat returns null unless
 * a subclass overrides them.
 */
public class TableColumnFormatPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    public TableColumnFormat getTableColumnFormat() {
        return null;
    }

    public void init(TableColumnFormat cf) {
    }
}
