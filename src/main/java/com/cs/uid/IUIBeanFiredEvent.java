package com.cs.uid;

/**
 * <p>
 * A simple fired event name holder for uidefinition beaninfo section and 
 * should be used in conjuction with an IUIBeanInfo instance.
 * </p>
 * 
 */

public interface IUIBeanFiredEvent {
	/**
	 * Returns the fired event name.
	 * 
	 * @return
	 */
	String getName();
}
