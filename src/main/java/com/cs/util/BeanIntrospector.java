package com.cs.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * Finds the BeanInfo of a class; the *BeanInfo classes beside the wrappers
 * carry the "events" and "isContainer" values of their bean descriptors.
 */
public class BeanIntrospector {

	public static BeanInfo getBeanInfo(Class beanClass) throws IntrospectionException {
		BeanInfo bi = Introspector.getBeanInfo(beanClass);
		// since Java 9 every introspected property carries an empty "enumerationValues";
		// they are replaced (in the introspector's own array) by plain ones, so that only
		// the properties given real enumerations have one
		PropertyDescriptor[] pds = bi.getPropertyDescriptors();
		for (int i = 0; pds != null && i < pds.length; i++) {
			Object values = pds[i].getValue("enumerationValues");
			if (values instanceof Object[] && ((Object[]) values).length == 0) {
				PropertyDescriptor pd = new PropertyDescriptor(pds[i].getName(),
						pds[i].getReadMethod(), pds[i].getWriteMethod());
				pd.setPropertyEditorClass(pds[i].getPropertyEditorClass());
				pds[i] = pd;
			}
		}
		return bi;
	}
}
