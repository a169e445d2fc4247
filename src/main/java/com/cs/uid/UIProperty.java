/*
 * Mutable name/value pair bound to the UIComponent given to its constructor. Name and value stay
 * null until their setters run.
 */
package com.cs.uid;

/**
 * <p>
 * UIProperty implementation, a name/value pair of a component.
 * </p>
 */
public class UIProperty implements IUIProperty {
	String name;
	String value;
	UIComponent component;
	
	public UIProperty(UIComponent component) {
		this.component = component;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public IUIComponent getComponent() {
		return component;
	}
}
