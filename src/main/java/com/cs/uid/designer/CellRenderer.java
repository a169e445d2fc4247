/*
 * The default tree cell renderer under its own name, adding nothing.
 */
package com.cs.uid.designer;

import javax.swing.tree.DefaultTreeCellRenderer;

class CellRenderer extends DefaultTreeCellRenderer
{
}
