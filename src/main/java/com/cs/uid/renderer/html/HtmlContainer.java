/*
 * HTML element that holds an ordered list of child elements and renders them nested inside one
 * SPAN. Through the inherited getCoords, the SPAN is absolutely positioned when a bounds property
 * is present. Each child's toString2 output is then appended in insertion order.
 */
package com.cs.uid.renderer.html;

import java.awt.Rectangle;
import java.util.ArrayList;

public class HtmlContainer extends HtmlElement implements IHtmlContainer {
	ArrayList elements=new ArrayList();
	public HtmlContainer(String id, String clazz) {
		super(id, clazz);
	}

	public int getCount() {
		return elements.size();
	}

	public IHtmlElement get(int index) {
		return (IHtmlElement)elements.get(index);
	}

	public IHtmlElement get(String id) {
		return null;
	}

	public void add(IHtmlElement e) {
		elements.add(e);
	}

	/**
	 * ArrayList removal drops only the first equal entry, so an element added twice stays in the
	 * list once.
	 */
	public void remove(IHtmlElement e) {
		if (elements.contains(e)) {
			elements.remove(e);
		}
	}

	public String toString2() {
		String text="";
		Rectangle r=getCoords();
		if (r!=null) {
			text+="<SPAN style=\"LEFT: "+r.x+"px; WIDTH: "+r.width+"px; POSITION: absolute; TOP: "+r.y+"px; HEIGHT: "+r.height+"px\">";
		}
		else {
			text+="<SPAN>";
		}
		// Nested containers recurse through their own toString2, so the SPAN nesting mirrors the
		// element tree.
		for (int i=0;i<getCount();i++) {
			text+=get(i).toString2();
		}
		text+="</SPAN>";
		return text;
	}
}
