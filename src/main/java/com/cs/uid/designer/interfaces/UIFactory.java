/*
 * Declares creation methods for models, model nodes, components, icons, and palette pages and
 * items.
 */
package com.cs.uid.designer.interfaces;

public interface UIFactory {
	public UIModel newModel();
	public UIModelNode newModelNode();
	public UIComponent newComponent();
	public UIIcon newIcon();
	public UIComponentPalettePage newComponentPalettePage();
	public UIComponentPaletteItem newComponentPaletteItem();
}
