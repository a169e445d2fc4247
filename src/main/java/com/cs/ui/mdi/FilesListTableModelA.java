/*
 * Package-private table model that behaves like FilesListTableModel: row Vectors inside a Vector,
 * plus a column-name array that sets the column count. Changes fire table events so views refresh.
 */
package com.cs.ui.mdi;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

class FilesListTableModelA extends AbstractTableModel
{
	String columnNames[] = new String[0];
	Vector rows;

	public FilesListTableModelA(Vector rows, String columnNames[])
	{
		super();
		this.rows = rows;
		this.columnNames = columnNames;
	}

	public void setData(Vector V, String ColumnNames[])
	{
		rows = V;
		columnNames = ColumnNames; // replace old names with new names
			super.fireTableChanged(null);
	}


	public String getColumnName(int column)
	{
		if (columnNames[column] != null)
		{
			return columnNames[column];
	 	}
		else
	 	{
			return "";
		}
	}


	/**
	 * Skips the write and the cell event when the value is unchanged, with null matching null.
	 */
	public void setValueAt(Object value, int row, int column)
	{
		Vector rowd = (Vector) rows.get(row);
		Object oldValue = rowd.get(column);
		if (oldValue == null && value == null)
		{
	    return;
		}
		if (value != null && oldValue != null &&oldValue.equals(value))
	 	{
	    return;
	 	}

	 	rowd.set(column, value);
	 	fireTableCellUpdated(row, column);
	}

	public int getColumnCount()
 	{
		return columnNames.length;
 	}

	/**
	 * A null rows vector reports zero rows.
	 */
	public int getRowCount()
	{
		return rows != null ? rows.size() : 0;
 	}


   public Object getValueAt(int aRow, int aColumn)
 	{
		Vector row = (Vector) rows.elementAt(aRow);
		return row.elementAt(aColumn);
 	}

 	/**
 	 * Accepts indexes 0 through the size, with the size meaning append; each new row is filled
 	 * with "" per column. Inserting 2 rows at index 0 fires an insert event for rows 0 to 1.
 	 */
 	public void insertRow(int index, int count)
	{
		int colCount = -1;
		if (this != null)
			colCount = getColumnCount();
		if (index >= 0 && index <= rows.size())
		{
			rows.ensureCapacity(rows.size() + count);
			for (int j = 0; j < count; j++)
			{
				Vector newRow = null;
				if (colCount != -1)
				{
					newRow = new Vector(colCount);
					for (int i = 0; i < colCount; i++)
			    	newRow.add("");

				}
				else
					newRow = new Vector();
				rows.add(index + j, newRow);
			}
			int row = index;
	 		super.fireTableChanged(
				new TableModelEvent(this, row, row + count - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
		}

	}

  public void insertRow(int i)
 	{
		insertRow(i, 1);
	}

	// Properly removes all rows.
  public void clear()
 	{
		if (!rows.isEmpty())
		{
			rows.clear();
			super.fireTableDataChanged();
	 	}
	}


  /**
   * Ignores bad indexes; after a removal the whole table is reported as changed.
   */
  public void deleteRow(int i)
 	{
		if (i >= 0 && i < rows.size())
		{
			rows.remove(i);
			super.fireTableDataChanged();
		}
 	}
 	public void addRow()
 	{
 		insertRow(this.getRowCount(),1);
 	}
 	/**
 	 * Appends count rows at the end via insertRow.
 	 */
 	public void addRow(int count)
  {
 		insertRow(this.getRowCount(),count);
 	}

}
