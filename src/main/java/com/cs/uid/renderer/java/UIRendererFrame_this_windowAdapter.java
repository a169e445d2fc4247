/*
 * Passes only window-activation events to the frame's this_windowActivated; the other window
 * events are left to WindowAdapter's empty defaults.
 */
package com.cs.uid.renderer.java;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class UIRendererFrame_this_windowAdapter extends WindowAdapter {
	UIRendererFrame adaptee;
	UIRendererFrame_this_windowAdapter(UIRendererFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void windowActivated(WindowEvent e) {
		adaptee.this_windowActivated(e);
	}
}
