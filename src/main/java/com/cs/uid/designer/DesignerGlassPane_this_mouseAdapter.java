/*
 * Routes the five basic mouse events (click, enter, exit, press and release) to the same-named
 * this_ methods of a DesignerGlassPane.
 */
package com.cs.uid.designer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DesignerGlassPane_this_mouseAdapter extends MouseAdapter {
	/**
	 * Pane that receives every forwarded call.
	 */
	DesignerGlassPane adaptee;

	DesignerGlassPane_this_mouseAdapter(DesignerGlassPane adaptee) {
		this.adaptee = adaptee;
	}
	@Override
	public void mouseClicked(MouseEvent e) {
		adaptee.this_mouseClicked(e);
	}
	@Override
	public void mouseEntered(MouseEvent e) {
		adaptee.this_mouseEntered(e);
	}
	@Override
	public void mouseExited(MouseEvent e) {
		adaptee.this_mouseExited(e);
	}
	@Override
	public void mousePressed(MouseEvent e) {
		adaptee.this_mousePressed(e);
	}
	@Override
	public void mouseReleased(MouseEvent e) {
		adaptee.this_mouseReleased(e);
	}
}
