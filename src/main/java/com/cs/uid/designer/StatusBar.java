/*
 * A one-line status strip: a label with a lowered bevel and four-pixel side padding fills the
 * panel, and setMessage replaces its text.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIStatusBar;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusBar extends JPanel implements UIStatusBar {
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel message = new JLabel();

	public StatusBar() {
		setLayout(borderLayout1);
		message.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLoweredBevelBorder(),
				BorderFactory.createEmptyBorder(1, 4, 1, 4)));
		message.setText(" ");
		add(message, BorderLayout.CENTER);
	}

	public void setMessage(String s) {
		// Null or empty text becomes a single space, the same text the constructor starts with, so
		// the label never holds empty text.
		message.setText(s == null || s.length() == 0 ? " " : s);
	}
}
