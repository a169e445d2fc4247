/*
 * Edits an integer as text, or through a combo of names when the descriptor carries
 * enumerationValues. That array is read as triples: the name at i, the value at i+1.
 */
package com.cs.ui.propertyEditor;

import java.awt.event.ActionEvent;
import java.beans.PropertyDescriptor;

import javax.swing.JComboBox;

/**
 * Edits an Integer; a property with "enumerationValues" (name, value, text triples) is chosen by name.
 */
public class SwingIntegerEditor extends SwingStringEditor
{
	Object[] enumValues;
	JComboBox combo;

	public void init(PropertyDescriptor pd)
	{
		Object[] values = (Object[]) pd.getValue("enumerationValues");
		// The same array as on the last call means the panel already holds the right component.
		if (values == enumValues)
			return;
		enumValues = values;
		panel.removeAll();
		if (values == null)
		{
			panel.add(textField);
			return;
		}
		combo = new JComboBox();
		for (int i = 0; i < values.length; i += 3)
			combo.addItem(values[i]);
		setAlignment(combo);
		combo.addActionListener(this);
		panel.add(combo);
	}

	public void setValue(Object value)
	{
		super.setValue(value);
		if (enumValues == null)
			return;
		int index = -1;
		// The triple at i maps to combo row i/3, so i=6 gives row 2. With no match the row stays
		// -1, which clears the selection.
		for (int i = 0; i < enumValues.length; i += 3)
			if (enumValues[i + 1].equals(value))
				index = i / 3;
		combo.setSelectedIndex(index);
	}

	public void setAsText(String text)
	{
		setValue(Integer.valueOf(text.trim()));
	}

	public void actionPerformed(ActionEvent e)
	{
		if (enumValues == null)
			super.actionPerformed(e);
		else if (combo.getSelectedIndex() >= 0)
		{
			// Combo row r maps back to the value at r*3+1.
			Object value = enumValues[combo.getSelectedIndex() * 3 + 1];
			if (!value.equals(getValue()))
				setValue(value);
		}
	}
}
