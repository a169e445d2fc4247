/*
 * Dialog that asks for a search text and its replacement, returned as typed by getFind and
 * getReplace. Only the search text is checked when confirmed, so an empty replacement is allowed.
 */
package com.cs.uid.designer.ide.codeEditor;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.cs.ui.BaseDialog;
import com.cs.ui.mdi.MDIApp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FindReplaceDialog extends BaseDialog {
  JPanel panel1 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JTextField ebText = new JTextField();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextField ebReplace = new JTextField();
  FindReplaceDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public String getFind() {
    return ebText.getText();
  }

  public String getReplace() {
    return ebReplace.getText();
  }

  /**
   * Creates a non-modal dialog with no owner, sized 230 by 150, with the find field as its focus
   * component.
   */
  public FindReplaceDialog() {
    this(null, "", false);
    setSize(230,150);
    setFocusComponent(ebText);
  }
  void jbInit() throws Exception {
    panel1.setLayout(verticalFlowLayout1);
    jLabel1.setText("Find Text:");
    setTitle("Find/Replace Text");
    ebText.setPreferredSize(new Dimension(104, 21));
    verticalFlowLayout1.setAlignment(1);
    verticalFlowLayout1.setHgap(4);
    verticalFlowLayout1.setVgap(4);
    jLabel2.setToolTipText("");
    jLabel2.setText("Replace With:");
    getContentPane().add(panel1, BorderLayout.CENTER);
    panel1.add(jLabel1, null);
    panel1.add(ebText, null);
    panel1.add(jLabel2, null);
    panel1.add(ebReplace, null);
  }

  /**
   * Only the find field is preset and selected; the replace field keeps whatever it held before.
   */
  public void setInitialText(String str) {
    this.ebText.setText(str);
    this.ebText.selectAll();
  }

  public void show() {
    this.ebText.selectAll();
    super.show();
  }

  public boolean onOK() {
    String str = ebText.getText();
    // The text is not trimmed, so a search made only of spaces is accepted.
    if (str.length()<1) {
      MDIApp.doMessageBox("Please enter a text");
      return false;
    }
    return true;
  }
}
