package com.cs.ui.propertyEditor;

import com.cs.util.Utils;

import java.awt.Dimension;

/**
 * Edits a Dimension as text in the form of the UID files (Utils.dimensionToString)
 */
public class SwingDimensionEditor extends SwingStringEditor
{
	public String getAsText()
	{
		Object value = getValue();
		return value instanceof Dimension ? Utils.dimensionToString((Dimension) value) : "";
	}

	public void setAsText(String text)
	{
		setValue(Utils.dimensionFromString(text));
	}
}
