/*
 * Forwards mouse presses and releases on the content tree to the given ContentView, which handles
 * popups, selection and add clicks.
 */
package com.cs.uid.designer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ContentView_tree_mouseAdapter extends MouseAdapter {
  ContentView adaptee;

  ContentView_tree_mouseAdapter(ContentView adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseReleased(MouseEvent e) {
    adaptee.tree_mouseReleased(e);
  }

  public void mousePressed(MouseEvent e) {
    adaptee.tree_mousePressed(e);
  }
}
