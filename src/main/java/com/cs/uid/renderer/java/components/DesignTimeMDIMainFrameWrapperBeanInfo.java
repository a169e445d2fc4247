/*
 * Describes DesignTimeMDIMainFrameWrapper with an init event and its size, location, child URI and
 * document-type string properties. Unlike most of the design-time descriptors, it sets no
 * isContainer entry. The name childURI matches the getChildURI and setChildURI accessors.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class  DesignTimeMDIMainFrameWrapperBeanInfo extends CSBeanInfo {
	private static final Class classDesignTimeMDIMainFrameWrapper = DesignTimeMDIMainFrameWrapper.class;
	public  DesignTimeMDIMainFrameWrapperBeanInfo() {
		super();
	}
	public  BeanDescriptor getBeanDescriptor() {	
		return createBeanDescriptor(classDesignTimeMDIMainFrameWrapper,
			new Object[] {
				"events", new Object[] {
					"init",
				}
			}
		);
	}
	public  PropertyDescriptor[] getPropertyDescriptors() {
		return createPropertyDescriptors(classDesignTimeMDIMainFrameWrapper,
			new String[] {
				"size",
				"location",
				"childURI",
				"untitledName",
    			"docTypeDescription",
    			"extension",
    			"filterDescription",
    			"applicationName",                                                                
			}
		);
	}
}
