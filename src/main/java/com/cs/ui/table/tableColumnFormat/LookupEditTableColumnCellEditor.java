/*
 * Provides a table cell editor built around a lookup panel whose text field cannot be typed into.
 * Editing starts on a single click. The edited value is the panel's selected lookup entry. Editing
 * stops when the panel loses focus, unless the panel's lookup dialog is showing.
 */
package com.cs.ui.table.tableColumnFormat;

import com.cs.ui.formattedEdit.FormattedEdit;
import com.cs.ui.lookup.LookupData;
import com.cs.ui.lookup.LookupEditPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicBorders;

public class LookupEditTableColumnCellEditor extends BaseTableCellEditor implements FocusListener {
    private static final long serialVersionUID = 1L;
    static Border normalBorder = new BasicBorders.MarginBorder();
    static Border blackBorder = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),
        new BasicBorders.MarginBorder());
    static Insets margin = new Insets(1, 2, 1, 2);
    LookupEditPanel lep = new LookupEditPanel();
    LookupEditTableColumnFormat lecf;
    JTable table;

    public LookupEditTableColumnCellEditor(LookupEditTableColumnFormat lecf) {
        super(lecf);
        this.lecf = lecf;
        lep.setBorder(null);
        FormattedEdit fe = lep.getEditor();
        fe.setFormat(lecf.editFormat);
        fe.setBorder(null);
        if (lecf.lds != null) {
            lep.setLookupDataSource(lecf.lds);
        }
        // This black line border with margin replaces the null border set above, so it is the
        // border in effect.
        fe.setBorder(blackBorder);
        fe.setMargin(margin);
        lep.addFocusListener(this);
        lep.getEditor().setEditable(false);
        // Lowers the click count kept by the base editor to 1, so one click on a cell begins
        // editing.
        clickCountToStart = 1;
    }

    @Override
    public Object getCellEditorValue() {
        // Returns the panel's selected entry rather than the text shown in the field.
        return lep.getSelected();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        String text = "";
        // Kept so focusLost can ask this table whether editing is still in progress.
        this.table = table;
        LookupData ld = null;
        lep.getEditor().setCaretPosition(0);
        // A LookupData value becomes the panel's selection. Any other value clears the selection
        // and shows its toString text, and a null value shows an empty field.
        if (value instanceof LookupData) {
            ld = (LookupData)value;
            lep.setSelected(ld);
        }
        else {
            if (value != null)
                text = value.toString();
            lep.setSelected(null);
            lep.getEditor().setText(text);
        }
        return lep;
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Focus moving to the panel's lookup dialog keeps the edit open.
        if (lep.isLookupDlgShowing())
            return;
        // Only fires a stop while the table still reports an edit, so a focus loss after editing
        // has already ended does nothing.
        if (table.isEditing()) {
            fireEditingStopped();
        }
    }

    public JComponent getEditor() {
        return lep;
    }
}
