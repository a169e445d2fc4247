package com.cs.ui.table;

import com.cs.ui.table.tableColumnFormat.TableColumnFormat;

import javax.swing.table.TableColumn;

/**
 * <p>Title: SimpleTableColumn</p>
 *
 * <p>Description: A simple table column. </p>
 */
public class SimpleTableColumn extends TableColumn {
	private static final long serialVersionUID = 1L;
	String headerText;
	TableColumnFormat tcf = null;
	
	boolean bReadOnly;

	public SimpleTableColumn() {
		// The constructor installs the default format, so getFormat returns non-null until
		// setFormat(null) is called.
		setFormat(TableColumnFormat.DEFAULT_TABLE_COLUMN_FORMAT);
	}

	public boolean isReadOnly() {
		return bReadOnly;
	}

	public String getHeaderText() {
		return headerText;
	}

	public TableColumnFormat getFormat() {
		return tcf;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Sets the column format for this column
	 *
	 * @param tcf the column format
	 */
	public void setFormat(TableColumnFormat tcf) {
		// Only stores the format; the column's editor and renderer stay as they were until
		// setCellEditorAndRenderer runs.
		this.tcf = tcf;
	}
	
	/**
	 * Sets the celleditor and renderer of the current format
	 */
	public void setCellEditorAndRenderer() {
		// Needs a format to be set; each call copies the format's current editor and renderer.
		setCellEditor(tcf.getCellEditor());
		setCellRenderer(tcf.getCellRenderer());
	}
	
	/**
	 * Sets the text for the header of this column
	 *
	 * @param headerText the header
	 */
	public void setHeaderText(String headerText) {
		this.headerText = headerText;
		// Also sets the inherited header value, which is what SimpleTableModel.getColumnName
		// reads.
		super.setHeaderValue(headerText);
	}

	/**
	 * Sets whether the column cells are read only
	 *
	 * @param bReadOnly true if the cells of the
	 * column are read only, false otherwise
	 */
	public void setReadOnly(boolean bReadOnly) {
		this.bReadOnly = bReadOnly;
	}

}
