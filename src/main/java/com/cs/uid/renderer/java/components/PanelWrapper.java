/*
 * Wraps a JPanel that has no layout manager, so each added control keeps the bounds it was given.
 * Only control wrappers can be added, and each is linked back to this panel as its parent.
 */
package com.cs.uid.renderer.java.components;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class PanelWrapper extends ControlWrapper {
	/**
	 * The constructor reads this field, so reassigning it changes only panels built afterwards.
	 */
	public static Color DEFAULTBACKGROUNDCOLOR = new Color(218, 224, 218);

	public PanelWrapper() {
		JPanel p = new JPanel();
		p.setLayout(null);
		p.setBackground(DEFAULTBACKGROUNDCOLOR);
		c = p;
	}

	public void addControl(ControlWrapper cw) {
		cw.setParent(this);
		((JComponent) c).add((JComponent) cw.c);
	}

	public void addChild(ComponentWrapper child) throws Exception {
		if (child instanceof ControlWrapper) {
			addControl((ControlWrapper) child);
		} else {
			throw new Exception("Only a 'Control' can be added to a 'Panel'");
		}
	}

	public void setBackground(Color color) {
		((JComponent) c).setBackground(color);
	}

	public Color getBackground() {
		return ((JComponent) c).getBackground();
	}
}
