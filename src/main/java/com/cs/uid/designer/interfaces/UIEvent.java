/*
 * Declares a named event of a component, bound to a handler by name.
 */
package com.cs.uid.designer.interfaces;

public interface UIEvent {
	public String getName();
	public void setHandlerName(String handlerName);
	public String getHandlerName();
	public UIComponent getComponent();
}
