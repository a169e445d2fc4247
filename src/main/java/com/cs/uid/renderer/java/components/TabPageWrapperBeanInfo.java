/*
 * Marks TabPageWrapper as a container so one control can be placed on it, and publishes header as
 * its only editable property, which sets the page's tab title.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class TabPageWrapperBeanInfo extends CSBeanInfo {
	private static final Class classTabPageWrapper = TabPageWrapper.class;

	public BeanDescriptor getBeanDescriptor() {
		return createBeanDescriptor(classTabPageWrapper, new Object[] {
				"isContainer", Boolean.TRUE });
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return createPropertyDescriptors(classTabPageWrapper,
				new String[] { "header" });
	}
}
