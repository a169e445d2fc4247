/*
 * Tree that shares one static CellRenderer across instances and lazily caches a bold copy of its
 * current font.
 */
package com.cs.uid.designer;

import java.awt.Font;

class DesignerTree extends CSTree
{
	static CellRenderer renderer = new CellRenderer();
	Font boldFont = null;
	
	Font getBoldFont()
	{
		if (boldFont == null)
		{
			Font f = getFont();
			// Adds BOLD to the font's existing style bits, keeping its name and size.
			boldFont = new Font(f.getName(),Font.BOLD | f.getStyle(),f.getSize());
		}
		return boldFont;
	}
	
}
