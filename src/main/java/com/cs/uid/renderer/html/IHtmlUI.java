/*
 * Contract for an HTML page built from a root container and rendered to code.
 */
package com.cs.uid.renderer.html;

public interface IHtmlUI {
	public IHtmlContainer getRoot();
	public void setRoot(IHtmlContainer root);
	public IHtmlContainer newContainer();
	public IHtmlElement newElement();
	public String getCode() ;
}
