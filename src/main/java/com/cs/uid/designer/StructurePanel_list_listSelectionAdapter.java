/*
 * Hands each selection change on the structure list to StructurePanel.list_valueChanged, so the
 * panel can tell its CF which entry is selected.
 */
package com.cs.uid.designer;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class StructurePanel_list_listSelectionAdapter implements ListSelectionListener {
  StructurePanel adaptee;

  StructurePanel_list_listSelectionAdapter(StructurePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void valueChanged(ListSelectionEvent e) {
    adaptee.list_valueChanged(e);
  }
}
