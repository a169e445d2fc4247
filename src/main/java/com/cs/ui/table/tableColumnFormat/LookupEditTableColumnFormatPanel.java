/*
 * Provides a two-tab customiser for lookup-edit columns, with one tab for the edit format and one
 * for the data source. init fills both sub-panels from an existing format, or resets them with
 * null. getTableColumnFormat builds a new format from whatever the sub-panels currently hold.
 */
package com.cs.ui.table.tableColumnFormat;

import com.cs.ui.formattedEdit.editFormat.FormatPanel;
import com.cs.ui.lookup.LookUpDataSourcePanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class LookupEditTableColumnFormatPanel extends TableColumnFormatPanel {
    private static final long serialVersionUID = 1L;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel tabEditFormat = new JPanel();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel tabDataSource = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    LookUpDataSourcePanel pnlDataSource = new LookUpDataSourcePanel();
    FormatPanel pnlEditFormat = new FormatPanel();
    BorderLayout borderLayout3 = new BorderLayout();

    public LookupEditTableColumnFormatPanel() {
        try {
            // An exception during layout is printed and swallowed, leaving the panel as far as it
            // got.
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        setLayout(borderLayout1);
        tabEditFormat.setLayout(borderLayout2);
        tabDataSource.setLayout(borderLayout3);
        add(jTabbedPane1, BorderLayout.CENTER);
        // Tabs sit along the bottom, and each sub-panel fills the centre of its tab.
        jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
        jTabbedPane1.add(tabEditFormat, "Edit Format");
        jTabbedPane1.add(tabDataSource, "Data Source");
        tabDataSource.add(pnlDataSource, BorderLayout.CENTER);
        tabEditFormat.add(pnlEditFormat, BorderLayout.CENTER);
    }

    @Override
    public TableColumnFormat getTableColumnFormat() {
        // A fresh format is built on each call, rather than altering the one given to init.
        LookupEditTableColumnFormat ldf = new LookupEditTableColumnFormat();
        ldf.setEditFormat(pnlEditFormat.getEditFormat());
        ldf.lds = pnlDataSource.getLookupDataSource();
        return ldf;
    }

    @Override
    public void init(TableColumnFormat cf) {
        // A null argument resets both sub-panels. A non-null format of another kind fails this
        // cast.
        LookupEditTableColumnFormat lecf = (LookupEditTableColumnFormat)cf;

        if (lecf == null) {
            pnlDataSource.init(null);
            pnlEditFormat.init(null);
        }
        else {
            pnlDataSource.init(lecf.lds);
            pnlEditFormat.init(lecf.editFormat);
        }
    }
}
