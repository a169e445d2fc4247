/*
 * Declares a palette of named pages of items that reports its current item and page and can clear
 * the selection. Pages are added and removed by name. Listeners registered here receive the newly
 * selected item through UIComponentPaletteListener.
 */
package com.cs.uid.designer.interfaces;

import com.cs.uid.designer.interfaces.event.UIComponentPaletteListener;

public interface UIComponentPalette {
	public UIComponentPaletteItem getSelectedItem();
	public UIComponentPalettePage getSelectedPage();
	public void clearSelection();
	public UIComponentPalettePage addPage(String name);
	public void removePage(String name);
	public void addUIComponentPaletteListener(UIComponentPaletteListener l);
	public void removeUIComponentPaletteListener(UIComponentPaletteListener l);
}
