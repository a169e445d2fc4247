/*
 * Describes PanelWrapper as a container bean with one editable property, "background", which is
 * backed by getBackground and setBackground.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class PanelWrapperBeanInfo extends CSBeanInfo {
	private static final Class classPanelWrapper = PanelWrapper.class;

	public BeanDescriptor getBeanDescriptor() {
		return createBeanDescriptor(classPanelWrapper, new Object[] {
				"isContainer", Boolean.TRUE });
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return createPropertyDescriptors(classPanelWrapper,
				new String[] { "background" });
	}
}
