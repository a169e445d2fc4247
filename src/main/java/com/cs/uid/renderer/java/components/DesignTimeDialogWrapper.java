/*
 * Design-time placeholder for a dialog. It renders as a PanelWrapper's component so the dialog
 * body can be laid out and sized. Title, modality and location are only stored as plain values and
 * are never applied to any window.
 */
package com.cs.uid.renderer.java.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComponent;

public class  DesignTimeDialogWrapper extends ComponentWrapper {
	String title = ""; //$NON-NLS-1$
	PanelWrapper pw = new PanelWrapper();
	private boolean modal;
	private Point location = new Point(0,0);

	public DesignTimeDialogWrapper() {
		c = pw.getComponent();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public Dimension getSize() {
		if (c == null)
			return null;
		return ((Component) c).getSize();
	}

	public void setSize(Dimension d) {
		if (c == null)
			return;
		((Component) c).setSize(d);
	}

	public Point getLocation() {
		if (c == null)
			return null;
		// Returns a copy made by Point.getLocation, so callers cannot move the stored point by
		// changing the result; setLocation, by contrast, keeps the caller's Point object itself.
		return location.getLocation();
	}

	public void setLocation(Point p) {
		if (c == null)
			return;
		location = p;
	}

	public void setBackground(Color color) {
		((JComponent) c).setBackground(color);
	}

	public Color getBackground() {
		return ((JComponent) c).getBackground();
	}
	public void setDefaultText(String newText) {
		setTitle(newText);
	}

	public void setModal(boolean newModal) {
		this.modal = newModal;
	}

	public boolean isModal() {
		return modal;
	}
}
