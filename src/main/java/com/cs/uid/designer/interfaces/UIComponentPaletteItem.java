/*
 * Declares a palette entry pairing a display name with a component type and icon URL.
 */
package com.cs.uid.designer.interfaces;

public interface UIComponentPaletteItem {
	public String getName();
	public String getComponentType();
	public void setName(String name);
	public void setComponentType(String type);
	public void setIconURL(String utl);
}
