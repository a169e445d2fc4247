/*
 * Forwards the Browse button's action events to the frame's pbBrowse_actionPerformed, so the
 * handler can stay an ordinary frame method.
 */
package com.cs.uid.renderer.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UIRendererFrame_pbBrowse_actionAdapter implements ActionListener {
  UIRendererFrame adaptee;
  UIRendererFrame_pbBrowse_actionAdapter(UIRendererFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.pbBrowse_actionPerformed(e);
  }
}
