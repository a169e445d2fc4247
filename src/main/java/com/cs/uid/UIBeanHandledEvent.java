package com.cs.uid;

/**
 * <p>
 * A simple handled event holder for uidefinition beaninfo section and should
 * be used in conjuction with an IUIBeanInfo instance.
 * </p>
 * 
 */
class UIBeanHandledEvent implements IUIBeanHandledEvent {
	/**
	 * Both names are fixed at construction and are written with writeUTF, so neither may be null.
	 */
	String eventName;
	String handlerName;
	
	public UIBeanHandledEvent(String eventName, String handlerName)
	{
		this.eventName = eventName;
		this.handlerName = handlerName;
	}
	public String getEventName()
	{
		return eventName;
	}
	
	public String getHandlerName()
	{
		return handlerName;
	}
}
