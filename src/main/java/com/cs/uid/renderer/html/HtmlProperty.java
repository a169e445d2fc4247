/*
 * A name/value pair belonging to the HtmlElement given to its constructor. The name and value stay
 * null until set, and the element is fixed.
 */
package com.cs.uid.renderer.html;

public class HtmlProperty implements IHtmlProperty {
	String name;
	String value;
	HtmlElement element;

	public HtmlProperty(HtmlElement e) {
		element=e;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name=name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value=value;
	}

	public IHtmlElement getElement() {
		return element;
	}
}
