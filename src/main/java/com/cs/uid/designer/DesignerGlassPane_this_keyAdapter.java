/*
 * Relays key pressed and key released events to the matching this_ methods of a DesignerGlassPane;
 * key typed events are ignored.
 */
package com.cs.uid.designer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DesignerGlassPane_this_keyAdapter extends KeyAdapter {
	DesignerGlassPane adaptee;

	DesignerGlassPane_this_keyAdapter(DesignerGlassPane adaptee) {
		this.adaptee = adaptee;
	}
	@Override
	public void keyPressed(KeyEvent e) {
		adaptee.this_keyPressed(e);
	}
	@Override
	public void keyReleased(KeyEvent e) {
		adaptee.this_keyReleased(e);
	}
}
