/*
 * Holds a node, its parent and its child index, so undo actions can remove and reinsert it.
 */
package com.cs.uid.designer.ide.undo;

import com.cs.uid.designer.interfaces.UIModelNode;

public class nodePack {
	public UIModelNode node = null;
	public UIModelNode parent = null;
	public int index = 0;

	public nodePack(UIModelNode parent, UIModelNode node, int index) {
		this.parent = parent;
		this.node = node;
		this.index = index;
	}
}
