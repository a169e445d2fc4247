package com.cs.ui.table.tableColumnFormat;

import com.cs.ui.lookup.LookupData;
import com.cs.ui.lookup.LookupDataSource;
import com.cs.ui.lookup.LookupList;

import java.util.StringTokenizer;

/**
 * <p>Title: ComboTableColumnFormat</p>
 *
 * <p>Description: Combo Table Column Format </p>
 */
public class ComboTableColumnFormat extends TableColumnFormat {
	/**
	 * The lookup data source to use in the lookup list
	 */
	LookupDataSource lds;

	public ComboTableColumnFormat() {
		// Built before any data source is set, so the first editor's combo has none.
		setCellEditorAndRenderer();
	}

	/**
	 * Returns the table column format name
	 *
	 * @return the table column format name
	 */
	public String getTableColumnFormatName() {
		return "COMBO";
	}

	public String toString() {
		// "COMBO" alone, or "COMBO," followed by the data source's string; load reads the data
		// source part back.
		return "COMBO" + (lds == null?"":"," + lds.toString());
	}

	public boolean equals(Object o) {
		if (!(o instanceof ComboTableColumnFormat)) {
			return false;
		}
		else {
			ComboTableColumnFormat ctcf = (ComboTableColumnFormat) o;
			// Equal when both have no data source, or both data sources are equal.
			if (this.lds == null) {
				if (ctcf.lds != null) {
					return false;
				}
				else {
					return true;
				}
			}
			else {
				if (ctcf.lds == null) {
					return false;
				}
				else {
					return this.lds.equals(ctcf.lds);
				}
			}
		}
	}

	/**
	 * Formats a cell value
	 *
	 * @param value the cell value to format
	 *
	 * @return the formatted cell value
	 */
	public Object formatCellValue(Object value) {
		// Only LookupData values are reduced, to the value under the data source's column name;
		// needs lds non-null then. Other values pass through unchanged.
		if (value instanceof LookupData && getLookupList() != null) {
			value = ( (LookupData) value).get(lds.getColumnName());
		}
		return value;
	}

	/**
	 * Returns the lookup list used in this combo
	 *
	 * @return the lookup list used in this combo
	 */
	public LookupList getLookupList() {
		// Relies on editor being a ComboTableCellEditor, which setCellEditorAndRenderer ensures.
		return ( (ComboTableCellEditor) editor).getLookupList();
	}

	/**
	 * Returns the lookup data source
	 *
	 * @return the lookup data source
	 */
	public LookupDataSource getLookupDataSource() {
		return lds;
	}

	/**
	 * Sets the lookup data source
	 *
	 * @param lds the lookup data source
	 */
	public void setLookupDataSource(LookupDataSource lds) {
		this.lds = lds;
	}
	
	/**
	 * Sets the cell editor and renderer
	 */
	public void setCellEditorAndRenderer() {
		// New instances pick up the current lds; call after setLookupDataSource for the combo to
		// use it.
		editor = new ComboTableCellEditor(this);
		renderer = new ComboTableCellRenderer(this);
	}

	/**
	 * Loads the column format as a serialized string
	 *
	 * @param st the serialized string
	 */
	public void load(StringTokenizer st) {
		// Replaces lds without rebuilding the editor.
		lds = LookupDataSource.getLookupDataSourceFromString(st);
	}


}
