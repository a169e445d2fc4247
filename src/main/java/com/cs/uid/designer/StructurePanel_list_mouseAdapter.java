/*
 * Relays mouse clicks on the structure list to StructurePanel.list_mouseClicked, which edits the
 * selected entry on a double click.
 */
package com.cs.uid.designer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class StructurePanel_list_mouseAdapter extends MouseAdapter {
  StructurePanel adaptee;

  StructurePanel_list_mouseAdapter(StructurePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.list_mouseClicked(e);
  }
}
