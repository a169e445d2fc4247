/*
 * Stand-in for JBuilder's com.borland.jbcl.layout.VerticalFlowLayout (proprietary,
 * not available). Written for this project from its callers: lays the visible
 * components out top-down in one column, with gaps, alignment TOP/MIDDLE/BOTTOM,
 * horizontal fill (always: components are as wide as the container) and vertical
 * fill (the last component takes the height left over). Only the members the
 * project uses.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class VerticalFlowLayout extends FlowLayout {
	private static final long serialVersionUID = 1L;

	public static final int TOP = 0;
	public static final int MIDDLE = 1;
	public static final int BOTTOM = 2;

	private boolean verticalFill = false;

	public VerticalFlowLayout() {
		super(TOP, 5, 5);
	}

	public void setVerticalFill(boolean b) {
		verticalFill = b;
	}

	public Dimension preferredLayoutSize(Container target) {
		return layoutSize(target, true);
	}

	public Dimension minimumLayoutSize(Container target) {
		return layoutSize(target, false);
	}

	private Dimension layoutSize(Container target, boolean preferred) {
		synchronized (target.getTreeLock()) {
			Dimension dim = new Dimension(0, 0);
			int n = 0;
			for (int i = 0; i < target.getComponentCount(); i++) {
				Component c = target.getComponent(i);
				if (!c.isVisible())
					continue;
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				dim.width = Math.max(dim.width, d.width);
				dim.height += d.height;
				n++;
			}
			Insets in = target.getInsets();
			dim.width += in.left + in.right + 2 * getHgap();
			dim.height += in.top + in.bottom + (n + 1) * getVgap();
			return dim;
		}
	}

	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			Insets in = target.getInsets();
			int hgap = getHgap();
			int vgap = getVgap();
			int width = target.getWidth() - in.left - in.right - 2 * hgap;
			int height = target.getHeight() - in.top - in.bottom - vgap;
			int total = 0;
			Component last = null;
			for (int i = 0; i < target.getComponentCount(); i++) {
				Component c = target.getComponent(i);
				if (c.isVisible()) {
					total += c.getPreferredSize().height + vgap;
					last = c;
				}
			}
			int extra = Math.max(0, height - total);
			int y = in.top + vgap;
			if (!verticalFill) {
				if (getAlignment() == MIDDLE)
					y += extra / 2;
				else if (getAlignment() == BOTTOM)
					y += extra;
			}
			for (int i = 0; i < target.getComponentCount(); i++) {
				Component c = target.getComponent(i);
				if (!c.isVisible())
					continue;
				Dimension d = c.getPreferredSize();
				int h = d.height;
				if (verticalFill && c == last)
					h += extra;
				c.setBounds(in.left + hgap, y, width, h);
				y += h + vgap;
			}
		}
	}
}
