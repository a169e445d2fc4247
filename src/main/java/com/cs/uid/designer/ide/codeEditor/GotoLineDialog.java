/*
 * Dialog that reads a line number, checks it in onOK and keeps it in linenumber for getLineNumber.
 * setMaxLineCount sets an upper bound, shows the range in the prompt and gives the field a
 * NumberDocument sized from that bound. Cancelling resets the result to -1.
 */
package com.cs.uid.designer.ide.codeEditor;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.cs.ui.BaseDialog;
import com.cs.ui.formattedEdit.NumberDocument;
import com.cs.ui.mdi.MDIApp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GotoLineDialog extends BaseDialog {
  JPanel panel1 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JTextField ebLineNumber = new JTextField();
  JLabel jLabel1 = new JLabel();
  /**
   * -1 means no valid line number has been confirmed.
   */
  int linenumber = -1;
  /**
   * Stays -1 until setMaxLineCount is called, and while it is -1 onOK applies no upper bound.
   */
  int maxLineCount = -1;
  GotoLineDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public int getLineNumber() {
    return linenumber;
  }

  public GotoLineDialog() {
    this(null, "", false);
    setSize(230,110);
    setFocusComponent(ebLineNumber);
  }

  int findPrecisionFromMaxLineNumber(int maxLines) {
    // Counts the decimal digits of maxLines: 99 gives ceil(log10 100) = 2, while 100 gives
    // ceil(log10 101) = 3.
    int precision = (int)Math.ceil( Math.log(maxLines+1) / Math.log(10.0) );
    return precision;
  }

  void jbInit() throws Exception {
    panel1.setLayout(verticalFlowLayout1);
    jLabel1.setText("Enter Line Number:");
    setTitle("Go to Line Number");
    ebLineNumber.setPreferredSize(new Dimension(104, 21));
    verticalFlowLayout1.setAlignment(1);
    verticalFlowLayout1.setHgap(4);
    verticalFlowLayout1.setVgap(4);
    getContentPane().add(panel1, BorderLayout.CENTER);
    panel1.add(jLabel1, null);
    panel1.add(ebLineNumber, null);
  }

  public boolean onOK() {
    linenumber = -1;
    try {
      // If parsing fails, linenumber stays at -1 and the check below rejects it.
      linenumber = Integer.valueOf(ebLineNumber.getText());
    }
    catch (Exception ex) {
    }
    if (linenumber<1) {
      MDIApp.doMessageBox("Not a valid line number");
      return false;
    }
    if (this.maxLineCount!=-1) {
      if (linenumber > maxLineCount ) {
        MDIApp.doMessageBox("Not a valid line number");
        return false;
      }
    }
    return true;
  }

  public boolean onCancel() {
    linenumber = -1;
    return true;
  }

  public void setMaxLineCount(int maxLines) {
    maxLineCount = maxLines;
    if (maxLines > 0) {
      this.jLabel1.setText("Enter line number (1 - " + maxLines + ")" );
    }
    // Replacing the field's document also discards any text already typed.
    NumberDocument doc = new NumberDocument(findPrecisionFromMaxLineNumber(maxLines),false);
    ebLineNumber.setDocument(doc);
  }
}
