/*
 * Forwards the properties Add button's action events to BeanInfoDlg.btnAddProperty_actionPerformed
 * on the dialog given at construction.
 */
package com.cs.uid.designer.ide.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BeanInfoDlg_add_actionAdapter implements ActionListener {
  BeanInfoDlg adaptee;

  BeanInfoDlg_add_actionAdapter(BeanInfoDlg adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnAddProperty_actionPerformed(e);
  }
}
