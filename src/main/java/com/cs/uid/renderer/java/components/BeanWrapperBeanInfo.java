/*
 * Describes BeanWrapper to bean introspection through the CSBeanInfo helpers: it is flagged as a
 * container, declares a single "init" event and exposes only the "size" property.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class BeanWrapperBeanInfo extends CSBeanInfo {
		private final static Class classBeanWrapper=BeanWrapper.class;

    public BeanDescriptor getBeanDescriptor() {
			return createBeanDescriptor(
				classBeanWrapper,
				new Object[]{
					"isContainer",Boolean.TRUE,
					"events",new Object[]{"init"}
				}
			);
	  }

		public PropertyDescriptor[] getPropertyDescriptors() {
    	return createPropertyDescriptors(
				classBeanWrapper,
				new String[]{
					"size",
				}
			);
	  }
}
