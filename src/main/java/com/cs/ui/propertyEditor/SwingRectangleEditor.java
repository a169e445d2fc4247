package com.cs.ui.propertyEditor;

import com.cs.util.Utils;

import java.awt.Rectangle;

/**
 * Edits a Rectangle as text in the form of the UID files (Utils.rectangleToString)
 */
public class SwingRectangleEditor extends SwingStringEditor
{
	public String getAsText()
	{
		Object value = getValue();
		// A null value or any value that is not a Rectangle shows as empty text.
		return value instanceof Rectangle ? Utils.rectangleToString((Rectangle) value) : "";
	}

	public void setAsText(String text)
	{
		setValue(Utils.rectangleFromString(text));
	}
}
