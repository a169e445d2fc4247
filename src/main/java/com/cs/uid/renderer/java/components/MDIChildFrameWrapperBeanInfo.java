/*
 * Bean info for MDIChildFrameWrapper. It offers one event, "init", and two properties,
 * "background" and "size", which the wrapper's getters and setters back.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class MDIChildFrameWrapperBeanInfo extends CSBeanInfo {
	private static final Class classMDIChildFrameWrapper = MDIChildFrameWrapper.class;

	public BeanDescriptor getBeanDescriptor() {
		return createBeanDescriptor(classMDIChildFrameWrapper, new Object[] {
				"events", new Object[] { "init" } });
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return createPropertyDescriptors(classMDIChildFrameWrapper,
				new String[] { "background", "size" });
	}
}
