/*
 * Wraps a Swing JMenuBar as a component wrapper that accepts only menus as children.
 */
package com.cs.uid.renderer.java.components;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class MainMenuWrapper extends ComponentWrapper {

	public MainMenuWrapper() {
		c = new JMenuBar();
	}

	public JMenuBar getMenuBar() {
		return (JMenuBar) c;
	}

	public void addChild(ComponentWrapper child) throws Exception {
		// Each menu gets this wrapper as its parent before its JMenu joins the bar; any other type
		// throws and adds nothing.
		if (child instanceof MenuWrapper) {
			child.setParent(this);
			getMenuBar().add((JMenu) child.getComponent());
		} else {
			throw new Exception("Only a 'Menu' can be added to a 'MainMenu'");
		}
	}
}
