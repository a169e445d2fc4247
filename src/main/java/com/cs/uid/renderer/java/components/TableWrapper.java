/*
 * Wraps a Swing JTable, normally a SimpleTable, as a UI component. Its columns come from
 * TableColumnWrapper children, and its model, selection and mouse events are republished as named
 * UI events. The table is built in the constructor except at design time, when addColumn builds it
 * on first use, and attachTable can adopt an existing table instead. Row and selection calls are
 * forwarded to the SimpleTable. The autoDelete and autoInsert flags are held in fields until a
 * SimpleTable exists to receive them.
 */
package com.cs.uid.renderer.java.components;

import com.cs.ui.table.SimpleTable;
import com.cs.uid.renderer.java.components.event.ClickedEvent;
import com.cs.uid.renderer.java.components.event.SelChangedEvent;
import com.cs.uid.renderer.java.components.event.TableDataChangedEvent;
import com.cs.uid.renderer.java.runtime.UIRunTime;
import com.cs.util.Utils;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class TableWrapper extends ComponentWrapper implements TableModelListener,ListSelectionListener
{
	/**
	 * Always set together with the inherited c, so both refer to the same table.
	 */
	JTable table;
	
	/**
	 * Kept only for the tabOrder bean property; nothing here reads it except getTabOrder.
	 */
	private int         tabOrder = 0;
	/**
	 * These hold the settings only while no SimpleTable exists; createTable and attachTable copy
	 * true values onto the new table.
	 */
	private boolean     autoDelete;
	private boolean     autoInsert;

	/**
	 * Column wrappers in the order they were added; getColumn indexes into this list and
	 * getColumnCount reports its size, not the JTable's.
	 */
	ArrayList           columns = new ArrayList(6);
	
	/**
	 * Built on the first fire and reused for every later selChanged or clicked event, since these
	 * carry only the source.
	 */
	SelChangedEvent     selChangedEvent = null;
	ClickedEvent        clickedEvent = null;
	
	public TableWrapper()
	{
		super();
		
		// At design time no Swing table is built here; addColumn creates one on demand.
		if (!UIRunTime.isDesignTime())
			createTable();
	}
	
	public JTable getTable()
	{
		return table;
	}
	
	/**
	 * Adopts an existing table. Only model changes are forwarded for it, because the selection and
	 * click listeners are registered in createTable alone.
	 */
	public void attachTable(JTable t)
	{
		c = t; 
		table = t;
		if (table instanceof SimpleTable)
		{
			SimpleTable t2 = (SimpleTable)t;
			table.getModel().addTableModelListener(this);
			if (autoDelete)
				t2.setAutoDelete(true);
			if (autoInsert)
				t2.setAutoInsert(true);
		}
	}

	public TableColumnWrapper getColumn(int index)
	{
		return (TableColumnWrapper)columns.get(index);
	}
	
	public void addColumn(TableColumnWrapper col)
	{
		// A table skipped at design time is created here, so columns can still be added.
		if (table == null)
			createTable();

		// Columns are recorded only for a SimpleTable, which keeps the columns list and the
		// table's own columns in step.
		if (table instanceof SimpleTable)
		{
			columns.add(col);
			((SimpleTable)table).addColumn(col.getTableColumn());
		}
	}

	void createTable()
	{
		SimpleTable t;
		
		c = t = new SimpleTable();
		
		// Columns come solely from addColumn, never from the model.
		t.setAutoCreateColumnsFromModel(false);
		table = t;
		// Model edits, settled selections and mouse clicks are routed to the dataChanged,
		// selChanged and clicked events below.
		table.getModel().addTableModelListener(this);
		t.getSelectionModel().addListSelectionListener(this);
		t.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				tableClicked();
			}
		});
		
		if (autoDelete)
			t.setAutoDelete(true);
		if (autoInsert)
			t.setAutoInsert(true);
		
		// synchronize the component's name
		t.setName(getName());
	}
	
	/**
	 * Rejects any child that is not a column, so a table holds nothing but columns.
	 */
	public void addChild(ComponentWrapper child) throws Exception
	{
		if (child instanceof TableColumnWrapper)
		{
			addColumn((TableColumnWrapper)child);
		}
		else
		{
			throw new Exception("Only a 'TableColumn' can be added to a 'Table'");
		}
	}

	public void setEnabled(boolean newEnabled)
	{
		table.setEnabled(newEnabled);
	}
	
	public boolean isEnabled()
	{
		return table.isEnabled();
	}

	public void setTabOrder(int tabOrder) 
	{
		this.tabOrder = tabOrder;
	}

	public int getTabOrder() 
	{
		return tabOrder;
	}

	public int getRowCount()
	{
		// Returns 0 while no table exists yet.
		if (table == null)
			return 0;
		return table.getRowCount();
	}
	
	public int getColumnCount()
	{
		return columns.size();
	}
	
	public Object getData(int row, int column)
	{
		if (table == null)
			return null;
		return table.getValueAt(row, column);
	}
	
	public void setData(int row, int column, Object val)
	{
		table.setValueAt(val, row, column);
	}
	
	/**
	 * This method and the selection and row methods below cast to SimpleTable, so a SimpleTable
	 * must be in place.
	 */
	public int getSelectedRow()
	{
		return ((SimpleTable)table).getSelectedRow();
	}
	
	public void setSelectedRow(int i)
	{
		((SimpleTable)table).setSelectedRow2(i);
	}

	public int getSelectedColumn()
	{
		return ((SimpleTable)table).getSelectedColumn();
	}
	
	public void setSelectedColumn(int i)
	{
		((SimpleTable)table).setColumnSelectionInterval(i,i);
	}

	/**
	 * Calls insertRow with the same index count times; a count of zero or less inserts nothing.
	 */
	public void insertRow(int index,int count)
	{
		for (int i = 0; i < count; i++)
			((SimpleTable)table).insertRow(index);
	}
	public void insertRow(int index)
	{
		((SimpleTable)table).insertRow(index);
	}
	public void addRow(int count)
	{
		((SimpleTable)table).addRow(count);
	}
	public void addRow()
	{
		((SimpleTable)table).addRow();
	}
	
	public void deleteRow(int index)
	{
		((SimpleTable)table).deleteRow(index);
	}
	
	public void clear()
	{
		((SimpleTable)table).clear();
	}
	
	/**
	 * Copies the model event's first row, column and type, where the type is
	 * TableModelEvent.INSERT, UPDATE or DELETE.
	 */
	public void tableChanged(TableModelEvent e) 
	{
		fireTableDataChanged(new TableDataChangedEvent(this, e.getFirstRow(), e.getColumn(),e.getType()));
	}
	
	public void tableClicked()
	{
		fireClicked();
	}
	
	public void valueChanged(ListSelectionEvent e)
	{
		// Skips events that are still adjusting, so a drag selection raises selChanged once, when
		// it settles.
		if (e.getValueIsAdjusting())
			return;
		fireSelChanged();
	}

	/**
	 * Each dataChanged gets a fresh event because it carries row, column and type; nothing is
	 * built when no listener is registered.
	 */
	void fireTableDataChanged(TableDataChangedEvent e) 
	{
		if (hasListenerForEvent("dataChanged"))
			fireUIEvent("dataChanged", e);
	}
	
	void fireSelChanged()
	{
		if (hasListenerForEvent("selChanged"))
		{
			if (selChangedEvent == null)
				selChangedEvent = new SelChangedEvent(this);
			fireUIEvent("selChanged", selChangedEvent);
		}
	}
	
	void fireClicked()
	{
		if (hasListenerForEvent("clicked"))
		{
			if (clickedEvent == null)
				clickedEvent = new ClickedEvent(this);
			fireUIEvent("clicked", clickedEvent);
		}
	}
	
	/**
	 * Before a SimpleTable exists, the value is remembered for createTable or attachTable.
	 * Afterwards it goes straight to the table and the field is left unchanged.
	 */
	public void setAutoDelete(boolean autoDelete)
	{
		if (!(table instanceof SimpleTable) || table == null)
			this.autoDelete = autoDelete;
		else
			((SimpleTable)table).setAutoDelete(autoDelete);
	}

	/**
	 * Reads from the same place the setter writes to.
	 */
	public boolean isAutoDelete()
	{
		if (!(table instanceof SimpleTable) || table == null)
			return autoDelete;
		else
			return ((SimpleTable)table).isAutoDelete();
	}
	
	public void setAutoInsert(boolean autoInsert)
	{
		if (!(table instanceof SimpleTable) || table == null)
			this.autoInsert = autoInsert;
		else
			((SimpleTable)table).setAutoInsert(autoInsert);
	}

	public boolean isAutoInsert()
	{
		if (!(table instanceof SimpleTable) || table == null)
			return autoInsert;
		else
			return ((SimpleTable)table).isAutoInsert();
	}
	
	/**
	 * Does nothing without a table; otherwise it focuses the table and passes the component to
	 * Utils.selectParentTab.
	 */
	public void focus()
	{
		if (table != null)
		{
			table.requestFocus();
			Utils.selectParentTab((Component)c);
		}
	}
	
	/**
	 * Repeats the naming done in createTable after the base class is prepared, so the table takes
	 * the name the wrapper has at this point.
	 */
	public void prepared()
	{
		super.prepared();
		
		// synchronize the component's name
		if (table instanceof SimpleTable)
			((SimpleTable)table).setName(getName());
	}
}
