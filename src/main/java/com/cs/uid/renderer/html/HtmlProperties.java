/*
 * Ordered list of name/value properties owned by one HtmlElement and searched linearly by name.
 * newProperty builds a property bound to the owner but does not store it; callers must pass it to
 * add.
 */
package com.cs.uid.renderer.html;

import java.util.ArrayList;

public class HtmlProperties implements IHtmlProperties {
	HtmlElement element=null;
	ArrayList props=new ArrayList();
	public HtmlProperties(HtmlElement e) {
		element=e;
	}

	public int getCount() {
		return props.size();
	}

	public IHtmlProperty get(int index) {
		return (IHtmlProperty)props.get(index);
	}

	/**
	 * Returns the first match in insertion order, so a later property with a duplicate name is
	 * shadowed; returns null when nothing matches.
	 */
	public IHtmlProperty get(String id) {
		for (int i=0;i<props.size();i++) {
			if (get(i).getName().equals(id)) {
				return get(i);
			}
		}
		return null;
	}

	public void add(IHtmlProperty e) {
		props.add(e);
	}

	public void remove(IHtmlProperty e) {
		if (props.contains(e)) {
			props.remove(e);
		}
	}
	public IHtmlProperty newProperty() {
		return new HtmlProperty(element);
	}
}
