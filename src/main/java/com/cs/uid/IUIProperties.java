package com.cs.uid;

/**
 * <p>
 * Property block-holder for the component.
 * </p>
 * 
 * @see IUIProperty
 */
public interface IUIProperties {
	/**
	 * Returns the property with name.
	 * @param name
	 * @return
	 */
	IUIProperty getProperty(String name);
	/**
	 * Get the property count.
	 */
	int         getPropertyCount();
	/**
	 * Get a property by index.
	 * @param index
	 * @return
	 */
	IUIProperty getProperty(int index);
	/**
	 * Add a property.
	 */
	void        add(IUIProperty prop);
	/**
	 * Remove a property.
	 */
	void        remove(IUIProperty prop);
	/**
	 * Create a new property.
	 * 
	 * @return
	 */
	IUIProperty newProperty();
	/**
	 * Returns the corresponding property owner component.
	 * @return
	 */
	IUIComponent getComponent();
}
