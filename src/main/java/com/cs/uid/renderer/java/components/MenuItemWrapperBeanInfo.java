/*
 * Describes MenuItemWrapper to introspection: it fires a "clicked" event and exposes "text" and
 * "enabled", which the wrapper backs with getter and setter pairs.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class MenuItemWrapperBeanInfo extends CSBeanInfo {
	private static final Class classMenuItemWrapper = MenuItemWrapper.class;

	public BeanDescriptor getBeanDescriptor() {
		return createBeanDescriptor(classMenuItemWrapper, new Object[] {
				"events", new Object[] { "clicked" } });
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return createPropertyDescriptors(classMenuItemWrapper,
				new String[] { "text", "enabled" });
	}
}
