/*
 * Forwards every property change of a ChildWnd to its this_propertyChange handler.
 */
package com.cs.ui.vhf;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ChildWnd_this_propertyChangeAdapter implements PropertyChangeListener {
    ChildWnd adaptee;

    ChildWnd_this_propertyChangeAdapter(ChildWnd adaptee) {
        this.adaptee = adaptee;
    }
    public void propertyChange(PropertyChangeEvent e) {
        adaptee.this_propertyChange(e);
    }
}
