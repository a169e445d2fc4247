/*
 * Marks TabPanelWrapper as a container with a "selChanged" event and publishes selectedIndex and
 * tabPlacement, the latter offered as four named choices.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class TabPanelWrapperBeanInfo extends CSBeanInfo {
	private static final Class classTabPanelWrapper = TabPanelWrapper.class;

	public BeanDescriptor getBeanDescriptor() {
		return createBeanDescriptor(classTabPanelWrapper, new Object[] {
				"isContainer", Boolean.TRUE, "events", new Object[] { "selChanged" } });
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		// Each choice is a triple of display name, value and source text; 1 to 4 are the Swing
		// constants TOP, LEFT, BOTTOM and RIGHT.
		Object[] tabPlacement = { "top", new Integer(1), "top", "left",
				new Integer(2), "left", "right", new Integer(4), "right",
				"bottom", new Integer(3), "bottom" };

		PropertyDescriptor[] pds = createPropertyDescriptors(
				classTabPanelWrapper, new String[] { "selectedIndex",
						"tabPlacement" });
		// Index 1 is tabPlacement as long as descriptors come back in the order the names were
		// passed.
		pds[1].setValue("enumerationValues", tabPlacement);
		return pds;
	}
}
