/*
 * Modal, read-only viewer that shows a source string in a monospaced text area, with only a Close
 * button.
 */
package com.cs.uid.designer.ide;

import com.cs.ui.BaseDialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ViewSourceDlg extends BaseDialog {
	/**
	 * Shared by all instances; it is created on the first construction and reused afterwards.
	 */
	static Font globalSourceFont = null;
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextArea taSource = new JTextArea();

	public ViewSourceDlg(Frame frame, String title, String source) {
		super(frame, "View Source : " + title, true);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		if(globalSourceFont == null) {
			globalSourceFont = new Font("Courier", Font.PLAIN, 11);
		}

		init(source);
		setSize(600,400);
		setLocationRelativeTo(frame);
		// The inherited OK button is hidden and Cancel is relabelled Close, and focus starts on
		// that button.
		pbOK.setVisible(false);
		pbCancel.setText("Close");
		this.setFocusComponent(pbCancel);
	}
	void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);
		getContentPane().add(panel1, BorderLayout.CENTER);
		panel1.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(taSource, null);
	}
	void init(String source) {
		taSource.setEditable(false);
		taSource.setFont(globalSourceFont);
		taSource.setText(source);
		// Moves the caret to the start so the view opens at the top of the text.
		taSource.setCaretPosition(0);
	}
}
