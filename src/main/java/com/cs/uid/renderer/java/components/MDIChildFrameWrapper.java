package com.cs.uid.renderer.java.components;

import com.cs.uid.renderer.java.mdi.CF;
import com.cs.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class MDIChildFrameWrapper extends WindowWrapper {

	public MDIChildFrameWrapper() {
		c = new CF(this);
		((CF) c).setFocusTraversalPolicy(fcp);
	}

	public void addControl(ControlWrapper cw) {
		cw.setParent(this);
		((CF) c).getContentPane().add((JComponent) cw.c);
	}

	public void addChild(ComponentWrapper child) throws Exception {
		if (child instanceof ControlWrapper) {
			addControl((ControlWrapper) child);
		} else {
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

	// the frame is an internal frame, not a Window: message boxes are shown over it
	String title(String title) {
		return title != null ? title : ((CF) c).getTitle();
	}

	public void msgBox(String title, String msg) {
		JOptionPane.showMessageDialog((Component) c, Utils.b2html(msg), title(title), JOptionPane.OK_OPTION);
	}

	public boolean confirm(String title, String msg) {
		return JOptionPane.showConfirmDialog((Component) c, Utils.b2html(msg), title(title),
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	public void information(String title, String msg) {
		JOptionPane.showMessageDialog((Component) c, Utils.b2html(msg), title(title), JOptionPane.INFORMATION_MESSAGE);
	}

	public void warning(String title, String msg) {
		JOptionPane.showMessageDialog((Component) c, Utils.b2html(msg), title(title), JOptionPane.WARNING_MESSAGE);
	}
}
