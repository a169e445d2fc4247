/*
 * Describes MenuSeperatorWrapper to introspection with no attributes and no properties.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class MenuSeperatorWrapperBeanInfo extends CSBeanInfo {
	private static final Class classMenuSeperatorWrapper = MenuSeperatorWrapper.class;

	public BeanDescriptor getBeanDescriptor() {
		return createBeanDescriptor(classMenuSeperatorWrapper, null);
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		// An empty array rather than null, so introspection reports no properties instead of
		// deriving them by reflection.
		return new PropertyDescriptor[0];
	}
}
