package com.cs.ui.table.tableColumnFormat;

/**
 * <p>Title: CheckBoxTableColumnFormat</p>
 *
 * <p>Description: CheckBox Table Column Format </p>
 */
public class CheckBoxTableColumnFormat extends TableColumnFormat {
	public CheckBoxTableColumnFormat(){
		// One editor and one renderer per format instance, both owned by this format.
		editor = new CheckBoxTableCellEditor(this);
		renderer = new CheckBoxTableCellRenderer(this);
	}

	/**
	 * Returns the table column format name
	 *
	 * @return the table column format name
	 */
	public String getTableColumnFormatName() {
		return "CHECKBOX";
	}

	/**
	 * Returns the serialized form of this column format
	 *
	 * @return the serialized form of this column format
	 */
	public String toString() {
		// The serialized form carries no parameters, just the format name.
		return "CHECKBOX";
	}

	/**
	 * Returns true if the supplied object is equal to this column format
	 *
	 * @param o the object to compare
	 *
	 * @return true if the object is equal
	 */
	public boolean equals(Object o){
		// The format holds no state, so any two instances are equal.
		if(!(o instanceof CheckBoxTableColumnFormat)) {
			return false;
		} else {
			return true;
		}
	}
}
