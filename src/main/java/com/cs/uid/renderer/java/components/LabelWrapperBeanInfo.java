/*
 * Supplies bean metadata for LabelWrapper: no events, five properties, and a fixed choice list for
 * alignment.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

import javax.swing.SwingConstants;

public class LabelWrapperBeanInfo extends CSBeanInfo 
{
    private static final Class classLabelWrapper = LabelWrapper.class;
    public BeanDescriptor getBeanDescriptor() 
    {
        // Null passes no extra attributes, unlike the event lists given for the other wrappers.
        return createBeanDescriptor(classLabelWrapper, null);
    }
    public PropertyDescriptor[] getPropertyDescriptors() {
        
        // Entries come in triples of display name, stored value and Java source text, for example
        // "center", SwingConstants.CENTER, "center".
        Object alignmentValues[] = 
        {
            "left",   new Integer(SwingConstants.LEFT), 
            "left",   "center", new Integer(SwingConstants.CENTER), "center", 
            "right", new Integer(SwingConstants.RIGHT), "right"
        };
        
        PropertyDescriptor[] pds = 
        createPropertyDescriptors(classLabelWrapper, 
                                  new String[] {
                                      "text","foreground","font","alignment","image"
                                  }
                                 );
        // Index 3 is alignment, the fourth listed name. This relies on the array keeping the list
        // order, so the names and this index must change together.
        pds[3].setValue("enumerationValues", alignmentValues);        
        return pds;
    }
}
