/*
 * Closes the desktop's selected internal frame if it is closable; nothing happens with no
 * selection, and an exception from setClosed, such as a veto, is ignored.
 */
package com.cs.ui.mdi;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;

class CloseAction2 extends AbstractAction
{
  private static final long serialVersionUID = 1L;
  MyDesktop desktop;

  public CloseAction2(MyDesktop d)
  {
    this.desktop = d;
  }

  public void actionPerformed(ActionEvent e) {
    JInternalFrame f = desktop.getSelectedFrame();
    if (f != null && f.isClosable())
      try { f.setClosed(true);
      } catch (Exception ex) {}
  }
}
