/*
 * Adds a colour swatch before the inherited text field and a "..." button after it. Text goes
 * through Utils in both directions. The swatch follows every setValue, and the button opens the
 * standard colour chooser on the current colour.
 */
package com.cs.ui.propertyEditor;

import com.cs.ui.NoFocusButton;
import com.cs.util.Utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;

/**
 * Edits a Color as "r,g,b" text or with the colour chooser of the "..." button.
 */
public class SwingColorEditor extends SwingStringEditor
{
	JLabel sample = new JLabel();
	JButton btn = new NoFocusButton();

	public SwingColorEditor()
	{
		sample.setBorder(BorderFactory.createLineBorder(Color.black));
		sample.setPreferredSize(new Dimension(20, 20));
		sample.setMaximumSize(new Dimension(20, 20));
		btn.setText("...");
		btn.setMargin(BUTTON_MARGIN);
		btn.addActionListener(this);
		setAlignment(sample);
		setAlignment(btn);
		// Index 0 puts the swatch in front of the text field the superclass already added.
		panel.add(sample, 0);
		panel.add(btn);
	}

	public void setValue(Object value)
	{
		super.setValue(value);
		sample.setBackground(value instanceof Color ? (Color) value : null);
		sample.setOpaque(value instanceof Color);
	}

	public String getAsText()
	{
		Object value = getValue();
		return value instanceof Color ? Utils.colorToString((Color) value) : "";
	}

	public void setAsText(String text)
	{
		setValue(Utils.colorFromString(text));
	}

	public void actionPerformed(ActionEvent e)
	{
		// Enter in the field and focus loss (which passes null) go to the text handling. Only the
		// button opens the chooser.
		if (e == null || e.getSource() != btn)
		{
			super.actionPerformed(e);
			return;
		}
		Object value = getValue();
		// The chooser starts from the current colour when the value is a Color. Cancelling returns
		// null, which leaves the value unchanged.
		Color c = JColorChooser.showDialog(panel, "Choose Color", value instanceof Color ? (Color) value : null);
		if (c != null && !c.equals(value))
			setValue(c);
	}
}
