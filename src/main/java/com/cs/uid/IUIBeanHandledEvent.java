package com.cs.uid;

/**
 * <p>
 * A simple handled event holder for uidefinition beaninfo section and should
 * be used in conjuction with an IUIBeanInfo instance.
 * </p>
 * 
 */
public interface IUIBeanHandledEvent {
	/**
	 * Returns the event name.
	 * 
	 * @return
	 */
	String getEventName();

	/**
	 * Returns the handler name.
	 * 
	 * @return
	 */
	String getHandlerName();
}
