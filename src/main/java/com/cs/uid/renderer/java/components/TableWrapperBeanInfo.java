/*
 * Describes TableWrapper to the bean layer as a container that fires dataChanged and selChanged,
 * with tabOrder, autoInsert and autoDelete as its properties.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class TableWrapperBeanInfo extends CSBeanInfo
{
	private static final Class classTableWrapper = TableWrapper.class;
	
	public BeanDescriptor getBeanDescriptor()
	{
		return createBeanDescriptor(classTableWrapper, 
				new Object[]
				{
					"isContainer",		Boolean.TRUE,
					"events",           new Object[] { "dataChanged", "selChanged" }
				});
	}
	
	/**
	 * The listed names match TableWrapper's getTabOrder/setTabOrder, isAutoInsert/setAutoInsert
	 * and isAutoDelete/setAutoDelete pairs.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		return createPropertyDescriptors(classTableWrapper, new String[] 
		{
			"tabOrder",
			"autoInsert",
			"autoDelete"
		});
	}
}
