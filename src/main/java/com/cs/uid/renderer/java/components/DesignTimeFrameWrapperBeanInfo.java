/*
 * Describes DesignTimeFrameWrapper as a container bean with init and beforeShow events and with
 * title, size, location and background properties. The wrapper's MDI settings are not among the
 * published property names.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class  DesignTimeFrameWrapperBeanInfo extends CSBeanInfo {
	private static final Class classDesignTimeFrameWrapper = DesignTimeFrameWrapper.class;
	public  DesignTimeFrameWrapperBeanInfo() {
		super();
	}
	public  BeanDescriptor getBeanDescriptor() {	
		return createBeanDescriptor(classDesignTimeFrameWrapper,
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
		return createPropertyDescriptors(classDesignTimeFrameWrapper,
			new String[] {
				"title",
				"size",
				"location",
				"background",
			}
		);
	}

}
