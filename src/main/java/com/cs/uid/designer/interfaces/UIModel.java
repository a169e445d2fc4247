/*
 * Declares the editable design model. It exposes a node tree through getRoot, a selection, and
 * listeners for tree changes. It also holds imports, a behavior script, undo registration, bean
 * metadata and event handler names. Node removal and the context menu work from the selection.
 */
package com.cs.uid.designer.interfaces;

import com.cs.uid.designer.ide.bean.BeanInfo;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.undo.IUndoableRedoableAction;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JPopupMenu;

public interface UIModel  {
	public void setLastPopupPoint(Point p);
	public String getBehaviorScript();
	public void setBehaviorScript(String script);
	public void addUndoableAction(IUndoableRedoableAction action);
	public boolean addEventHandler(String handlerName);
	public boolean removeEventHandlerIfEmpty(String handlerName);
	public BeanInfo getBeanInfo();
	/**
	 * Imports travel as a raw ArrayList, so the compiler does not check element types; callers
	 * must agree on what the list holds.
	 */
	public ArrayList getImports();
	public void setImports(ArrayList imports);
	public UIModelNode getRoot();
	public UIModelSelection getSelection();
	public void clear();
	/**
	 * Declared to throw Exception, so every caller must catch or propagate it when creating a node
	 * from a class name, a name and bounds.
	 */
	public UIModelNode newNode(String clazz,String name,Rectangle bounds) throws Exception;
	public void removeSelectedNodes();
	public JPopupMenu getContextMenuForSelectedNodes(UIModelNode rightClickedNode);
	public void addUIModelListener(UIModelListener l);
	public void removeUIModelListener(UIModelListener l);
	public void checkDuplicateID(UIModelNode root,String id);
	public void setLastTabOrder(ComponentWrapper w);
}
