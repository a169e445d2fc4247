/*
 * Serves as the base for column formats and as their registry. Four names map both to format
 * classes and to customiser panel classes. A comma-separated string becomes a format by reading
 * its first token as the name, creating that class and letting it load the remaining tokens. The
 * base methods are neutral defaults, and subclasses set the shared editor and renderer fields
 * through setCellEditorAndRenderer.
 */
package com.cs.ui.table.tableColumnFormat;

import com.cs.ui.lookup.LookupList;

import java.util.StringTokenizer;

import javax.swing.JComponent;

public class TableColumnFormat {
    public static final EditTableColumnFormat  DEFAULT_TABLE_COLUMN_FORMAT = new EditTableColumnFormat();
    public static final String FORMAT_EDIT = "EDIT";
    public static final String FORMAT_LOOKUPEDIT = "LOOKUPEDIT";
    public static final String FORMAT_COMBO = "COMBO";
    public static final String FORMAT_CHECKBOX = "CHECKBOX";
    public static final Object[] avaliableTableColumnFormatNames =
        new Object [] { FORMAT_EDIT, FORMAT_LOOKUPEDIT, FORMAT_COMBO, FORMAT_CHECKBOX };

    public static Object[] getAvaliableTableColumnFormatNames() {
        return avaliableTableColumnFormatNames;
    }

    /**
     * An unknown name returns null rather than throwing, while a null name throws
     * NullPointerException from equals.
     */
    public static Class getTableColumnFormatClass(String formatName) throws IllegalArgumentException {
        if (formatName.equals(FORMAT_EDIT)) {
            return EditTableColumnFormat.class;
        }
        if (formatName.equals(FORMAT_LOOKUPEDIT)) {
            return LookupEditTableColumnFormat.class;
        }
        if (formatName.equals(FORMAT_COMBO)) {
            return ComboTableColumnFormat.class;
        }
        if (formatName.equals(FORMAT_CHECKBOX)) {
            return CheckBoxTableColumnFormat.class;
        }
        return null;
    }

    public static Class getCustomizerClass(String formatName) {
        if (formatName.equals(FORMAT_EDIT)) {
            return EditTableColumnFormatPanel.class;
        }
        if (formatName.equals(FORMAT_LOOKUPEDIT)) {
            return LookupEditTableColumnFormatPanel.class;
        }
        if (formatName.equals(FORMAT_COMBO)) {
            return ComboTableColumnFormatPanel.class;
        }
        if (formatName.equals(FORMAT_CHECKBOX)) {
            return CheckBoxTableColumnFormatPanel.class;
        }
        return null;
    }

	public static TableColumnFormat getTableColumnFormatFromString(String s)
			throws IllegalArgumentException {
		TableColumnFormat cf = null;
		// StringTokenizer treats consecutive commas as one delimiter and returns no empty tokens.
		// So "LOOKUPEDIT,F,,,," yields only LOOKUPEDIT and then F.
		StringTokenizer st = new StringTokenizer(s, ",");
		String formatType = st.hasMoreTokens() ? st.nextToken() : null;
		if (formatType == null) {
			throw new IllegalArgumentException("TableColumnFormat format is illegal");
		}
		Class formatClass = getTableColumnFormatClass(formatType);
		if (formatClass == null) {
			throw new IllegalArgumentException("TableColumnFormat format is illegal: " + formatType);
		}
		try {
			// newInstance needs a public no-argument constructor. Any failure is printed and
			// returns null instead of throwing.
			cf = (TableColumnFormat) formatClass.newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		// The tokenizer is already past the name, so load sees only the format's own fields.
		cf.load(st);
		return cf;
	}

    public String getTableColumnFormatName() {
        return "NONE";
    }

    public String toString() {
        return "";
    }

    public void load(StringTokenizer st) {
        return;
    }

    /**
     * Null in the base class; subclasses fill these in setCellEditorAndRenderer, and the getters
     * return them as they stand.
     */
    BaseTableCellEditor editor;
    BaseTableCellRenderer renderer;

    public BaseTableCellEditor getCellEditor() {
        return editor;
    }

    public BaseTableCellRenderer getCellRenderer() {
        return renderer;
    }

    public void adjustCellRenderer(JComponent c) {
    }

    /**
     * By default, values are shown unchanged.
     */
    public Object formatCellValue(Object value) {
        return value;
    }

    public LookupList getLookupList() {
        return null;
    }

    public void setLookupDialogTitle(String t) {
    }

    public void setCellEditorAndRenderer() {
    }
}
