/*
 * Forwards key presses on the structure list to StructurePanel.list_keyPressed, which edits the
 * selected entry on Enter.
 */
package com.cs.uid.designer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class StructurePanel_list_keyAdapter extends KeyAdapter {
  StructurePanel adaptee;

  StructurePanel_list_keyAdapter(StructurePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void keyPressed(KeyEvent e) {
    adaptee.list_keyPressed(e);
  }
}
