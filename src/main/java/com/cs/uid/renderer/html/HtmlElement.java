/*
 * Leaf HTML element with an id, a class name and properties that are created on first use;
 * toString2 renders it as a SPAN. The SPAN is absolutely positioned from the bounds property when
 * that property is present. Its content depends on the class: Label emits its text property, Edit
 * emits a text input named by the id, Combo emits a select holding one option equal to the id, and
 * any other class leaves the SPAN empty.
 */
package com.cs.uid.renderer.html;

import java.awt.Rectangle;

public class HtmlElement implements IHtmlElement {
	String id;
	String clazz;
	IHtmlProperties props;

	public HtmlElement(String id, String clazz) {
		this.id=id;
		this.clazz=clazz;
	}

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id=id;
	}

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz=clazz;
	}

	/**
	 * Created on first call, so an element whose properties are never touched allocates no list;
	 * the new HtmlProperties keeps a reference back to this element.
	 */
	public IHtmlProperties getProperties() {
		if (props==null) {
			props=new HtmlProperties(this);
		}
		return props;
	}
	public String toString2() {
		String text="";
		String id=getID();
		Rectangle r=getCoords();
		if (r!=null) {
			text+="<SPAN style=\"LEFT: "+r.x+"px; WIDTH: "+r.width+"px; POSITION: absolute; TOP: "+r.y+"px; HEIGHT: "+r.height+"px\">";
		}
		else {
			text+="<SPAN>";
		}
		// clazz must be non-null here, since equals on a null clazz throws NullPointerException;
		// matching is exact and case-sensitive.
		if (clazz.equals("Label")) {
			String text_=getText();
			text+=text_;
		}
		else if (clazz.equals("Edit")) {
			text+="<input type='text' name='"+id+"' id='"+id+"'>";
		}
		else if (clazz.equals("Combo")) {
			text+="<select name='"+id+"' id='"+id+"'><option>"+id+"</option></select>";
		}
		text+="</SPAN>";
		return text;
	}

	/**
	 * bounds holds four comma-separated integers x,y,width,height. For example, "10,20,100,25"
	 * renders LEFT 10px, TOP 20px, WIDTH 100px and HEIGHT 25px.
	 */
	Rectangle getCoords() {
		if (getProperties().get("bounds")==null) return null;
		return UID2HTML.rectFromString(getProperties().get("bounds").getValue());
	}

	String getText() {
		if (getProperties().get("text")==null) return null;
		return getProperties().get("text").getValue();
	}
}
