/*
 * Wraps a Swing popup-menu separator line for use inside a menu.
 */
package com.cs.uid.renderer.java.components;

import javax.swing.JPopupMenu;

public class MenuSeperatorWrapper extends ComponentWrapper {

	public MenuSeperatorWrapper() {
		c = new JPopupMenu.Separator();
	}
}
