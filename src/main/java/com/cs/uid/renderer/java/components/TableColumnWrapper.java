/*
 * Wraps one table column for the UI renderer: a SimpleTableColumn holding the header, width,
 * read-only flag and a column format that determines its cell editor and renderer. A TableWrapper
 * hands itself in through attachTable, after which header changes revalidate the table header.
 * Setting a lookup or combo format outside design time prepares its lookup data source before the
 * editors are rebuilt.
 */
package com.cs.uid.renderer.java.components;

import com.cs.ui.lookup.LookupDataSource;
import com.cs.ui.lookup.LookupList;
import com.cs.ui.table.SimpleTableColumn;
import com.cs.ui.table.tableColumnFormat.ComboTableColumnFormat;
import com.cs.ui.table.tableColumnFormat.LookupEditTableColumnFormat;
import com.cs.ui.table.tableColumnFormat.TableColumnFormat;
import com.cs.uid.renderer.java.runtime.UIRunTime;
import com.cs.uid.renderer.java.runtime.Util;
import com.cs.util.Utils;

import javax.swing.JComponent;
import javax.swing.JTable;

public class TableColumnWrapper extends ComponentWrapper {

	String header;
	SimpleTableColumn stc = null;
	/**
	 * Null until attachTable is called; header changes before that only update the column.
	 */
	TableWrapper tw = null;
	int width = 0;
	private boolean readOnly;

	public TableColumnWrapper() {
		header = "";
		stc = new SimpleTableColumn();
		stc.setCellEditorAndRenderer();
	}

	public void attachTable(TableWrapper tw) {
		this.tw = tw;
		// Reuses the table's default header renderer so this column's header matches the others.
		stc
				.setHeaderRenderer(((JTable) tw.getComponent()).getTableHeader()
						.getDefaultRenderer());
	}

	public SimpleTableColumn getTableColumn() {
		return stc;
	}

	public void setHeaderText(String header) {
		this.header = header;
		if (stc != null) {
			stc.setHeaderText(Utils.b2html(header, 0)); // pokial bude treba,
														// skonvertovane

			if (tw != null) {
				((JTable) tw.getComponent()).getTableHeader().revalidate();
			}
		}
	}

	public String getHeaderText() {
		return header;
	}

	public void setType(TableColumnFormat type) {
		stc.setFormat(type);

		// At design time lookup sources are left alone; at run time a lookup-edit or combo format
		// has its data source adjusted when it names a file, then rebuilds its own editor and
		// renderer.
		if (!UIRunTime.isDesignTime()
				&& ((type instanceof LookupEditTableColumnFormat || type instanceof ComboTableColumnFormat))) {
			LookupDataSource lds = null;
			if (type instanceof LookupEditTableColumnFormat) {
				lds = ((LookupEditTableColumnFormat) type)
						.getLookupDataSource();
			} else if (type instanceof ComboTableColumnFormat) {
				lds = ((ComboTableColumnFormat) type).getLookupDataSource();
			}
			if (lds != null && lds.getFileName() != null) {
				Util.adjustLookupDataSource(lds);
			}
			stc.getFormat().setCellEditorAndRenderer();
		}
		// Runs in every case so the column picks up the editor and renderer of the new format.
		stc.setCellEditorAndRenderer();
	}

	public TableColumnFormat getType() {
		return stc.getFormat();
	}

	public void setWidth(int width) {
		this.width = width;
		if (stc != null) {
			stc.setPreferredWidth(width);
		}
	}

	public int getWidth() {
		if (stc == null) {
			return width;
		}
		// Reports the column's preferred width, so a width changed on the column itself shows
		// here.
		return stc.getPreferredWidth();
	}

	public void setDefaultText(String newText) {
		setHeaderText(newText);
	}

	public void setReadOnly(boolean newReadOnly) {
		stc.setReadOnly(newReadOnly);
	}

	public boolean isReadOnly() {
		return stc.isReadOnly();
	}

	public LookupList getLookupList() {
		return stc.getFormat().getLookupList();
	}

	public void setLookupDialogTitle(String title) {
		stc.getFormat().setLookupDialogTitle(title);
	}

	/**
	 * Format properties arrive as strings and are parsed into TableColumnFormat objects; all other
	 * properties use the inherited conversion.
	 */
	public Object convertPropertyValue(String name, String value) {
		Class type = getPropertyType(name);
		if (type == TableColumnFormat.class) {
			return TableColumnFormat.getTableColumnFormatFromString(value);
		}
		return super.convertPropertyValue(name, value);
	}

	/**
	 * Reaches the editing component through the current format's cell editor.
	 */
	public JComponent getEditor() {
		return stc.getFormat().getCellEditor().getEditor();
	}
}
