/*
 * Forwards every ActionEvent it receives to the held UIModel_Impl's
 * cmiAlignTopEdges_actionPerformed, keeping the handling logic in that class.
 */
package com.cs.uid.designer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UIModel_Impl_cmiAlignTopEdges_actionAdapter implements ActionListener {
	UIModel_Impl adaptee;

	UIModel_Impl_cmiAlignTopEdges_actionAdapter(UIModel_Impl adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cmiAlignTopEdges_actionPerformed(e);
	}
}
