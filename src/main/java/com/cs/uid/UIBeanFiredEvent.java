package com.cs.uid;

/**
 * <p>
 * A simple fired event name holder for uidefinition beaninfo section and 
 * should be used in conjuction with an IUIBeanInfo instance.
 * </p>
 * 
 */


public class UIBeanFiredEvent implements IUIBeanFiredEvent {
	/**
	 * Set once in the constructor; written as the name attribute of a fires element.
	 */
	String name;
	
	public UIBeanFiredEvent(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
