/*
 * Declares an icon defined by a URL string and exposed as a Swing Icon.
 */
package com.cs.uid.designer.interfaces;

import javax.swing.Icon;

public interface UIIcon {
	public String getURL();
	public Icon getIcon();
	public void setURL(String utl);
}
