/*
 * Base text editor. After each setValue the field shows getAsText. Enter or focus loss sends
 * changed text to setAsText, which subclasses override to parse.
 */
package com.cs.ui.propertyEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits a value as text; Enter or leaving the field sets the value when the text was changed.
 * Subclasses convert the text in setAsText/getAsText.
 */
public class SwingStringEditor extends SwingEditorSupport implements ActionListener, FocusListener
{
	JTextField textField = new JTextField();

	public SwingStringEditor()
	{
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		setAlignment(textField);
		textField.setPreferredSize(LARGE_DIMENSION);
		textField.addActionListener(this);
		textField.addFocusListener(this);
		panel.add(textField);
	}

	public void setValue(Object value)
	{
		super.setValue(value);
		textField.setText(getAsText());
	}

	public void setAsText(String text)
	{
		setValue(text);
	}

	public void actionPerformed(ActionEvent e)
	{
		String text = textField.getText();
		// Unchanged text is skipped, so a focus loss does not set the same value again.
		if (text.equals(getAsText()))
			return;
		try
		{
			setAsText(text);
		}
		catch (RuntimeException ex)
		{
			// A parse failure puts back the text of the current value instead of keeping the bad
			// input.
			textField.setText(getAsText());
		}
	}

	public void focusGained(FocusEvent e)
	{
	}

	public void focusLost(FocusEvent e)
	{
		actionPerformed(null);
	}
}
