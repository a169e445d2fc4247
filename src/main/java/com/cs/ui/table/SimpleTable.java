package com.cs.ui.table;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * <p>Title: SimpleTable</p>
 *
 * <p>Description: The data grid of the forms. Its columns are
 * SimpleTableColumns, each holding its values in its own column of the
 * SimpleTableModel. With auto insert, Down or Enter on the last row appends
 * a row (unless that row is empty); with auto delete, Ctrl+Del deletes the
 * selected row and an empty last row is deleted when the selection leaves
 * it. </p>
 */
public class SimpleTable extends Table {
	private static final long serialVersionUID = 1L;

	/**
	 * The selection color of all the tables created after it is set
	 */
	static Color defaultSelectionColor = null;

	SimpleTableModel model = new SimpleTableModel();
	boolean autoInsert = false;
	boolean autoDelete = false;

	public SimpleTable() {
		setAutoCreateColumnsFromModel(false);
		model.setTable(this);
		setModel(model);
		if (defaultSelectionColor != null) {
			setSelectionBackground(defaultSelectionColor);
		}
		installAutoInsert("selectNextRow");
		installAutoInsert("selectNextRowCell");
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.CTRL_DOWN_MASK), "autoDeleteRow");
		getActionMap().put("autoDeleteRow", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				int row = getSelectedRow();
				if (!autoDelete || row == -1) {
					return;
				}
				deleteRow(row);
				setSelectedRow2(Math.min(row, getRowCount() - 1));
			}
		});
	}

	/**
	 * Sets the selection color of the tables created from now on
	 */
	public static void setDefaultSelectionColor(int r, int g, int b) {
		defaultSelectionColor = new Color(r, g, b);
	}

	protected TableColumnModel createDefaultColumnModel() {
		return new TableColModel();
	}

	protected JTableHeader createDefaultTableHeader() {
		return new TableHeader(columnModel);
	}

	/**
	 * Wraps a row navigation action so that, with auto insert, it appends
	 * a row when it is done on the last row
	 *
	 * @param name the name of the action
	 */
	void installAutoInsert(String name) {
		final Action action = getActionMap().get(name);
		getActionMap().put(name, new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				int last = getRowCount() - 1;
				if (autoInsert && getSelectedRow() == last) {
					stopEditing();
					if (last == -1 || !isRowEmpty(last)) {
						addRow();
					}
				}
				action.actionPerformed(e);
			}
		});
	}

	/**
	 * Returns the column whose values are column <i>i</i> of the model
	 *
	 * @param i the model index of the column
	 * @return the column
	 */
	public SimpleTableColumn getCol(int i) {
		return (SimpleTableColumn) getColumnModel().getColumn(convertColumnIndexToView(i));
	}

	/**
	 * Adds a column, giving it the next model column and padding the rows
	 *
	 * @param column the column to add
	 */
	public void addColumn(TableColumn column) {
		column.setModelIndex(getColumnCount());
		if (column.getHeaderValue() == null) {
			column.setHeaderValue("");
		}
		super.addColumn(column);
		for (int i = 0; i < model.rowData.size(); i++) {
			ArrayList row = (ArrayList) model.rowData.get(i);
			while (row.size() < getColumnCount()) {
				row.add("");
			}
		}
	}

	/**
	 * Deletes an empty last row when the selection leaves it
	 */
	public void changeSelection(int row, int column, boolean toggle, boolean extend) {
		int last = getRowCount() - 1;
		if (autoDelete && row < last && getSelectedRow() == last) {
			stopEditing();
			if (isRowEmpty(last)) {
				model.deleteRow(last);
			}
		}
		super.changeSelection(row, column, toggle, extend);
	}

	/**
	 * Returns true if no cell of the row holds a value
	 */
	boolean isRowEmpty(int row) {
		for (int i = 0; i < model.getColumnCount(); i++) {
			Object o = model.getValueAt(row, i);
			if (o != null && !o.toString().equals("")) {
				return false;
			}
		}
		return true;
	}

	void stopEditing() {
		if (isEditing()) {
			getCellEditor().stopCellEditing();
		}
	}

	public boolean isAutoInsert() {
		return autoInsert;
	}

	public void setAutoInsert(boolean autoInsert) {
		this.autoInsert = autoInsert;
	}

	public boolean isAutoDelete() {
		return autoDelete;
	}

	public void setAutoDelete(boolean autoDelete) {
		this.autoDelete = autoDelete;
	}

	/**
	 * Selects row <i>row</i> and scrolls it into view; -1 clears the selection
	 *
	 * @param row the row to select
	 */
	public void setSelectedRow2(int row) {
		if (row == -1) {
			clearSelection();
			return;
		}
		setRowSelectionInterval(row, row);
		scrollRectToVisible(getCellRect(row, 0, true));
	}

	public void addRow() {
		stopEditing();
		model.addRow();
	}

	public void addRow(int count) {
		stopEditing();
		model.addRow(count);
	}

	public void insertRow(int i) {
		stopEditing();
		model.insertRow(i);
	}

	public void deleteRow(int i) {
		stopEditing();
		model.deleteRow(i);
	}

	public void clear() {
		stopEditing();
		model.clear();
	}
}
