/*
 * Callback interface that receives the newly selected item from a UIComponentPalette it is
 * registered with.
 */
package com.cs.uid.designer.interfaces.event;

import com.cs.uid.designer.interfaces.UIComponentPaletteItem;

import java.util.EventListener;

public interface UIComponentPaletteListener extends EventListener {
	public void selectionChanged(UIComponentPaletteItem item);
}
