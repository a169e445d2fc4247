/*
 * Stands in for a bean at design time as a plain Swing panel that has no layout manager, an etched
 * border and the shared default panel background. Its property accessors pass straight through to
 * that panel. Only controls can be added as children, and their own components go directly into
 * the panel.
 */
package com.cs.uid.renderer.java.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class DesignTimeBeanWrapper extends ComponentWrapper {
	/**
	 * Shared by every instance, so each new panel gets the same border object.
	 */
	static Border etched = BorderFactory.createEtchedBorder();
	static Color color = PanelWrapper.DEFAULTBACKGROUNDCOLOR;
	private Point location = new Point(0, 0);
	public DesignTimeBeanWrapper() {
		JPanel p = new JPanel();
		// With a null layout, added controls keep whatever bounds they set themselves and nothing
		// arranges them.
		p.setLayout(null);
		p.setBackground(color);
		p.setBorder(etched);
		c = p;
	}
	public void setBackground(Color color) {
		((JComponent) c).setBackground(color);
	}
	public Color getBackground() {
		return ((JComponent) c).getBackground();
	}
	
	public Dimension getSize() {
		// When there is no component, size reads as null and the setters do nothing, while
		// isEnabled and isVisible report true.
		if (c == null)
			return null;
		return ((Component) c).getSize();
	}

	public void setSize(Dimension d) {
		if (c == null)
			return;
		((Component) c).setSize(d);
	}

	public void setEnabled(boolean newEnabled) {
		if (c == null)
			return;
		((JComponent) c).setEnabled(newEnabled);
	}

	public boolean isEnabled() {
		if (c == null)
			return true;
		return ((JComponent) c).isEnabled();
	}

	public void setVisible(boolean newVisible) {
		if (c == null)
			return;
		((JComponent) c).setVisible(newVisible);
	}

	public boolean isVisible() {
		if (c == null)
			return true;
		return ((JComponent) c).isVisible();
	}

	public void addControl(ControlWrapper cw) {
		((JComponent) c).add((JComponent) cw.c);
	}

	/**
	 * Anything other than a ControlWrapper is rejected with an exception instead of being ignored.
	 */
	public void addChild(ComponentWrapper child) throws Exception {
		if (child instanceof ControlWrapper) {
			addControl((ControlWrapper) child);
		} else {
			throw new Exception("Only a 'Control' can be added to a 'Pane'");
		}
	}

}
