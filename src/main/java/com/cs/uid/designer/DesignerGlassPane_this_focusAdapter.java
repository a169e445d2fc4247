/*
 * Relays focus gained and focus lost events to the matching this_focusGained and this_focusLost
 * methods of the DesignerGlassPane it wraps.
 */
package com.cs.uid.designer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DesignerGlassPane_this_focusAdapter extends FocusAdapter {
	DesignerGlassPane adaptee;

	DesignerGlassPane_this_focusAdapter(DesignerGlassPane adaptee) {
		this.adaptee = adaptee;
	}
	@Override
	public void focusGained(FocusEvent e) {
		adaptee.this_focusGained(e);
	}
	@Override
	public void focusLost(FocusEvent e) {
		adaptee.this_focusLost(e);
	}
}
