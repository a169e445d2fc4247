/*
 * Describes DesignTimeDialogWrapper as a container bean with init and beforeShow events and with
 * title, size, location, modal and background properties.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class  DesignTimeDialogWrapperBeanInfo extends CSBeanInfo {
	private static final Class classDesignTimeDialogWrapper = DesignTimeDialogWrapper.class;
	public  DesignTimeDialogWrapperBeanInfo() {
		super();
	}
	public  BeanDescriptor getBeanDescriptor() {	
		// The descriptor array reads as alternating name and value entries: isContainer maps to
		// TRUE and events maps to a nested array of event names.
		return createBeanDescriptor(classDesignTimeDialogWrapper,
			new Object[] {
				"isContainer", Boolean.TRUE,
				"events", new Object[] {
					"init",
					"beforeShow",
				}
			}
		);
	}
	public  PropertyDescriptor[] getPropertyDescriptors() {
		return createPropertyDescriptors(classDesignTimeDialogWrapper,
			new String[] {
				"title",
				"size",
				"location",
				"modal",
				"background",
			}
		);
	}

}
