/*
 * Extends the name, load, save and close contract with access to a UIModel.
 */
package com.cs.uid.designer.interfaces;

public interface UIFile extends UIFileBase{
	public UIModel getModel();
}
