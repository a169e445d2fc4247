package com.cs.ui.propertyEditor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorSupport;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Base of the property editors of the inspector: the editor component is <code>panel</code>.
 */
public class SwingEditorSupport extends PropertyEditorSupport
{
	/**
	 * Value of a property that differs between the selected components
	 */
	public static final Object UNDETERMINED_PROPERTY_STATE = new Object();

	protected static final Dimension LARGE_DIMENSION = new Dimension(150, 20);
	protected static final Dimension MEDIUM_DIMENSION = new Dimension(120, 20);
	protected static final Dimension SMALL_DIMENSION = new Dimension(50, 20);
	protected static final Insets BUTTON_MARGIN = new Insets(0, 0, 0, 0);

	protected JPanel panel;

	/**
	 * Called before the editor shows a value of the property
	 */
	public void init(PropertyDescriptor pd)
	{
	}

	public String getAsText()
	{
		Object value = getValue();
		if (value == null || value == UNDETERMINED_PROPERTY_STATE)
			return "";
		return super.getAsText();
	}

	public Component getCustomEditor()
	{
		return panel;
	}

	public boolean supportsCustomEditor()
	{
		return true;
	}

	protected void setAlignment(JComponent c)
	{
		c.setAlignmentX(Component.CENTER_ALIGNMENT);
		c.setAlignmentY(Component.CENTER_ALIGNMENT);
	}
}
