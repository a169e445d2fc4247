/*
 * Describes DialogWrapper with init and beforeShow events and with title, bounds, size, location,
 * modal and background properties. It has no isContainer entry, although the dialog accepts child
 * controls.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class  DialogWrapperBeanInfo extends CSBeanInfo {
	private static final Class classDialogWrapper = DialogWrapper.class;
	public  DialogWrapperBeanInfo() {
		super();
	}
	public  BeanDescriptor getBeanDescriptor() {	
		return createBeanDescriptor(classDialogWrapper,
			new Object[] {
				"events", new Object[] {
					"init",
					"beforeShow",
				}
			}
		);
	}
	public  PropertyDescriptor[] getPropertyDescriptors() {
		return createPropertyDescriptors(classDialogWrapper,
			new String[] {
				"title",
				"bounds",
				"size",
				"location",
				"modal",
				"background",
			}
		);
	}

}
