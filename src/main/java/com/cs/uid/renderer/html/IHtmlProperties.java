/*
 * Contract for an element's property list, indexed by position or name, with a property factory.
 */
package com.cs.uid.renderer.html;

public interface IHtmlProperties {
	int getCount();
	IHtmlProperty get(int index);
	IHtmlProperty get(String name);
	void add(IHtmlProperty e);
	void remove(IHtmlProperty e);
	IHtmlProperty newProperty();
}
