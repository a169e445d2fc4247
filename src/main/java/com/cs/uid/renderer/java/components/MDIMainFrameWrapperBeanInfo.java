/*
 * Describes MDIMainFrameWrapper to bean introspection, giving its descriptor one event, "init",
 * and exposing eight properties through the CSBeanInfo helpers.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class MDIMainFrameWrapperBeanInfo extends CSBeanInfo {
	private static final Class classMDIMainFrameWrapper = MDIMainFrameWrapper.class;

	public BeanDescriptor getBeanDescriptor() {
		// The array alternates attribute names and values; here "events" is paired with the list
		// of event names.
		return createBeanDescriptor(classMDIMainFrameWrapper, new Object[] {
				"events", new Object[] { "init" } });
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return createPropertyDescriptors(classMDIMainFrameWrapper,
				new String[] { "size", "location", "childURI", "untitledName",
						"docTypeDescription", "extension", "filterDescription",
						"applicationName" });
	}
}
