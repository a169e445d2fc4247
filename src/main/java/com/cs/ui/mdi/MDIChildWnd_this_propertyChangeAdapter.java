/*
 * Passes every property change of its MDIChildWnd to this_propertyChange, which acts only on
 * "closed"; registered in jbInit.
 */
package com.cs.ui.mdi;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class MDIChildWnd_this_propertyChangeAdapter implements
	PropertyChangeListener {
    MDIChildWnd adaptee;

    MDIChildWnd_this_propertyChangeAdapter(MDIChildWnd adaptee) {
	this.adaptee = adaptee;
    }

    public void propertyChange(PropertyChangeEvent e) {
	adaptee.this_propertyChange(e);
    }
}
