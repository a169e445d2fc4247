/*
 * Forwards every action event from the load button to pbGetUI_actionPerformed on the applet
 * instance given to its constructor.
 */
package com.cs.uid.renderer.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UIRendererApplet_pbGetUI_actionAdapter implements ActionListener {
  UIRendererApplet adaptee;
  UIRendererApplet_pbGetUI_actionAdapter(UIRendererApplet adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.pbGetUI_actionPerformed(e);
  }
}
