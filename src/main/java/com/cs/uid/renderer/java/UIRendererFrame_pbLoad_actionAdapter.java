/*
 * Forwards the Load button's action events to the frame's pbLoad_actionPerformed, so loading logic
 * stays in the frame itself.
 */
package com.cs.uid.renderer.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UIRendererFrame_pbLoad_actionAdapter implements ActionListener {
	UIRendererFrame adaptee;
	UIRendererFrame_pbLoad_actionAdapter(UIRendererFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.pbLoad_actionPerformed(e);
	}
}
