/*
 * Callback an item uses to report that it was pressed and selected.
 */
package com.cs.uid.designer.ide.palette;

import java.util.EventListener;

interface ComponentPaletteItemListener extends EventListener {
	public void onSelected( ComponentPaletteItemListenerEvent e);
}
