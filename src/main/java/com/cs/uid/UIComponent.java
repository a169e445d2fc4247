/*
 * Models one node of a component tree: an id, a class name, property and handler blocks created on
 * demand, ordered children with an id index, a parent link and free user data. Adding a child
 * first checks that its id is unused anywhere in the whole tree.
 */
package com.cs.uid;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * UIComponent implementation.
 * </p>
 */
public class UIComponent implements IUIComponent {
	String id;
	String clazz;
	IUIProperties properties;
	IUIHandlers   handlers;
	/**
	 * childs keeps child order for index access, and child_id_map indexes the same direct children
	 * by id. Both start null and are created on the first add.
	 */
	ArrayList     childs;
	HashMap       child_id_map;
	Object        user_data;
	
	UIComponent   parent;
	
	public UIComponent() {
	}
	
	public String getID() {
		return id;
	}
	
	public void setID(String id) {
		this.id = id;
	}
	
	public String getClazz() {
		return clazz;
	}
	
	public void setClazz(String clazz) {
		this.clazz = clazz;
	}
	
	public IUIProperties getProperties() {
		// Created on first request and bound to this component, so later calls return the same
		// block.
		if ( properties == null )
			properties = new UIProperties(this);
		
		return properties;
	}
	
	public IUIHandlers   getHandlers() {
		if ( handlers == null )
			handlers = new UIHandlers(this);
		
		return handlers;
	}
	
	public IUIComponent  getChild(String id) {
		return searchChildrenForID(id);
	}
	
	public int           getChildCount() {
		if ( childs == null )
			return 0;
		return childs.size();
	}
	
	public IUIComponent  getChild(int index) {
		if ( childs == null )
			return null;
		return (IUIComponent)childs.get(index);
	}
	
	public IUIComponent  getParent() {
		return parent;
	}
	
	void setParent(UIComponent p) {
		parent = p;
	}
	
	/**
	 * c must be a UIComponent, since it is cast to set its parent link. checkID runs first, so a
	 * duplicate id throws before anything is changed.
	 */
	public void add(IUIComponent c) {
		String id = c.getID();
		checkID(id);
		if ( childs == null )
			childs = new ArrayList();
		childs.add(c);
		((UIComponent)c).setParent( this );
		
		if ( child_id_map == null )
			child_id_map = new HashMap();
		child_id_map.put(id, c);
	}
	
	public void remove(IUIComponent c) {
		if ( childs == null ) 
			return;
		if ( !childs.contains(c))
			return;
		childs.remove(c);
		((UIComponent)c).setParent( null );
		if ( child_id_map != null )
			child_id_map.remove(c.getID());
	}
	
	public IUIComponent newComponent() {
		return new UIComponent();
	}
	
	/**
	 * Climbs parent links to the root and searches the whole tree from there. Example: root R
	 * holds A, which holds B; adding another component with id B under A climbs to R, finds
	 * nothing in R's map, recurses into A, finds B and throws.
	 */
	public void checkID(String id) {
		UIComponent comp = this;
		while ( comp.parent != null ) comp = comp.parent;
		IUIComponent c = comp.searchChildrenForID(id);
		if ( c != null ) {
			throw new IllegalArgumentException("Component '" + id + "' already exist in component hierarchy!.");
		}
	}
	
	/**
	 * Checks this node, then its direct children through the map, then recurses into each child in
	 * order. A node without children returns null unless its own id matches.
	 */
	IUIComponent searchChildrenForID(String id) {
		if ( getID() != null && getID().equals(id))
			return this;
		if ( child_id_map == null)
			return null;
		if ( child_id_map.get( id ) != null)
			return (IUIComponent)child_id_map.get( id );
		for (int i=0; i<getChildCount(); ++i ) {
			UIComponent c = (UIComponent) getChild(i);
			IUIComponent c1 = c.searchChildrenForID(id);
			if ( c1 != null ) return c1;
		}
		return null;
	}
	
	public String toString() {
		return getID();
	}

    public void setUserData(Object data) {
        user_data = data;
    }
    
    public Object getUserData() {
        return user_data;
    }
}
