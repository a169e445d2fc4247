/*
 * Shows a Boolean property as a two-item combo (true, false). Picking an item passes it to
 * setValue, and setValue moves the selection back, so the combo and the value stay in step.
 */
package com.cs.ui.propertyEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Edits a Boolean with a true/false combo; a mixed value selects nothing.
 */
public class SwingBooleanEditor extends SwingEditorSupport implements ActionListener
{
	JComboBox combo = new JComboBox(new Object[] { Boolean.TRUE, Boolean.FALSE });

	public SwingBooleanEditor()
	{
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		setAlignment(combo);
		combo.setPreferredSize(MEDIUM_DIMENSION);
		combo.setSelectedIndex(-1);
		combo.addActionListener(this);
		panel.add(combo);
	}

	public void setValue(Object value)
	{
		super.setValue(value);
		if (value instanceof Boolean)
			combo.setSelectedItem(value);
		else
			combo.setSelectedIndex(-1);
	}

	public void setAsText(String text)
	{
		// Boolean.valueOf gives TRUE only for "true" in any letter case; any other text, null
		// included, gives FALSE.
		setValue(Boolean.valueOf(text));
	}

	public void actionPerformed(ActionEvent e)
	{
		Object value = combo.getSelectedItem();
		// setValue re-selects the item and so fires this listener again. The equality check stops
		// that second pass, and a cleared selection is ignored.
		if (value != null && !value.equals(getValue()))
			setValue(value);
	}
}
