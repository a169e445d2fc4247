/*
 * Forwards the fired-events Remove button's action events to
 * BeanInfoDlg.removeEvent_actionPerformed on the dialog given at construction.
 */
package com.cs.uid.designer.ide.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BeanInfoDlg_removeEvent_actionAdapter implements ActionListener {
  BeanInfoDlg adaptee;

  BeanInfoDlg_removeEvent_actionAdapter(BeanInfoDlg adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.removeEvent_actionPerformed(e);
  }
}
