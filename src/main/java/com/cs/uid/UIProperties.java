/*
 * Keeps a component's properties in insertion order in a list, with a name-keyed map alongside for
 * lookup; add and remove keep both in step, and both collections are created on the first add.
 */
package com.cs.uid;

import java.util.ArrayList;
import java.util.HashMap;

public class UIProperties implements IUIProperties
{
	ArrayList props;
	HashMap props_name_map;
	UIComponent component;
	
	public UIProperties(UIComponent component)
	{
		this.component = component;
	}

	public IUIProperty getProperty(String name)
	{
		if (props_name_map == null)
			return null;
		return (IUIProperty)props_name_map.get(name);
	}

	public int getPropertyCount()
	{
		if (props != null)
			return props.size();
		return 0;
	}

	public IUIProperty getProperty(int index)
	{
		if (props == null)
			return null;
		return (IUIProperty)props.get(index);
	}

	/**
	 * Adds a property; property names must be unique.
	 * @param property
	 */
	public void add(IUIProperty property)
	{
		String name = property.getName();
		if (props == null)
			props = new ArrayList();
		// Duplicate names are rejected before anything is stored, so the list and map never
		// disagree; the list may already exist but stay empty.
		if (props_name_map != null && props_name_map.get(name) != null)
			throw new IllegalArgumentException("Property '" + name + "' already exist!.");
		props.add(property);
		if (props_name_map == null)
			props_name_map = new HashMap();
		props_name_map.put(name, property);
	}

	public IUIProperty newProperty()
	{
		return new UIProperty(component);
	}

	public void remove(IUIProperty property)
	{
		if (props == null) return;
		if (!props.contains(property))return;
		props.remove(property);
		// The map is non-null here because any property in the list went through add.
		props_name_map.remove(property.getName());
	}

	public IUIComponent getComponent()
	{
		return component;
	}

}
