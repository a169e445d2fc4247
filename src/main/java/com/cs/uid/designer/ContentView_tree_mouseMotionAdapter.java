/*
 * Forwards mouse moves on the content tree to ContentView, which sets the add-mode cursor and
 * status message.
 */
package com.cs.uid.designer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class ContentView_tree_mouseMotionAdapter extends MouseMotionAdapter {
  ContentView adaptee;

  ContentView_tree_mouseMotionAdapter(ContentView adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseMoved(MouseEvent e) {
    adaptee.tree_mouseMoved(e);
  }
}
