/*
 * Parses the trimmed text as a Float; bad text throws.
 */
package com.cs.ui.propertyEditor;

/**
 * Edits a Float
 */
public class SwingNumberEditor extends SwingStringEditor
{
	public void setAsText(String text)
	{
		setValue(Float.valueOf(text.trim()));
	}
}
