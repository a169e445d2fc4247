package com.cs.uid;

/**
 * <p>
 * A markup property definition holder
 * </p>
 */
public interface IUIProperty {
	/**
	 * A name/value pair owned by the component returned by getComponent.
	 */
	public  String  getName();
	public  void    setName(String name);
	public  String  getValue();
	public  void    setValue(String value);
	IUIComponent getComponent(); 
}
