/*
 * Forwards each list click to NewTypeDialog.lbTypes_mouseClicked, which holds the selection logic.
 */
package com.cs.ui.vhf;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NewTypeDialog_lbTypes_mouseAdapter extends MouseAdapter {
	NewTypeDialog adaptee;

	NewTypeDialog_lbTypes_mouseAdapter( NewTypeDialog adaptee ) {
		this.adaptee = adaptee;
	}
	
	public void mouseClicked( MouseEvent e ) {
		adaptee.lbTypes_mouseClicked( e );
	}
	
}
