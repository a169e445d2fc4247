package com.cs.ui;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/**
 * A side panel which the user resizes by dragging its inner edge: the left
 * edge of a panel docked east (default) or the top edge of a panel docked
 * south (<code>new ResizablePanel(SOUTH)</code>).
 */
public class ResizablePanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	public static final int EAST = 0;
	public static final int SOUTH = 1;

	int side;
	/**
	 * The width of the dragging edge
	 */
	int grip;
	Point pressPoint = null;
	Dimension pressSize;

	public ResizablePanel()
	{
		this(EAST);
	}

	/**
	 * Creates a resizable panel
	 *
	 * @param side SOUTH for a panel docked south, else a panel docked east
	 */
	public ResizablePanel(int side)
	{
		this.side = side;
		// The empty border reserves the grip strip on the inner edge: 6 px at the top when SOUTH,
		// 8 px on the left otherwise. Children therefore never cover the area that isOnEdge tests.
		if (side == SOUTH) {
			grip = 6;
			setBorder(BorderFactory.createEmptyBorder(grip, 0, 0, 0));
		} else {
			grip = 8;
			setBorder(BorderFactory.createEmptyBorder(0, grip, 0, 0));
		}
		MouseInputAdapter ma = new MouseInputAdapter() {
			public void mouseMoved(MouseEvent e) {
				setCursor(isOnEdge(e.getPoint()) ? Cursor.getPredefinedCursor(
						ResizablePanel.this.side == SOUTH ? Cursor.N_RESIZE_CURSOR : Cursor.W_RESIZE_CURSOR) : null);
			}
			public void mouseExited(MouseEvent e) {
				// Keep the resize cursor while a drag is in progress, even when the pointer leaves
				// the panel.
				if (pressPoint == null)
					setCursor(null);
			}
			public void mousePressed(MouseEvent e) {
				if (isOnEdge(e.getPoint())) {
					// Screen coordinates are used because the panel moves as it resizes, so
					// panel-relative drag points would drift.
					pressPoint = e.getLocationOnScreen();
					pressSize = getSize();
				}
			}
			public void mouseReleased(MouseEvent e) {
				pressPoint = null;
			}
			public void mouseDragged(MouseEvent e) {
				if (pressPoint != null)
					dragTo(e.getLocationOnScreen());
			}
		};
		addMouseListener(ma);
		addMouseMotionListener(ma);
	}

	boolean isOnEdge(Point p)
	{
		// p is in panel coordinates; only the border strip counts as the edge.
		return side == SOUTH ? p.y < grip : p.x < grip;
	}

	/**
	 * Resizes the panel so that its inner edge follows the mouse
	 *
	 * @param p the mouse location on the screen
	 */
	void dragTo(Point p)
	{
		Dimension d = new Dimension(getPreferredSize());
		Dimension min = getMinimumSize();
		Container parent = getParent();
		if (side == SOUTH) {
			// Moving up (smaller y) grows the panel: pressed at height 200 and moved up 50 px
			// gives 250. The result is kept between the minimum height and the parent's height.
			d.height = Math.max(min.height, pressSize.height - (p.y - pressPoint.y));
			if (parent != null)
				d.height = Math.min(d.height, parent.getHeight());
		} else {
			// Moving left grows the panel: pressed at width 300 and moved left 40 px gives 340.
			d.width = Math.max(min.width, pressSize.width - (p.x - pressPoint.x));
			if (parent != null)
				d.width = Math.min(d.width, parent.getWidth());
		}
		// Only the preferred size changes; revalidate lets the parent's layout apply it.
		setPreferredSize(d);
		revalidate();
	}
}
