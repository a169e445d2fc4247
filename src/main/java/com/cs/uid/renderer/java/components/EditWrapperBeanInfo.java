/*
 * Supplies bean metadata for EditWrapper: the two events it fires and the ten properties it
 * exposes by name.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class EditWrapperBeanInfo extends CSBeanInfo 
{
    private static final Class classEditWrapper = EditWrapper.class;
    public BeanDescriptor getBeanDescriptor() 
    {
        // The second argument pairs the key "events" with the array of event names, here "updated"
        // and "dataChanged".
        return createBeanDescriptor(classEditWrapper, 
            new Object[] {
                "events", new Object[] {
                    "updated", "dataChanged"
                }
            });
    }
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Only the names in this list become property descriptors.
        PropertyDescriptor[] pds = 
            createPropertyDescriptors(classEditWrapper, 
                new String[] {
                    "text","format","background","foreground","font","readOnly","required","jumpWhenFilled","tabOrder","tooltip"
                });
        return pds;
    }
}
