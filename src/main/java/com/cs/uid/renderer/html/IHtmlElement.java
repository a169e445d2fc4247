/*
 * Contract for an HTML node with an id, a class name, properties and markup rendering.
 */
package com.cs.uid.renderer.html;

public interface IHtmlElement {
	String getID();
	void setID(String id);
	String getClazz();
	void setClazz(String clazz);
	IHtmlProperties getProperties();
	String toString2();
}
