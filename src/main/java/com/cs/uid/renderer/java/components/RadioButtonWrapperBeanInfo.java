/*
 * Publishes RadioButtonWrapper with "stateChanged" declared under the "events" key and five
 * editable properties, letting a designer set the label, the value used by a group, the initial
 * selection, text colour and tab order.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class RadioButtonWrapperBeanInfo extends CSBeanInfo {
	private static final Class classRadioButtonWrapper = RadioButtonWrapper.class;

	public BeanDescriptor getBeanDescriptor() {
		return createBeanDescriptor(classRadioButtonWrapper, new Object[] {"events", new Object[] {"stateChanged"}});
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return createPropertyDescriptors(classRadioButtonWrapper,new String[] {"text","value","selected","foreground","tabOrder"});
	}


}
