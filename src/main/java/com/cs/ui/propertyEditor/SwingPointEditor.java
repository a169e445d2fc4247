package com.cs.ui.propertyEditor;

import com.cs.util.Utils;

import java.awt.Point;

/**
 * Edits a Point as text in the form of the UID files (Utils.pointToString)
 */
public class SwingPointEditor extends SwingStringEditor
{
	public String getAsText()
	{
		Object value = getValue();
		// A null value or any value that is not a Point shows as empty text.
		return value instanceof Point ? Utils.pointToString((Point) value) : "";
	}

	public void setAsText(String text)
	{
		setValue(Utils.pointFromString(text));
	}
}
