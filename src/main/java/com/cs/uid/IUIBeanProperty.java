package com.cs.uid;

/**
 * <p>
 * A holder for a bean property that is used in markup beaninfo section and should be used
 * in conjuction with an IUIBeanInfo instance.
 * </p>
 * 
 */
public interface IUIBeanProperty {
	/**
	 * Returns the bean property name.
	 * 
	 * @return
	 */
	String getName();

	/**
	 * Returns the bean property type.
	 * 
	 * @return
	 */
	String getType();

	/**
	 * Returns the property mapping.
	 * 
	 * @return
	 */
	String getMapsTo();
}
