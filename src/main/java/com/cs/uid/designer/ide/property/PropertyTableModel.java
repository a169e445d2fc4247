/*
 * Backs a two-column Swing table that shows and edits the properties of one or more selected
 * designer components at once. setComponents copies the selection and keeps only the properties
 * that every selected component has with the same name and type, then refreshes the table; rows
 * index into that shared list. Column 0 shows the property name and column 1 the value. An edit in
 * column 1 is written to every selected component and recorded as one undoable action on the first
 * component's model. getPropertyEditor supplies each row's editor and caches editors by property
 * type.
 */
package com.cs.uid.designer.ide.property;

import com.cs.ui.propertyEditor.SwingEditorSupport;
import com.cs.uid.designer.UIModel_Impl;
import com.cs.uid.designer.ide.undo.PropertyChangeInfo;
import com.cs.uid.designer.ide.undo.PropertySetAction;
import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.util.SortedArrayList;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class PropertyTableModel extends AbstractTableModel {

	/**
	 * Shared by all instances; it sets the order in which getSharedProperties keeps the shared
	 * descriptors.
	 */
	static DescriptorComparator comparator = new DescriptorComparator();

	PropertyDescriptor[] properties;
	/**
	 * Set by setComponents, and all value, type and editor lookups read from components[0]. An
	 * empty selection leaves properties null, so the table shows no rows.
	 */
	UIComponent[] components;

	// Cache of property editors, keyed by property type.
	private Hashtable propEditors = new Hashtable();

	PropertyDescriptor getPropertyDescriptor(int i) {
		return properties[i];
	}

	public void setComponents(List selectedComponents) {
		components = new UIComponent[selectedComponents.size()];
		selectedComponents.toArray(components);
		properties = this.getSharedProperties();
		this.fireTableDataChanged();
	}

	/**
	 * Walks the first component's properties and keeps one only if every other component has a
	 * property with the same name and the identical type class. Example: first component {text:
	 * String, visible: boolean}, second {text: String}; only text survives. Returns null for an
	 * empty selection, which getRowCount turns into zero rows.
	 */
	PropertyDescriptor[] getSharedProperties() {
		int i, j, k;
		boolean isPropertyShared = true;
		UIComponent referenceComponent = null;
		UIComponent c;
		ArrayList sharedProperties = new SortedArrayList(comparator);
		PropertyDescriptor[] referenceProperties = (PropertyDescriptor[]) null, props = null;

		if (components.length < 1)
			return (null);

		referenceComponent = components[0]; // make the first one as reference
		referenceProperties = referenceComponent.getWrapper().getProperties();

		for (j = 0; j < referenceProperties.length; j++) {
			isPropertyShared = true;
			for (i = 0; i < components.length - 1 && isPropertyShared; i++) {
				c = components[i + 1]; // check remaining components
				props = c.getWrapper().getProperties();
				// Reset for each component: the property stays shared only if this component's
				// list has a match, and the outer loop stops at the first component that lacks
				// one.
				isPropertyShared = false;
				for (k = 0; k < props.length; k++) {
					if (referenceProperties[j].getName().equals(props[k].getName())
							&& referenceProperties[j].getPropertyType() == props[k].getPropertyType()) {
						isPropertyShared = true;
						break;
					}
				}
			}
			if (isPropertyShared) {
				sharedProperties.add(referenceProperties[j]);
			}
		}
		// create PropertyDescriptor array
		PropertyDescriptor[] sharedPropertyDesc = new PropertyDescriptor[sharedProperties.size()];
		sharedProperties.toArray(sharedPropertyDesc);

		return sharedPropertyDesc;
	}

	public int getRowCount() {
		if (properties == null)
			return 0;
		else
			return properties.length;
	}

	public int getColumnCount() {
		return 2;
	}

	public boolean isCellEditable(int row, int col) {
		if (col == 0)
			return false;
		else
			return true;
	}

	public Object getValueAt(int row, int col) {
		switch (col) {
			case 0:
				return properties[row].getName();
			case 1:
				// With several components, a value is shown only when they all agree; otherwise
				// the UNDETERMINED_PROPERTY_STATE marker is returned so the editor can show a
				// mixed state.
				if (components.length > 1) {
					if (isAllPropertyValuesSame(row)) {
						Object value = null;
						value = components[0].getWrapper().getProperty(properties[row].getName());
						return value;
					} else {
						Object value = null;
						value = com.cs.ui.propertyEditor.SwingEditorSupport.UNDETERMINED_PROPERTY_STATE;
						return value;
					}
				} else {
					Object value = null;
					value = components[0].getWrapper().getProperty(properties[row].getName());
					return value;
				}
		}
		return null;
	}

	/**
	 * Compares the row's value on each component with the first one's using equals. Any null value
	 * counts as a mismatch, even when all values are null. A single component always yields true,
	 * because the loop body never runs.
	 */
	boolean isAllPropertyValuesSame(int row) {
		// This property is available to all the components
		Object value = null, v = null;

		if (components.length > 1) {
			value = components[0].getWrapper().getProperty(properties[row].getName());
		}
		for (int i = 1; i < components.length; i++) { // check remaining
			// components
			v = components[i].getWrapper().getProperty(properties[row].getName());
			if (value == null && v != null) {
				return false;
			} else {
				if (v == null) {
					return false;
				}
				if (!value.equals(v)) {
					return false;
				}
			}
		}
		return true;
	}

	public void setValueAt(Object aValue, int row, int col) {
		// Drops the mixed-state marker from getValueAt so it is never written into the components.
		if (components.length > 1 && aValue == com.cs.ui.propertyEditor.SwingEditorSupport.UNDETERMINED_PROPERTY_STATE) {
			return;
		}
		try {
			Object oldValue;
			ArrayList undoList = new ArrayList(components.length);

			for (int i = 0; i < components.length; i++) {
				boolean bAddUndo = false;
				String propName = properties[row].getName();

				oldValue = components[i].getWrapper().getProperty(propName);

				// for tabOrder property, ensure it's unique
				if (propName.equals("tabOrder") && !oldValue.equals(aValue)) {
					UIModel_Impl model = (UIModel_Impl) components[i].getNode().getModel();
					int tabOrder = ((Integer) aValue).intValue();
					if (!model.isTabOrderUnique(model.getRoot(), tabOrder))
						return;
				}

				// Only components whose value really changes are written and get an undo entry;
				// values are compared with equals, and null is handled separately.
				if (oldValue != null) {
					if (aValue == null || !oldValue.equals(aValue)) {
						components[i].getWrapper().setProperty(propName, aValue);
						bAddUndo = true;
					}
				} else {
					if (aValue != null) {
						components[i].getWrapper().setProperty(propName, aValue);
						bAddUndo = true;
					}
				}

				if (bAddUndo) {
					PropertyChangeInfo pci = new PropertyChangeInfo(components[i], propName, oldValue, aValue);
					undoList.add(pci);
				}
			}

			// add an undoable action
			if (undoList.size() > 0) {
				PropertySetAction psa = new PropertySetAction(undoList);
				UIModel model = components[0].getNode().getModel();
				model.addUndoableAction(psa);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public Class getPropertyType(int row) {
		return components[0].getWrapper().getPropertyType(properties[row].getName());
	}


	// Return a cached propert editor; if not find, create a new one
	// and cache it.
	public PropertyEditor getPropertyEditor(int row) {
		Class type = getPropertyType(row);
		PropertyEditor editor = null;
		// First, see whether we have cached a custom editor

		if (type != null) {
			editor = (PropertyEditor) propEditors.get(type);
			if (editor != null) {
				return editor;
			}
		}
		// No cached custom editor, see whether the property descriptor specifies one

		Class cls = properties[row].getPropertyEditorClass();
		if (cls != null) {

			try {
				editor = (PropertyEditor) cls.newInstance();
				if (editor != null) {
					// Cache the custom editor
					propEditors.put(type, editor);
				}
			} catch (Exception ex) {
				System.out.println("PropertyTableModel: Instantiation exception creating PropertyEditor");
			}
		} else {
			// No custom editor, see if we have one registered
			editor = PropertyEditorManager.findEditor(type);
			if (editor != null) {
				propEditors.put(type, editor);
			}
			if (editor == null) {
				// fall back to the default editor
				editor = (PropertyEditor) propEditors.get(Object.class);
				if (editor == null) {
					editor = PropertyEditorManager.findEditor(Object.class);
					if (editor != null) {
						propEditors.put(Object.class, editor);
					}
				}
			}
		}

		return editor;
	}

}
