/*
 * Records one property change of a component for undo: the component, the property name, and the
 * old and new values. Rectangle, Dimension and Point values are copied when stored and copied
 * again on each get. Neither the caller nor a reader can alter the recorded geometry.
 */
package com.cs.uid.designer.ide.undo;

import com.cs.uid.designer.interfaces.UIComponent;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class PropertyChangeInfo {

	UIComponent comp;
	private String propertyName;
	private Object oldValue;
	private Object newValue;

	public PropertyChangeInfo(UIComponent c, String propertyName, Object oldValue, Object newValue) {
		this.comp = c;
		this.propertyName = propertyName;
		this.oldValue = copy(oldValue);
		this.newValue = copy(newValue);
	}

	// geometry values are mutable; keep own copies so later edits don't change the history
	static Object copy(Object value) {
		if (value instanceof Rectangle)
			return new Rectangle((Rectangle) value);
		if (value instanceof Dimension)
			return new Dimension((Dimension) value);
		if (value instanceof Point)
			return new Point((Point) value);
		// Any other value, including null, is kept by reference.
		return value;
	}

	public UIComponent getComponent() {
		return comp;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public Object getOldValue() {
		return copy(oldValue);
	}

	public Object getNewValue() {
		return copy(newValue);
	}
}
