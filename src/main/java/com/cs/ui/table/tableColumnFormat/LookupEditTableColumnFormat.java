/*
 * Describes a lookup-edit column as an edit format plus an optional lookup data source, written to
 * and read back from comma-separated text. Setting the edit format rebuilds the cell editor and
 * renderer. The lookup list, dialog title and display field name are all reached through that
 * editor's panel. A cell value is displayed by taking a lookup entry's display field and passing
 * it through the edit format.
 */
package com.cs.ui.table.tableColumnFormat;

import com.cs.ui.formattedEdit.editFormat.EditFormat;
import com.cs.ui.formattedEdit.editFormat.PlainEditFormat;
import com.cs.ui.lookup.LookupData;
import com.cs.ui.lookup.LookupDataSource;
import com.cs.ui.lookup.LookupList;

import java.util.StringTokenizer;

import javax.swing.JComponent;

public class LookupEditTableColumnFormat extends TableColumnFormat {
    LookupDataSource lds = null;
    EditFormat editFormat = null;

    public LookupEditTableColumnFormat() {
        setEditFormat(new PlainEditFormat());
    }

    @Override
    public String getTableColumnFormatName() {
        return TableColumnFormat.FORMAT_LOOKUPEDIT;
    }

    @Override
    public String toString() {
        // With no data source and edit format text F, the result is "LOOKUPEDIT,F,,,," — the name,
        // a comma, F, a comma, then three commas.
        return new StringBuilder(TableColumnFormat.FORMAT_LOOKUPEDIT + ",")
            .append(editFormat.toString())
            .append(",")
            .append(lds == null ? ",,,": lds.toString())
            .toString();
    }

    @Override
    public void load(StringTokenizer st) {
        // The format name token has already been consumed by the caller. The edit format is read
        // before the data source, the same order toString writes them.
        EditFormat ef = EditFormat.getEditFormatFromString(st);
        LookupDataSource lds = LookupDataSource.getLookupDataSourceFromString(st);
        setEditFormat(ef);
        this.lds = lds;
    }

    @Override
    public boolean equals(Object o) {
        LookupEditTableColumnFormat ldf;
        if (o == this)
            return true;
        if (! (o instanceof LookupEditTableColumnFormat)) {
            return false;
        }
        ldf = (LookupEditTableColumnFormat)o;
        // Two formats are equal when their edit formats match and they either both lack a data
        // source or have equal ones.
        if (! editFormat.equals(ldf.editFormat))
            return false;
        if (lds == null && ldf.lds == null)
            return true;
        if (lds == null || ldf.lds == null)
            return false;
        return lds.equals(ldf.lds);
    }

    public void adjustCellRenderer(JComponent c) {
        editFormat.adjustCellRenderer(c);
    }

    public LookupList getLookupList() {
        // Casts the editor, relying on it being the instance built by setCellEditorAndRenderer.
        return ((LookupEditTableColumnCellEditor)editor).lep.getLookupList();
    }

    @Override
    public void setLookupDialogTitle(String t) {
        ((LookupEditTableColumnCellEditor)editor).lep.setLookupDialogTitle(t);
    }

    public LookupDataSource getLookupDataSource() {
        return lds;
    }

    public Object formatCellValue(Object value) {
        String strValue = "";
        LookupData ld = null;
        if (value instanceof LookupData) {
            ld = (LookupData)value;
        }
        // A non-lookup value, a missing lookup list or a missing display field name leaves the
        // text empty, and that empty text is still passed through the edit format.
        if (ld != null && getLookupList() != null) {
            String displayFieldName = ((LookupEditTableColumnCellEditor)editor).lep.getLookupDisplayFieldName();
            if (displayFieldName != null)
                strValue = ld.get(displayFieldName);
        }
        return editFormat.formatCellValue(strValue);
    }

    public EditFormat getEditFormat() {
        return editFormat;
    }

    public void setEditFormat(EditFormat editFormat) {
        this.editFormat = editFormat;
        // The editor copies the format into its text field when built, so each new edit format
        // needs a new editor and renderer.
        setCellEditorAndRenderer();
    }

    @Override
    public void setCellEditorAndRenderer() {
        editor = new LookupEditTableColumnCellEditor(this);
        renderer = new LookupEditTableColumnCellRenderer(this);
    }
}
