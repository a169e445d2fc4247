/*
 * JTree that shows root handles and asks for angled connecting lines.
 */
package com.cs.uid.designer;

import javax.swing.JTree;

class CSTree extends JTree
{
	public CSTree()
	{
		setShowsRootHandles(true);
		putClientProperty("JTree.lineStyle", "Angled");
	}
}
