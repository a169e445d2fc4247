/*
 * Declares one operation that points the inspector at a UIModel.
 */
package com.cs.uid.designer.interfaces;

public interface UIInspector {
	public void setModel(UIModel model);
}
