/*
 * Describes MainMenuWrapper to introspection as a container bean with no editable properties.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class MainMenuWrapperBeanInfo extends CSBeanInfo {
	private static final Class classMainMenuWrapper = MainMenuWrapper.class;

	public BeanDescriptor getBeanDescriptor() {
		return createBeanDescriptor(classMainMenuWrapper, new Object[] {
				"isContainer", Boolean.TRUE });
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		// An empty array rather than null, so introspection reports no properties instead of
		// deriving them by reflection.
		return new PropertyDescriptor[0];
	}
}
