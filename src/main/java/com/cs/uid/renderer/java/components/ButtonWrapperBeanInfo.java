/*
 * Describes ButtonWrapper to bean introspection: a single "clicked" event and six properties, each
 * reached through its get/set accessor pair.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class ButtonWrapperBeanInfo extends CSBeanInfo {
		private final static Class classButtonWrapper=ButtonWrapper.class;

    public BeanDescriptor getBeanDescriptor() {
			return createBeanDescriptor(
				classButtonWrapper,
				new Object[]{
					"events",new Object[]{"clicked"}
				}
			);
	  }

		public PropertyDescriptor[] getPropertyDescriptors() {
    	return createPropertyDescriptors(
				classButtonWrapper,
				new String[]{
					"background","foreground","text","tabOrder","image","tooltip"
				}
			);
	  }
}
