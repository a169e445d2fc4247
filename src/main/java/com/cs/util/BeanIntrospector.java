package com.cs.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;

/**
 * Finds the BeanInfo of a class; the *BeanInfo classes beside the wrappers
 * carry the "events" and "isContainer" values of their bean descriptors.
 */
public class BeanIntrospector {

	public static BeanInfo getBeanInfo(Class beanClass) throws IntrospectionException {
		return Introspector.getBeanInfo(beanClass);
	}
}
