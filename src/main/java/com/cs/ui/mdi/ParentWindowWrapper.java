/*
 * Exposes a parent component as a WindowWrapper by assigning it to the inherited field c.
 */
package com.cs.ui.mdi;

import com.cs.uid.renderer.java.components.WindowWrapper;

import java.awt.Component;

public class ParentWindowWrapper extends WindowWrapper {

	public ParentWindowWrapper(Component parentWindow) {
		c = parentWindow;
	}
	
}
