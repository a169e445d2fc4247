/*
 * Forwards mouse enter, exit and release events from a LinkComponent to that component's own
 * package-private handlers.
 */
package com.cs.uid.renderer.java.components;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LinkComponent_this_mouseAdapter extends java.awt.event.MouseAdapter {
  /**
   * The label these events are delivered to.
   */
  LinkComponent adaptee;

  LinkComponent_this_mouseAdapter(LinkComponent adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e) {
    adaptee.this_mouseEntered(e);
  }
  public void mouseExited(MouseEvent e) {
    adaptee.this_mouseExited(e);
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.this_mouseReleased(e);
  }
}
