/*
 * Declares a named palette page that holds items and reports its selected item.
 */
package com.cs.uid.designer.interfaces;

public interface UIComponentPalettePage {
	public String getName();
	public void addItem(UIComponentPaletteItem item);
	public void removeItem(UIComponentPaletteItem item);
	public UIComponentPaletteItem getSelectedItem();
}
