package com.cs.uid;

/**
 * <p>
 * Hold an event-> handler mapping.
 * </p>
 */
public interface IUIHandler {
	/**
	 * Returns the event name.
	 * @return
	 */
	public  String  getEventName();
	/**
	 * Sets the event name.
	 * @param name
	 */
	public  void    setEventName(String name);
	/**
	 * Returns the handler name.
	 * @return
	 */
	public  String getHandlerName();
	/**
	 * Sets the handler name.
	 * @param name
	 */
	public  void    setHandlerName(String name);
	/**
	 * Returns the component for which this handler belongs.
	 * @return
	 */
	IUIComponent getComponent();
}
