/*
 * Describes DesignTimeMDIChildFrameWrapper as a container bean with only an init event. It
 * publishes just background and size as properties, although the wrapper also has bounds
 * accessors.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class  DesignTimeMDIChildFrameWrapperBeanInfo extends CSBeanInfo {
	private static final Class classDesignTimeMDIChildFrameWrapper = DesignTimeMDIChildFrameWrapper.class;
	public  DesignTimeMDIChildFrameWrapperBeanInfo() {
		super();
	}
	public  BeanDescriptor getBeanDescriptor() {	
		return createBeanDescriptor(classDesignTimeMDIChildFrameWrapper,
			new Object[] {
				"isContainer", Boolean.TRUE,
				"events", new Object[] {
					"init",
				}
			}
		);
	}
	public  PropertyDescriptor[] getPropertyDescriptors() {
		return createPropertyDescriptors(classDesignTimeMDIChildFrameWrapper,
			new String[] {
				"background",
				"size",
			}
		);
	}

}
