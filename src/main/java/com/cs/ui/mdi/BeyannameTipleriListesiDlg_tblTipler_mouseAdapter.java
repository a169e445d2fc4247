/*
 * Forwards each mouse click on the types table to the dialog's tblTipler_mouseClicked handler.
 */
package com.cs.ui.mdi;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BeyannameTipleriListesiDlg_tblTipler_mouseAdapter extends MouseAdapter
{
  BynTiplerDlg adaptee;

  BeyannameTipleriListesiDlg_tblTipler_mouseAdapter(BynTiplerDlg adaptee)
  {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e)
  {
    adaptee.tblTipler_mouseClicked(e);
  }
}
