package com.cs.uid;

/**
 * <p>
 * A markup beaninfo section holder for uidefinition.
 * </p>
 * 
 */
public interface IUIBeanInfo {
	/**
	 * Add a bean property
	 * 
	 * @param p a valid bean property 
	 */
	void addProperty(IUIBeanProperty p);

	/**
	 * Remove a bean property
	 * 
	 * @param p a valid bean property
	 */
	void removeProperty(IUIBeanProperty p);

	/**
	 * Returns the numbers of bean property.
	 * 
	 * @return
	 */
	int getPropertyCount();

	/**
	 * Returns a bean property by index.
	 * 
	 * @param index
	 * @return
	 */
	IUIBeanProperty getProperty(int index);

	/**
	 * Returns a bean property by name.
	 * 
	 * @param name
	 * @return
	 */
	IUIBeanProperty getProperty(String name);

	/**
	 * Creates a bean property.
	 * 
	 * @param name the property name
	 * @param type the property type
	 * @param mapsTo mapping to a bean property  
	 * @return
	 */
	IUIBeanProperty newProperty(String name, String type, String mapsTo);

	/**
	 * Add a fired event.
	 * 
	 * @param e fired event
	 */
	void addFiredEvent(IUIBeanFiredEvent e);

	/**
	 * Remove a fired event.
	 * 
	 * @param e fired event
	 */
	void removeFiredEvent(IUIBeanFiredEvent e);

	/**
	 * Returns the fired events count.
	 * 
	 * @return
	 */
	int getFiredEventCount();

	/**
	 * Returns a fired event by index.
	 * 
	 * @param index
	 * @return
	 */
	IUIBeanFiredEvent getFiredEvent(int index);

	/**
	 * Returns a fired event by name.
	 * 
	 * @param name
	 * @return
	 */
	IUIBeanFiredEvent getFiredEvent(String name);

	/**
	 * Creates an IUIBeanFiredEvent.
	 * @param name event name
	 * @return
	 */
	IUIBeanFiredEvent newFiredEvent(String name);

	/**
	 * Add a handled event.
	 * @param e an event
	 */
	void addHandledEvent(IUIBeanHandledEvent e);
	
	/**
	 * Remove a handled event.
	 * @param e an event instance
	 */
	void removeHandledEvent(IUIBeanHandledEvent e); 
	
	/**
	 * returns the handled event count.
	 * 
	 * @return
	 */
	int    getHandledEventCount();

	/**
	 * Returns a handled event by index.
	 * 
	 * @param index
	 * @return
	 */
	IUIBeanHandledEvent getHandledEvent(int index);
	
	/**
	 * Returns a handled event by event name.
	 * 
	 * @param eventName the event name
	 * 
	 * @return
	 */
	IUIBeanHandledEvent getHandledEvent(String eventName);
	
	/**
	 * Create an IUIBeanHandledEvent.
	 * 
	 * @param eventName the event name 
	 * @param handlerName the handler name
	 * @return
	 */
	IUIBeanHandledEvent newHandledEvent(String eventName, String handlerName);
}
