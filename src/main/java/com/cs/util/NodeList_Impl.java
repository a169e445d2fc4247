/*
 * Minimal DOM NodeList backed by a list, filled through add and read in insertion order.
 */
package com.cs.util;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NodeList_Impl implements NodeList{

	ArrayList v = new ArrayList();
	
	public void add(Node n){
		v.add(n);
	}
	
	public Node item(int i) {
		return (Node) v.get(i);
	}

	public int getLength() {
		return v.size();
	}

}
