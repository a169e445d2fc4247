/*
 * Describes MenuWrapper as a container bean whose editable properties are "text" and "enabled",
 * which the wrapper backs with getter and setter pairs.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class MenuWrapperBeanInfo extends CSBeanInfo {
	private static final Class classMenuWrapper = MenuWrapper.class;

	public BeanDescriptor getBeanDescriptor() {
		return createBeanDescriptor(classMenuWrapper, new Object[] {
				"isContainer", Boolean.TRUE });
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return createPropertyDescriptors(classMenuWrapper,
				new String[] { "text", "enabled" });
	}
}
