/*
 * Declares accessors for the designer's palette, status bar, inspector, active file and factory,
 * plus a get/set pair for Transferable clipboard data.
 */
package com.cs.uid.designer.interfaces;

import java.awt.datatransfer.Transferable;

public interface UIBrowser {
	public UIComponentPalette getComponentPalette();
	public UIStatusBar getStatusBar();
	public UIInspector getInspector();
	public UIFile getActiveFile();
	public UIFactory getFactory();
	public void setClipboardData(Transferable data);
	public Transferable getClipboardData();
}
