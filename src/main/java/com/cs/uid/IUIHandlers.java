package com.cs.uid;

/**
 * <p>
 * Handler block-holder for the component.
 * </p>
 * 
 * @see IUIHandler
 */
public interface IUIHandlers {
	/**
	 * Returns the handler by name.
	 * @param name
	 * @return
	 */
	IUIHandler getHandler(String name);
	/**
	 * Returns the handler count.
	 */
	int        getHandlerCount();
	/**
	 * Returns the handler per index.
	 * @param index
	 * @return
	 */
	IUIHandler getHandler(int index);
	/**
	 * Adds a valid handler.
	 * @param h
	 */
	void add(IUIHandler h);
	/**
	 * Removes a valid handler.
	 * @param h
	 */
	void remove(IUIHandler h);
	/**
	 * Create a new handler.
	 * @return
	 */
	IUIHandler newHandler();
	/**
	 * Returns the component for which this handler belongs.
	 * 
	 * @return
	 */
	IUIComponent getComponent();
}
