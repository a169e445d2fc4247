/*
 * Forwards the activated, deactivated, closing, opened and closed internal-frame events to the
 * matching handlers of the MDIChildWnd it was built for, so that frame's focus, menu and close
 * logic runs from Swing's listener calls. MDIChildWnd registers one in jbInit.
 */
package com.cs.ui.mdi;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class MDIChildWnd_this_internalFrameAdapter extends InternalFrameAdapter {
	MDIChildWnd adaptee;

	MDIChildWnd_this_internalFrameAdapter(MDIChildWnd adaptee) {
		this.adaptee = adaptee;
	}

	public void internalFrameDeactivated(InternalFrameEvent e) {
		adaptee.this_internalFrameDeactivated(e);
	}

	public void internalFrameActivated(InternalFrameEvent e) {
		adaptee.this_internalFrameActivated(e);
	}

	public void internalFrameClosing(InternalFrameEvent e) {
		adaptee.this_internalFrameClosing(e);
	}

	public void internalFrameOpened(InternalFrameEvent e) {
		adaptee.this_internalFrameOpened(e);
	}

	public void internalFrameClosed(InternalFrameEvent e) {
		adaptee.this_internalFrameClosed(e);
	}
}
