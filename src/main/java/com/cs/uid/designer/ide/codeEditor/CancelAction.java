/*
 * Action whose only effect is to hide the PopupList passed to its constructor.
 */
package com.cs.uid.designer.ide.codeEditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction
    extends AbstractAction {
  PopupList pl;

  CancelAction(PopupList pl) {
    this.pl = pl;
  }

  public void actionPerformed(ActionEvent e) {
    pl.hide();
  }

}
