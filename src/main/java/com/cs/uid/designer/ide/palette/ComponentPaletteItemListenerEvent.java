/*
 * Event whose source is the palette item that was pressed.
 */
package com.cs.uid.designer.ide.palette;

import java.util.EventObject;

class ComponentPaletteItemListenerEvent extends EventObject {

	public ComponentPaletteItemListenerEvent(Object source) {
		super(source);
	}

}
