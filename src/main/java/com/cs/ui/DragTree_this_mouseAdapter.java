/*
 * Forwards mouse clicks on a DragTree to its this_mouseClicked method, which handles right-click
 * menus.
 */
package com.cs.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DragTree_this_mouseAdapter extends MouseAdapter {
	DragTree adaptee;

	DragTree_this_mouseAdapter(DragTree adaptee) {
		this.adaptee = adaptee;
	}
	public void mouseClicked(MouseEvent e) {
		adaptee.this_mouseClicked(e);
	}
}
