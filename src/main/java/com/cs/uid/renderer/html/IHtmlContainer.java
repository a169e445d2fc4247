/*
 * Element contract extended with an ordered, indexable list of child elements.
 */
package com.cs.uid.renderer.html;

public interface IHtmlContainer extends IHtmlElement {
	int getCount();
	IHtmlElement get(int index);
	IHtmlElement get(String id);
	void add(IHtmlElement e);
	void remove(IHtmlElement e);
}
