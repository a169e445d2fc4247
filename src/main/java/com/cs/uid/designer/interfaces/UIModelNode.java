/*
 * Declares a node of the design tree. Each node has a display name, its owning model, parent and
 * root links, children reached by index or by name, and an attached UIComponent. fireChanged
 * announces edits to the node.
 */
package com.cs.uid.designer.interfaces;

public interface UIModelNode {
	public String getDisplayName();
	public void setDisplayName(String name);
	public UIModel getModel();
	public UIModelNode getRoot();
	public UIModelNode getParent();
	public int getChildCount();
	public int getChildIndex(UIModelNode n);
	public UIModelNode getChild(int i);
	public UIModelNode getChild(String name);
	public UIModelNode[] getChilds();
	public void add(UIModelNode n);
	public void insert(UIModelNode n,int pos);
	public void remove(UIModelNode n);
	public void removeAt(int pos);
	public UIComponent getComponent();
	public void setComponent(UIComponent c);
	public void fireChanged();
}
