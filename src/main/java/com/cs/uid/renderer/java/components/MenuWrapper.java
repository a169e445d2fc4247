/*
 * Wraps a Swing JMenu that can hold submenus, menu items and separators, so menus can nest to any
 * depth. Text and enabled state pass straight through to the menu.
 */
package com.cs.uid.renderer.java.components;

import java.awt.Component;

import javax.swing.JMenu;

public class MenuWrapper extends ComponentWrapper {

	public MenuWrapper() {
		c = new JMenu();
	}

	public void addChild(ComponentWrapper child) throws Exception {
		// Each accepted child gets this wrapper as its parent before its Swing component is added.
		// Any other type throws, and nothing is added.
		if (child instanceof MenuWrapper || child instanceof MenuItemWrapper
				|| child instanceof MenuSeperatorWrapper) {
			child.setParent(this);
			((JMenu) c).add((Component) child.getComponent());
		} else {
			throw new Exception("Only a 'Menu', 'MenuItem' or 'MenuSeperator' can be added to a 'Menu'");
		}
	}

	public void setText(String text) {
		((JMenu) c).setText(text);
	}

	public String getText() {
		return ((JMenu) c).getText();
	}

	public void setEnabled(boolean newEnabled) {
		((JMenu) c).setEnabled(newEnabled);
	}

	public boolean isEnabled() {
		return ((JMenu) c).isEnabled();
	}
}
