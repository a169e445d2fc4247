/*
 * Forwards resize events on a DesignerGlassPane to that pane's this_componentResized method.
 */
package com.cs.uid.designer;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DesignerGlassPane_this_componentAdapter extends ComponentAdapter {
	DesignerGlassPane adaptee;

	DesignerGlassPane_this_componentAdapter(DesignerGlassPane adaptee) {
		this.adaptee = adaptee;
	}
	@Override
	public void componentResized(ComponentEvent e) {
		adaptee.this_componentResized(e);
	}
}
