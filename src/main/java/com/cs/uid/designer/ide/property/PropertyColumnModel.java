package com.cs.uid.designer.ide.property;

import com.cs.ui.propertyEditor.SwingEditorSupport;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Columns of the property sheet: the property name, and its value shown and edited
 * by the PropertyEditor of the row (PropertyTableModel.getPropertyEditor).
 */
public class PropertyColumnModel extends DefaultTableColumnModel {

	public PropertyColumnModel() {
		TableColumn column = new TableColumn(0, 100);
		column.setHeaderValue("Property");
		column.setCellRenderer(new PropertiesPanelNameRenderer());
		addColumn(column);

		column = new TableColumn(1, 150);
		column.setHeaderValue("Value");
		column.setCellRenderer(new PropertyValueRenderer());
		column.setCellEditor(new PropertyValueEditor());
		addColumn(column);
	}

	// gets the editor ready for a value of the row's property
	static void initEditor(PropertyEditor editor, JTable table, int row, Object value) {
		if (editor instanceof SwingEditorSupport) {
			((SwingEditorSupport) editor).init(((PropertyTableModel) table.getModel()).getPropertyDescriptor(row));
		}
		editor.setValue(value);
	}

	/**
	 * Paints a value with an editor component of its own (the model's editor may be editing a cell);
	 * an undetermined value is blank.
	 */
	static class PropertyValueRenderer extends DefaultTableCellRenderer {
		Hashtable editors = new Hashtable();

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			PropertyEditor editor = ((PropertyTableModel) table.getModel()).getPropertyEditor(row);
			if (value == SwingEditorSupport.UNDETERMINED_PROPERTY_STATE || editor == null) {
				return super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
			}
			PropertyEditor renderEditor = (PropertyEditor) editors.get(editor.getClass());
			if (renderEditor == null) {
				try {
					renderEditor = (PropertyEditor) editor.getClass().newInstance();
					editors.put(editor.getClass(), renderEditor);
				} catch (Exception ex) {
					renderEditor = editor;
				}
			}
			if (renderEditor != editor) {
				initEditor(renderEditor, table, row, value);
				Component comp = renderEditor.getCustomEditor();
				if (comp != null) {
					return comp;
				}
			}
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
	}

	/**
	 * Edits a value with the row's editor; each change of the editor's value is set through the table.
	 */
	static class PropertyValueEditor extends AbstractCellEditor implements TableCellEditor, PropertyChangeListener {
		PropertyEditor editor;
		JTable table;
		int row;
		int column;

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {
			if (editor != null) {
				editor.removePropertyChangeListener(this);
			}
			this.table = table;
			this.row = row;
			this.column = column;
			editor = ((PropertyTableModel) table.getModel()).getPropertyEditor(row);
			initEditor(editor, table, row, value);
			editor.addPropertyChangeListener(this);
			return editor.getCustomEditor();
		}

		public Object getCellEditorValue() {
			return editor.getValue();
		}

		public boolean stopCellEditing() {
			// a text field still being typed in gives its text to the editor first
			Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			if (focused instanceof JTextField && SwingUtilities.isDescendingFrom(focused, editor.getCustomEditor())) {
				((JTextField) focused).postActionEvent();
			}
			return super.stopCellEditing();
		}

		public void propertyChange(PropertyChangeEvent evt) {
			// a text field losing the focus after the editing was canceled (another selection) sets nothing
			if (table.getCellEditor() == this)
				table.setValueAt(editor.getValue(), row, column);
		}
	}
}
