/*
 * A named string value linked back to the element that owns it.
 */
package com.cs.uid.renderer.html;

public interface IHtmlProperty {
	String getName();
	void setName(String name);
	String getValue();
	void setValue(String value);
	IHtmlElement getElement();
}
