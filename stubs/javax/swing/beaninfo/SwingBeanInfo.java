/*
 * Stand-in for javax.swing.beaninfo.SwingBeanInfo of Sun's Swing bean info
 * sources (shipped in the old JDK's dt.jar, not in JDK 17). Written for this
 * project with only what its bean infos call: descriptors whose attributes
 * are given as name/value pairs.
 */
package javax.swing.beaninfo;

import java.beans.BeanDescriptor;
import java.beans.FeatureDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SwingBeanInfo extends SimpleBeanInfo {

	/**
	 * Creates the descriptor of a bean class
	 *
	 * @param cls the bean class
	 * @param attrs attribute names and values, one after the other
	 */
	public BeanDescriptor createBeanDescriptor(Class cls, Object[] attrs) {
		BeanDescriptor bd = new BeanDescriptor(cls);
		setAttributes(bd, attrs);
		return bd;
	}

	/**
	 * Creates the descriptor of a property of a bean class
	 *
	 * @param cls the bean class
	 * @param name the property name
	 * @param attrs attribute names and values, one after the other
	 */
	public PropertyDescriptor createPropertyDescriptor(Class cls, String name, Object[] attrs) {
		PropertyDescriptor pd;
		try {
			pd = new PropertyDescriptor(name, cls);
		} catch (IntrospectionException e) {
			throw new IllegalArgumentException("No property " + name + " in " + cls.getName(), e);
		}
		setAttributes(pd, attrs);
		return pd;
	}

	private static void setAttributes(FeatureDescriptor fd, Object[] attrs) {
		for (int i = 0; i + 1 < attrs.length; i += 2) {
			fd.setValue((String) attrs[i], attrs[i + 1]);
		}
	}
}
