/*
 * Forwards the refresh menu item's action events to DragTree.refreshItem_actionPerformed, which
 * reloads the selected node.
 */
package com.cs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DragTree_refreshItem_actionAdapter implements ActionListener {
	DragTree adaptee;

	DragTree_refreshItem_actionAdapter(DragTree adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.refreshItem_actionPerformed(e);
	}
}
