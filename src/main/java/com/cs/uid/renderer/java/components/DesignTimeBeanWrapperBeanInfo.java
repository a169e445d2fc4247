/*
 * Describes DesignTimeBeanWrapper through the CSBeanInfo helpers. It marks the bean as a
 * container, exposes an init event, and publishes background, size, enabled and visible as its
 * editable properties.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class  DesignTimeBeanWrapperBeanInfo extends CSBeanInfo {
	private static final Class classDesignTimeBeanWrapper = DesignTimeBeanWrapper.class;
	public  DesignTimeBeanWrapperBeanInfo() {
		super();
	}
	public  BeanDescriptor getBeanDescriptor() {	
		return createBeanDescriptor(classDesignTimeBeanWrapper,
			new Object[] {
				"isContainer", Boolean.TRUE,
				"events", new Object[] {
					"init",
				}
			}
		);
	}
	public  PropertyDescriptor[] getPropertyDescriptors() {
		return createPropertyDescriptors(classDesignTimeBeanWrapper,
			new String[] {
				"background",
				"size",
				"enabled",
				"visible",
			}
		);
	}

}
