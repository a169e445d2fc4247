/*
 * Renders lookup rows in a list or combo box by showing one named field of each LookupData value
 * instead of the row object itself. Any other value is drawn unchanged by the default renderer.
 */
package com.cs.ui;

import com.cs.ui.lookup.LookupData;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class LookupListCellRenderer extends DefaultListCellRenderer
{
	private static final long serialVersionUID = 1L;
	String displayFieldName;

    /**
     * Constructor for LookupListCellRenderer.
     */
    public LookupListCellRenderer(String keyFieldName)
    {
        displayFieldName=keyFieldName;
    }

    /**
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(JList, Object, int, boolean, boolean)
     */
    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus)
    {
        // The field is the keyFieldName given to the constructor; its value is then displayed like
        // any plain value by the default renderer.
        if (value instanceof LookupData)
            value=((LookupData)value).get(displayFieldName);
       return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }

}
