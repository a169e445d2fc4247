/*
 * Wraps a CF that is built in the constructor and given the inherited fcp as its focus traversal
 * policy. Only controls can be added, and their components go into the CF's content pane.
 * Background is read from and set on that same pane, while size applies to the CF itself. The
 * one-argument message methods pass the CF's title to the two-argument forms.
 */
package com.cs.uid.renderer.java.components;

import com.cs.uid.renderer.java.mdi.CF;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;

public class MDIChildFrameWrapper extends WindowWrapper {

	public MDIChildFrameWrapper() {
		c = new CF(this);
		((CF) c).setFocusTraversalPolicy(fcp);
	}

	public void addControl(ControlWrapper cw) {
		// The parent is set before the control's component is added to the content pane.
		cw.setParent(this);
		((CF) c).getContentPane().add((JComponent) cw.c);
	}

	public void addChild(ComponentWrapper child) throws Exception {
		if (child instanceof ControlWrapper) {
			addControl((ControlWrapper) child);
		} else {
			// Any other kind of wrapper is refused with an exception and is not added.
			throw new Exception("Only a 'Control' can be added to a 'MDIChildFrame'");
		}
	}

	public void setSize(Dimension size) {
		((Component) c).setSize(size);
	}

	public Dimension getSize() {
		return ((Component) c).getSize();
	}

	public void setBackground(Color color) {
		((CF) c).getContentPane().setBackground(color);
	}

	public Color getBackground() {
		return ((CF) c).getContentPane().getBackground();
	}

	// the frame is an internal frame: message boxes have its title
	public void msgBox(String msg) {
		msgBox(((CF) c).getTitle(), msg);
	}

	public boolean confirm(String msg) {
		return confirm(((CF) c).getTitle(), msg);
	}

	public void information(String msg) {
		information(((CF) c).getTitle(), msg);
	}

	public void warning(String msg) {
		warning(((CF) c).getTitle(), msg);
	}
}
