/*
 * Orders model nodes by the leading edge of their "bounds" rectangle along the axis chosen at
 * construction.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIModelNode;

import java.awt.Rectangle;
import java.util.Comparator;

class NodeLocationComparator implements Comparator 
{
	int axis;
	public NodeLocationComparator(int axis)
	{
		this.axis = axis;
	}
	
	public int compare(Object o1, Object o2)
	{
		UIModelNode n1 = (UIModelNode)o1;
		UIModelNode n2 = (UIModelNode)o2;

		Rectangle r1 = (Rectangle)n1.getComponent().getWrapper().getProperty("bounds");
		Rectangle r2 = (Rectangle)n2.getComponent().getWrapper().getProperty("bounds");
		int pos1, pos2, size1, size2;
		
		// A node without bounds is ranked before the other; when both lack bounds, the first
		// argument comes first.
		if (r1 == null)
			return -1;
		if (r2 == null)
			return 1;
		
		// axis 2 orders by horizontal position, anything else by vertical position
		if (axis == 2)
		{
			pos1 = r1.x;pos2=r2.x;size1=r1.width;size2=r2.width;
		}
		else
		{
			pos1 = r1.y;pos2=r2.y;size1=r1.height;size2=r2.height;
		}
		
		// Equal positions give -1, not 0. Otherwise it returns the difference, so y values of 40
		// and 15 give 25 and the first node sorts after the second.
		if (pos1 == pos2)
			return -1;
		else 
			return pos1 - pos2;
	}
	
}
