/*
 * Undoes and redoes a batch of property changes by writing each recorded old or new value back
 * through the component's wrapper, in list order.
 */
package com.cs.uid.designer.ide.undo;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.undo.IUndoableRedoableAction;

import java.util.ArrayList;

public class PropertySetAction implements IUndoableRedoableAction {
	PropertyChangeInfo[] changes = null;
	String shortDescription = "";

	/**
	 * Needs at least one change, because a single change reads changes[0] for its description; for
	 * example, component button1 and property text give "Property Change (button1.text)". An empty
	 * list fails there.
	 */
	public PropertySetAction(ArrayList changesArray) {
		changes = new PropertyChangeInfo[changesArray.size()];
		changesArray.toArray(changes);

		if (changes.length > 1) {
			shortDescription = "Multi Node Property Change";
		} else {
			shortDescription = new StringBuffer("Property Change (").append(changes[0].getComponent().getName())
					.append(".")
					.append(changes[0].getPropertyName()).append(")").toString();
		}
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getDescription() {
		return null;
	}

	/**
	 * Failures are printed and swallowed, so one failing component does not stop the rest of the
	 * batch.
	 */
	public void setProperty(UIComponent comp, String propertyName, Object value) {
		try {
			comp.getWrapper().setProperty(propertyName, value);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void undo() {
		PropertyChangeInfo pci;
		for (int i = 0; i < changes.length; i++) {
			pci = changes[i];
			this.setProperty(pci.getComponent(), pci.getPropertyName(), pci.getOldValue());
		}

	}

	public void redo() {
		PropertyChangeInfo pci;
		for (int i = 0; i < changes.length; i++) {
			pci = changes[i];
			this.setProperty(pci.getComponent(), pci.getPropertyName(), pci.getNewValue());
		}

	}
}
