/*
 * Keeps one node of a designer's component tree: its display name, its component, its ordered
 * children, and links to its parent, root and model. add, insert and remove keep these links
 * consistent across a whole subtree by passing root and model down recursively. When the node
 * belongs to a model, they also update the model's selection and notify it through UIModel_Impl. A
 * node built here starts detached, with null model, root and parent, until it is added under a
 * node that has them.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;

import java.util.ArrayList;

public class UIModelNode_Impl implements UIModelNode {

	String display_name;
	UIComponent comp;
	UIModel model = null;
	UIModelNode root = null;
	UIModelNode parent = null;
	/**
	 * Holds the children in display order; the list is untyped, so every element is cast to
	 * UIModelNode when read.
	 */
	ArrayList childs = new ArrayList();

	public UIModelNode_Impl(String comp_name, String comp_type) {
		display_name = comp_name;
		// The component gets a back-reference to this node, and both start with the same name.
		comp = new UIComponent_Impl(this, comp_name, comp_type);
	}

	public String getDisplayName() {
		return display_name;
	}

	public void setDisplayName(String name) {
		display_name = name;
	}

	public UIModelNode getRoot() {
		return root;
	}

	public int getChildCount() {
		return childs.size();
	}

	public int getChildIndex(UIModelNode childNode) {
		return childs.indexOf(childNode);
	}

	public UIModelNode getChild(int index) {
		return (UIModelNode) childs.get(index);
	}

	public UIModelNode getChild(String name) {
		// Depth-first search by component name, starting with this node
		if (getComponent().getName().equals(name))
			return this;
		// Children are searched in index order, so the first match in the earliest subtree wins;
		// null means no node in this subtree has that name.
		for (int i = 0; i < getChildCount(); i++) {
			UIModelNode n = getChild(i).getChild(name);
			if (n != null)
				return n;
		}
		return null;
	}

	/**
	 * Copies into a fresh array, so changing the returned array leaves the child list untouched.
	 */
	public UIModelNode[] getChilds() {
		UIModelNode[] cs = new UIModelNode[childs.size()];
		childs.toArray(cs);
		return cs;
	}

	void setRoot(UIModelNode root) {
		this.root = root;
		for (int i = 0; i < getChildCount(); i++) {
			((UIModelNode_Impl) getChild(i)).setRoot(root);
		}
	}

	void setModel(UIModel model) {
		this.model = model;
		// Takes the root from the model, so attaching a subtree to a model re-roots every node in
		// it; a null model leaves the root as it is.
		if (model != null)
			setRoot(model.getRoot());
		for (int i = 0; i < getChildCount(); i++) {
			((UIModelNode_Impl) getChild(i)).setModel(model);
		}
	}

	public void add(UIModelNode n) {
		childs.add(n);
		((UIModelNode_Impl) n).parent = this;
		((UIModelNode_Impl) n).setRoot(root);
		((UIModelNode_Impl) n).setModel(model);
		// The selection is cleared before the add event and the new node is selected after it, so
		// listeners see the node in the tree before it becomes the only selection.
		if (model != null) {
			model.getSelection().clear();
			((UIModel_Impl) model).fireNodeAdded(n);
			model.getSelection().add(n);
		}
	}

	public void insert(UIModelNode n, int index) {
		childs.add(index, n);
		((UIModelNode_Impl) n).parent = this;
		((UIModelNode_Impl) n).setRoot(root);
		((UIModelNode_Impl) n).setModel(model);
		if (model != null) {
			model.getSelection().clear();
			((UIModel_Impl) model).fireNodeAdded(n);
			model.getSelection().add(n);
		}
	}

	public void remove(UIModelNode n) {
		// Deselects first, while this node still holds the model, then detaches n's whole subtree
		// from its parent, root and model.
		if (model != null)
			model.getSelection().remove(n);
		childs.remove(n);
		((UIModelNode_Impl) n).parent = null;
		((UIModelNode_Impl) n).setRoot(null);
		((UIModelNode_Impl) n).setModel(null);
		// The parent is passed explicitly because n's parent link is already null at this point.
		if (model != null) {
			((UIModel_Impl) model).fireNodeRemoved(this, n);
		}
	}

	public void removeAt(int index) {
		// An out-of-range index throws IndexOutOfBoundsException from ArrayList.get before
		// anything is changed.
		remove((UIModelNode) childs.get(index));
	}

	public UIModelNode getParent() {
		return parent;
	}

	public UIComponent getComponent() {
		return comp;
	}

	public UIModel getModel() {
		return model;
	}

	public void setComponent(UIComponent c) {
		comp = c;
	}

	public String toString() {
		return getDisplayName();
	}

	public void fireChanged() {
		// Without a model the change is not reported anywhere.
		if (getModel() != null) {
			((UIModel_Impl) getModel()).fireNodeChanged(this);
		}
	}

}
