/*
 * Publishes TableColumnWrapper with no extra descriptor options and four editable properties:
 * header text, width, column format type and read-only flag, the type being parsed from text by
 * the wrapper.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class TableColumnWrapperBeanInfo extends CSBeanInfo {
    private static final Class classTableColumnWrapper =
        TableColumnWrapper.class;
    public BeanDescriptor getBeanDescriptor()
    {
        return createBeanDescriptor(classTableColumnWrapper, null);
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        return createPropertyDescriptors(classTableColumnWrapper, new String[] {"headerText", "width", "type", "readOnly" });
    }
}
