/*
 * Declares a designed component: a name and type string pair, its model node, its events by array
 * or by name, and its ComponentWrapper.
 */
package com.cs.uid.designer.interfaces;

import com.cs.uid.renderer.java.components.ComponentWrapper;

public interface UIComponent {
	public String getName();
	public void setName(String name);
	public String getType();
	public void setType(String type);
	public UIModelNode getNode();
	public UIEvent[] getEvents();
	public UIEvent getEvent(String name);
	public ComponentWrapper getWrapper();
}
