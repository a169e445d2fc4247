/*
 * Marks ScrollPaneWrapper as a container so a child can be placed inside it, and returns an empty
 * property array, so no properties are offered for editing.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class ScrollPaneWrapperBeanInfo extends CSBeanInfo {
	private static final Class classScrollPaneWrapper = ScrollPaneWrapper.class;


	public BeanDescriptor getBeanDescriptor() {
		return createBeanDescriptor(classScrollPaneWrapper, new Object[] {"isContainer", Boolean.TRUE});
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return new PropertyDescriptor[0];
	}
}
