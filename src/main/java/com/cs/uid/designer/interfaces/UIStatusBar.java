/*
 * Declares a status bar that shows a single text message.
 */
package com.cs.uid.designer.interfaces;

public interface UIStatusBar {
	public void setMessage(String s);
	
}
