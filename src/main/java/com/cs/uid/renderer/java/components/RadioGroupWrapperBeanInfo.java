/*
 * Marks RadioGroupWrapper as a container so radio buttons can be placed inside it, declares its
 * "selChanged" event, and publishes only the value property, which selects the button carrying
 * that value.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class RadioGroupWrapperBeanInfo extends CSBeanInfo {
	private static final Class classRadioGroupWrapper = RadioGroupWrapper.class;
	public BeanDescriptor getBeanDescriptor() {
		return createBeanDescriptor(classRadioGroupWrapper, new Object[] {"isContainer", Boolean.TRUE, "events", new Object[] {"selChanged"}});
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return createPropertyDescriptors(classRadioGroupWrapper,new String[] {"value"});
	}

}
