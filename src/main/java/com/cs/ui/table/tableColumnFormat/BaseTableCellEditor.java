package com.cs.ui.table.tableColumnFormat;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * <p>Title: BaseTableCellEditor</p>
 *
 * <p>Description: Base Table Cell Editor </p>
 */
public abstract class BaseTableCellEditor extends AbstractCellEditor implements TableCellEditor {
	private static final long serialVersionUID = 1L;
	/**
	 * The table column format that returned this editor
	 */
	TableColumnFormat tcf;

	/**
	 * True if the current cell is being edited, false otherwise
	 */
	boolean bEditing = false;

	/**
	 * The amount of clicks to start editing the editing component
	 */
	int clickCountToStart = 2;

	/**
	 * Base constructor
	 *
	 * @param tcf the table column format that returned this editor
	 */
	public BaseTableCellEditor(TableColumnFormat tcf) {
		super();
		// tcf is the owning format; subclasses read its settings through their own typed field.
		this.tcf = tcf;
	}

	/**
	 * Configures the editor for this cell. If none is desired, it
	 * returns <code>null</code>.
	 * <p>
	 *
	 * @param   table		  the <code>JTable</code> that is asking the
	 *					  editor to edit; can be <code>null</code>
	 * @param   value		  the value of the cell to be edited; it is
	 *					  up to the specific editor to interpret
	 *					  and draw the value.  For example, if value is
	 *					  the string "true", it could be rendered as a
	 *					  string or it could be rendered as a check
	 *					  box that is checked.  <code>null</code>
	 *					  is a valid value
	 * @param   isSelected	true if the cell is to be rendered with
	 *					highlighting
	 * @param   row		 the row of the cell being edited
	 * @param   column	  the column of the cell being edited
	 * @return  the component for editing
	 */
	abstract public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column);

	/**
	 * Asks the editor if it can start editing using <code>anEvent</code>.
	 * <code>anEvent</code> is in the invoking component's coordinate system.
	 * The editor can not assume the Component returned by
	 * <code>getCellEditorComponent</code> is installed.  This method is
	 * intended for the use of client to avoid the cost of setting up and
	 * installing the editor component if editing is not possible.
	 * If editing can be started this method returns true.
	 * <p>
	 *
	 * @param	anEvent		   the event the editor should use to consider
	 *							whether to begin editing or not
	 * @return  true if editing can be started
	 * @see #shouldSelectCell
	 */
	public boolean isCellEditable(EventObject anEvent) {
		// Mouse events start editing only after clickCountToStart clicks (2 here, 1 in the
		// checkbox and combo editors); any other event, including null, starts editing at once.
		if(anEvent instanceof MouseEvent) {
			if(((MouseEvent)anEvent).getClickCount() >= clickCountToStart) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Returns the internal editor of this cell
	 *
	 * @return the internal editor of this cell
	 */
	public JComponent getEditor() {
		// Editors without an exposed inner component return null; ComboTableCellEditor returns its
		// combo.
		return null;
	};

	/**
	 * Removes a listener registered on this editor
	 * @param l
	 */
	public void removeCellEditorListener(CellEditorListener l) {
		super.removeCellEditorListener(l);
		// JTable removes its listener from the editor when it removes the editor, so this clears
		// the editing flag at the end of each edit.
		bEditing = false;
	}

	/**
	 * Sets whether the cell being edited is in editing mode
	 * @param b
	 */
	public void setEditing(boolean b){
		// Set by subclasses when they hand out their editing component; read back through
		// isEditing.
		bEditing = b;
	}

	/**
	 * Returns true if this cell is being edited
	 * @return bEditing
	 */
	public boolean isEditing(){
		return bEditing;
	}
}
