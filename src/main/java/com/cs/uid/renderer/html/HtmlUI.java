/*
 * Holds the root container of an HTML page and produces the page markup by rendering that root.
 * setRoot must be called before getCode.
 */
package com.cs.uid.renderer.html;

public class HtmlUI implements IHtmlUI {
	IHtmlContainer root;
	public HtmlUI() {
	}
	public IHtmlContainer getRoot() {
		return root;
	}
	public void setRoot(IHtmlContainer root) {
		this.root=root;
	}
	public IHtmlContainer newContainer() {
		return null;
	}

	public IHtmlElement newElement() {
		return null;
	}
	public String getCode() {
		return root.toString2();
	}
}
