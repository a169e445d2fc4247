/*
 * Forwards the fired-events Add button's action events to BeanInfoDlg.btnAddEvent_actionPerformed
 * on the dialog given at construction.
 */
package com.cs.uid.designer.ide.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BeanInfoDlg_btnAddEvent_actionAdapter implements ActionListener {
  BeanInfoDlg adaptee;

  BeanInfoDlg_btnAddEvent_actionAdapter(BeanInfoDlg adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnAddEvent_actionPerformed(e);
  }
}
