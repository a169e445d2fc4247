/*
 * Relays popup menu notifications to the Editor: becoming visible and becoming invisible each call
 * the matching Editor method, while a cancel does nothing here.
 */
package com.cs.uid.designer.ide.codeEditor;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class Editor_popup_popupMenuAdapter implements PopupMenuListener {
  Editor adaptee;

  Editor_popup_popupMenuAdapter(Editor adaptee) {
    this.adaptee = adaptee;
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    adaptee.popup_popupMenuWillBecomeVisible(e);
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    adaptee.popup_popupMenuWillBecomeInvisible(e);
  }

  public void popupMenuCanceled(PopupMenuEvent e) {
  }
}
