/*
 * Supplies bean metadata for ComboWrapper through CSBeanInfo: one script event, selChanged, the
 * same name ComboWrapper fires, plus the background, foreground, editable, tabOrder and
 * lookupDataSource properties.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class ComboWrapperBeanInfo extends CSBeanInfo{
	private static final Class classComboWrapper=ComboWrapper.class;
	public BeanDescriptor getBeanDescriptor(){
		return createBeanDescriptor(classComboWrapper,new Object[]{"events",new Object[]{"selChanged"}});
	}
	public PropertyDescriptor[] getPropertyDescriptors(){
		return createPropertyDescriptors(classComboWrapper,new String[]{"background",
																			"foreground",
																			"editable",
																			"tabOrder",
																			"lookupDataSource"});
	}

}
