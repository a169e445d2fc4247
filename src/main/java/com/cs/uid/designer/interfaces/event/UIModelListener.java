/*
 * Callbacks for model tree changes. They cover a node added, changed, or removed (with its former
 * parent passed alongside), and a model property change identified by name.
 */
package com.cs.uid.designer.interfaces.event;

import com.cs.uid.designer.interfaces.UIModelNode;

import java.util.EventListener;

public interface UIModelListener extends EventListener {
	public void nodeAdded(UIModelNode node);
	public void nodeRemoved(UIModelNode parent,UIModelNode node);
	public void nodeChanged(UIModelNode node);
	public void modelPropertyChanged(String propName);
}
