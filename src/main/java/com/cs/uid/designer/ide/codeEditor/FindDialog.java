/*
 * Dialog that asks for one line of search text and rejects an empty entry when confirmed. Callers
 * can preset the text with setInitialText and read it back with getText.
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

public class FindDialog extends BaseDialog {
  JPanel panel1 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JTextField ebText = new JTextField();
  JLabel jLabel1 = new JLabel();
  FindDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public String getText() {
    return ebText.getText();
  }

  /**
   * Creates a non-modal dialog with no owner, sized 230 by 110, with the text field as its focus
   * component.
   */
  public FindDialog() {
    this(null, "", false);
    setSize(230,110);
    setFocusComponent(ebText);
  }
  void jbInit() throws Exception {
    panel1.setLayout(verticalFlowLayout1);
    jLabel1.setText("Enter Text:");
    setTitle("Find Text");
    ebText.setPreferredSize(new Dimension(104, 21));
    verticalFlowLayout1.setAlignment(1);
    verticalFlowLayout1.setHgap(4);
    verticalFlowLayout1.setVgap(4);
    getContentPane().add(panel1, BorderLayout.CENTER);
    panel1.add(jLabel1, null);
    panel1.add(ebText, null);
  }
  public void show() {
    // Selecting the text before showing lets the user replace the previous search simply by
    // typing.
    this.ebText.selectAll();
    super.show();
  }

  public void setInitialText(String str) {
    this.ebText.setText(str);
    this.ebText.selectAll();
  }

  public boolean onOK() {
    String str = ebText.getText();
    // Only a zero-length entry is rejected; the text is not trimmed, so a search made only of
    // spaces passes.
    if (str.length()<1) {
      MDIApp.doMessageBox("Please enter a text");
      return false;
    }
    return true;
  }
}
