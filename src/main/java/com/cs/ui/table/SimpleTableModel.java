package com.cs.ui.table;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * <p>Title: SimpleTableModel</p>
 *
 * <p>Description: A very simple table model. </p>
 */
public class SimpleTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	/**
	 * The data of the table
	 */
	ArrayList rowData = new ArrayList();

	/**
	 * The assigned table
	 */
	SimpleTable t;

	/**
	 * Sets the table of this model
	 *
	 * @param t the table
	 */
	void setTable(SimpleTable t) {
		this.t = t;
	}

	/**
	 * Adds <i>count</i> amount of rows
	 *
	 * @param count the amount of rows
	 */
	public void addRow(int count) {
		insertRow(getRowCount(), count);
	}

	/**
	 * Adds a row
	 */
	public void addRow() {
		insertRow(getRowCount(), 1);
	}

	/**
	 * Inserts a row at row <i>i</i>
	 *
	 * @param i the row where the new row will be inserted
	 */
	public void insertRow(int i) {
		insertRow(i, 1);
	}

	/**
	 * Inserts <i>count</i> rows at row <i>index</i>
	 *
	 * @param index the row where the new rows will be inserted
	 * @param count the amount of new rows to be inserted
	 */
	public void insertRow(int index, int count) {
		// -1 means no table is attached; rows inserted then start empty instead of holding one ""
		// per column.
		int colCount = -1;
		if (t != null) {
			colCount = t.getColumnCount();
		}
		// An index equal to the row count appends; anything outside 0..size is ignored and fires
		// no event.
		if (index < 0 || index > rowData.size()) {
			return;
		}
		rowData.ensureCapacity(rowData.size() + count);
		for (int j = 0; j < count; j++) {
			ArrayList newRow = null;
			if (colCount != -1) {
				//creates a row with "" values for each column
				newRow = new ArrayList(colCount);
				for (int i = 0; i < colCount; i++) {
					newRow.add("");
				}
			} else {
				newRow = new ArrayList();
			}
			// New rows take consecutive positions; index 2 with count 3 fills rows 2, 3 and 4.
			rowData.add(index + j, newRow);
		}
		int row = index;
		// Reports only the inserted span, e.g. rows 2 to 4 for index 2 and count 3.
		fireTableChanged(new TableModelEvent(this, row, row + count - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
	}

	/**
	 * Clears the contents of this model
	 */
	public void clear() {
		// Clearing an empty model fires nothing.
		if (!rowData.isEmpty()) {
			rowData.clear();
			// All -1 means type DELETE, all columns, and first and last row both HEADER_ROW, not
			// the removed row range.
			fireTableChanged(new TableModelEvent(this, -1, -1, -1, -1));
		}
	}

	/**
	 * Deletes a row at row <i>i</i>
	 *
	 * @param i the row to be deleted
	 */
	public void deleteRow(int i) {
		// An out-of-range index is ignored and fires no event.
		if (i < 0 || i >= rowData.size()) {
			return;
		}
		rowData.remove(i);
		fireTableChanged(new TableModelEvent(this, -1, -1, -1, -1));
	}

	/**
	 * Returns the column name of the table
	 *
	 * @param column the column index
	 * @return the column name
	 */
	public String getColumnName(int column) {
		// Requires setTable to have been called; the name comes from the column's header value.
		return t.getCol(column).getHeaderValue().toString();
	}

	/**
	 * Returns the row count of the table
	 *
	 * @return the row count of the table
	 */
	public int getRowCount() {
		return rowData.size();
	}

	/**
	 * Returns the column count of the table
	 *
	 * @return the column count of the table
	 */
	public int getColumnCount() {
		// The column count comes from the table, not from the row lists.
		return t.getColumnCount();
	}

	/**
	 * Returns the value at row <i>row</i> and column <i>column</i>
	 *
	 * @param row the row of the value to get
	 * @param column the column of the value to get
	 *
	 * @return the value at row <i>row</i> and column <i>column</i>
	 */
	public Object getValueAt(int row, int column) {
		ArrayList rowd = (ArrayList)rowData.get(row);
		// The column must exist in that row's list; rows inserted with no table attached are
		// empty.
		return rowd.get(column);
	}

	/**
	 * Returns true if the cell at row <i>row</i> and column
	 * <i>column</i> is editable
	 *
	 * @param row the row of the value to check
	 * @param column the column of the value to check
	 *
	 * @return true if the cell is editable
	 */
	public boolean isCellEditable(int row, int column) {
		// A cell is editable unless its column is marked read only; the row does not matter.
		return !t.getCol(column).isReadOnly();
	}

	/**
	 * Sets the value at row <i>row</i> and column <i>column</i>,
	 * notifying listeners only if the value changed
	 *
	 * @param value the new value
	 * @param row the row of the value to set
	 * @param column the column of the value to set
	 */
	public void setValueAt(Object value, int row, int column) {
		ArrayList rowd = (ArrayList)rowData.get(row);
		Object oldValue = rowd.get(column);
		// Both null, or equal values, return early with no update event.
		if(oldValue == null && value == null) {
			return;
		}
		if(value != null && oldValue != null && oldValue.equals(value)) {
			return;
		}
		// A change between null and non-null always fires an update.
		rowd.set(column, value);
		fireTableCellUpdated(row, column);
	}

	/**
	 * Returns the type of the column <i>columnIndex</i>
	 *
	 * @param columnIndex the index of the column to check
	 *
	 * @return the class of the column <i>columnIndex</i>
	 */
	public Class getColumnClass(int columnIndex) {
		// Every column reports String, whatever the cell actually holds.
		return String.class;
	}
}
