package com.cs.ui.table.tableColumnFormat;

/**
 * <p>Title: CheckBoxTableColumnFormatPanel</p>
 *
 * <p>Description: The checkbox Table Column Format Panel. It always returns
 * a shared static format </p>
 */
public class CheckBoxTableColumnFormatPanel extends TableColumnFormatPanel{
	private static final long serialVersionUID = 1L;
	/**
	 * The shared standart checkbox format
	 */
	public static final CheckBoxTableColumnFormat STANDART_CHECKBOX_FORMAT = new CheckBoxTableColumnFormat();

	public CheckBoxTableColumnFormatPanel() {
		super();
	}

	/**
	 * Returns the current format shown in the panel
	 *
	 * @return the current format shown in the panel
	 */
	public TableColumnFormat getTableColumnFormat() {
		// Every call returns the same shared instance, so any change to it reaches every column
		// holding it.
		return STANDART_CHECKBOX_FORMAT;
	}
}
