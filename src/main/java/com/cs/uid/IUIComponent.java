package com.cs.uid;

/**
 * <p>
 * Represent a UI definition component.
 * </p>
 * @see IUIHandler
 * @see IUIHandlers
 * @see IUIInterface
 * @see IUIProperties
 * @see IUIProperty
 */
public interface IUIComponent {
	String getID();
	void   setID(String id);
	
	String getClazz();
	void   setClazz(String clazz);
	
	IUIProperties getProperties();
	IUIHandlers   getHandlers();

	/**
	 * In UIComponent this searches the whole subtree and also matches this component's own ID.
	 */
	IUIComponent  getChild(String id);
	int           getChildCount();
	IUIComponent  getChild(int index);
	IUIComponent  getParent();
	
	/**
	 * In UIComponent this throws IllegalArgumentException when the ID already exists anywhere in
	 * the hierarchy.
	 */
	void add(IUIComponent c);
	void remove(IUIComponent c);

    void setUserData(Object data);
    Object getUserData();
}
