package com.cs.ui.propertyEditor;

/**
 * Shows a value of a type that has no editor; it cannot be changed.
 */
public class SwingObjectEditor extends SwingStringEditor
{
	public SwingObjectEditor()
	{
		textField.setEditable(false);
	}
}
