package com.cs.uid;

/**
 * <p>
 * A bean property holder (name, type, mapping) for uidefinition beaninfo section and
 * should be used in conjuction with an IUIBeanInfo instance.
 * </p>
 * 
 */
public class UIBeanProperty implements IUIBeanProperty {
	String name;
	String type;
	String mapsTo;
	
	public UIBeanProperty(String name, String type, String mapsTo) {
		this.name = name;
		// an empty type or mapping (as read back from binary) means none
		this.type = "".equals(type) ? null : type;
		this.mapsTo = "".equals(mapsTo) ? null : mapsTo;
	}
	
	public String getName() {
		return name;
	}
	
	public String getType() {
		return type;
	}
	
	public String getMapsTo() {
		return mapsTo;
	}
}
