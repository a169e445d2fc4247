/*
 * Turns mouse and key input over the designer panel into edits of the UI model. A press chooses a
 * mode: add from the palette, resize by a handle, rubber-band selection or move. Dragging past a
 * small threshold draws feedback in paintComponent. The release applies the change, writing bounds
 * or size through the component wrappers and recording them together as one undo action. Handles
 * are rebuilt later on the event queue whenever the model, the selection or the pane's size
 * changes. They are positioned from the live Swing components, converted into this pane's
 * coordinates.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.ide.undo.PropertyChangeInfo;
import com.cs.uid.designer.ide.undo.PropertySetAction;
import com.cs.uid.designer.interfaces.UIBrowser;
import com.cs.uid.designer.interfaces.UIComponentPaletteItem;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.UIModelSelection;
import com.cs.uid.designer.interfaces.event.UIComponentPaletteListener;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.designer.interfaces.event.UIModelSelectionListener;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.TableColumnWrapper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

/**
 * The design surface over a DesignerPanel: selects, moves, resizes and adds the parts of the model.
 * Every change of bounds is one undoable PropertySetAction.
 */
public class DesignerGlassPane extends JComponent implements MouseMotionListener,
		UIModelListener, UIModelSelectionListener, UIComponentPaletteListener
{
	/**
	 * Interaction modes. The press sets mode and the release puts it back to NONE.
	 */
	static final int NONE = 0, MOVE = 1, RESIZE = 2, RUBBER_BAND = 3, ADD = 4;
	/**
	 * Pixels the pointer must travel on either axis before a press counts as a drag.
	 */
	static final int DRAG_THRESHOLD = 3;
	static final Color feedbackColor = Color.black;

	DesignerPanel dp = null;
	UIModel_Impl model = null;
	UIBrowser browser = null;

	// one DesignableObject (the 8 handles) per selected part
	ArrayList handles = new ArrayList();
	/**
	 * Parallel to handles: entry i is the node framed by handle i.
	 */
	ArrayList handleNodes = new ArrayList();

	int mode = NONE;
	/**
	 * Handle constant found by the latest successful findHandleAt; getResizedRect reads it.
	 */
	int handleType = 0;
	boolean bDragged = false;
	Point pressPoint = null;
	Point dragPoint = null;
	UIModelNode pressedNode = null;
	UIModelNode containerNode = null;
	/**
	 * Filled together by startMove: the movable selected nodes and their pane rectangles at the
	 * start of the move.
	 */
	ArrayList draggedNodes = new ArrayList();
	ArrayList draggedRects = new ArrayList();
	/**
	 * Outline drawn while resizing, rubber-banding or adding; null when nothing is drawn.
	 */
	Rectangle feedbackRect = null;

	public DesignerGlassPane()
	{
		setFocusable(true);
		addMouseListener(new DesignerGlassPane_this_mouseAdapter(this));
		addMouseMotionListener(this);
		addComponentListener(new DesignerGlassPane_this_componentAdapter(this));
		addFocusListener(new DesignerGlassPane_this_focusAdapter(this));
		addKeyListener(new DesignerGlassPane_this_keyAdapter(this));
	}

	void setDp(DesignerPanel dp)
	{
		this.dp = dp;
	}

	void setModel(UIModel_Impl model)
	{
		// Listeners are removed using the browser saved with the old model, before browser is
		// fetched anew.
		if (this.model != null)
		{
			this.model.removeUIModelListener(this);
			this.model.getSelection().removeUIModelSelectionListener(this);
			if (browser != null)
				browser.getComponentPalette().removeUIComponentPaletteListener(this);
		}
		this.model = model;
		mode = NONE;
		browser = UIBrowserHelper.getBrowser();
		if (model != null)
		{
			model.addUIModelListener(this);
			model.getSelection().addUIModelSelectionListener(this);
			if (browser != null)
				browser.getComponentPalette().addUIComponentPaletteListener(this);
		}
		updateHandles();
	}

	// ------------------------------------------------------------ geometry

	UIModelNode getRootNode()
	{
		return model == null ? null : model.getRoot();
	}

	/**
	 * The live Swing component behind a node, or null when the wrapper holds anything else.
	 */
	static Component getLive(UIModelNode n)
	{
		Object o = n.getComponent().getWrapper().getComponent();
		return o instanceof Component ? (Component) o : null;
	}

	// true when c and its parents up to the designer panel are visible
	boolean isVisibleInDp(Component c)
	{
		// Climbs toward the designer panel and fails on the first hidden component. Running off
		// the top without meeting dp also gives false.
		for (; c != null && c != dp; c = c.getParent())
			if (!c.isVisible())
				return false;
		return c == dp;
	}

	// the rectangle of a part in glass pane coordinates, null if it is not on view
	Rectangle getNodeRect(UIModelNode n)
	{
		// A table column is framed by its header cell, found by the column's index among the table
		// node's children. An index past the table's column count gives null.
		if (n.getComponent().getWrapper() instanceof TableColumnWrapper)
		{
			Component table = getLive(n.getParent());
			if (!(table instanceof JTable) || !isVisibleInDp(table))
				return null;
			JTableHeader header = ((JTable) table).getTableHeader();
			int index = n.getParent().getChildIndex(n);
			if (header == null || !isVisibleInDp(header) || index >= ((JTable) table).getColumnCount())
				return null;
			return SwingUtilities.convertRectangle(header, header.getHeaderRect(index), this);
		}
		Component c = getLive(n);
		if (c == null || c.getParent() == null || !isVisibleInDp(c))
			return null;
		// getBounds is in the parent's coordinates, hence the conversion from the parent.
		return SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), this);
	}

	// a part is moved and resized by hand only inside a container without a layout
	boolean isMovable(UIModelNode n)
	{
		// The root, and any part without a bounds property, is never moved this way.
		if (n == getRootNode() || !n.getComponent().getWrapper().hasProperty("bounds"))
			return false;
		Component c = getLive(n);
		// A null layout means the parent places children by their bounds, so writing bounds moves
		// them.
		return c != null && c.getParent() != null && c.getParent().getLayout() == null;
	}

	// the part under a point of the glass pane
	UIModelNode findNodeAt(Point p)
	{
		UIModelNode root = getRootNode();
		if (root == null || dp == null)
			return null;
		Container content = dp.getContentPane();
		// getDeepestComponentAt works in content-pane coordinates, hence the conversion from this
		// pane.
		Point cp = SwingUtilities.convertPoint(this, p, content);
		Component c = SwingUtilities.getDeepestComponentAt(content, cp.x, cp.y);
		// Empty area of the content pane maps to the root.
		if (c == null || c == content)
			return root;
		if (c instanceof JTableHeader)
		{
			// a header click selects the column
			JTableHeader header = (JTableHeader) c;
			UIModelNode tableNode = UIModelNodeHelper.findNode(root, header.getTable());
			if (tableNode != null)
			{
				// The header's column index is used as the child index, so column children must
				// stay in the table's column order.
				int col = header.columnAtPoint(SwingUtilities.convertPoint(this, p, header));
				if (col >= 0 && col < tableNode.getChildCount())
					return tableNode.getChild(col);
				// A point beyond the column children, or on no column, picks the table itself.
				return tableNode;
			}
		}
		// A table's viewport stands for the table inside it.
		if (c instanceof JViewport && ((JViewport) c).getView() instanceof JTable)
			c = ((JViewport) c).getView();
		if (c instanceof JTabbedPane)
		{
			// a tab click selects the page
			JTabbedPane tp = (JTabbedPane) c;
			Point tpp = SwingUtilities.convertPoint(this, p, tp);
			int index = tp.indexAtLocation(tpp.x, tpp.y);
			if (index >= 0)
			{
				UIModelNode page = UIModelNodeHelper.findNode(root, tp.getComponentAt(index));
				if (page != null)
					return page;
			}
		}
		// Falls back to the nearest parent that has a node, then to the root. Once a root and dp
		// exist, the result is never null.
		UIModelNode n = UIModelNodeHelper.findNode(root, c);
		if (n == null)
			n = UIModelNodeHelper.findClosestParentNode(root, c);
		return n == null ? root : n;
	}

	static boolean isContainer(UIModelNode n)
	{
		return ComponentWrapper.isContainer(n.getComponent().getType());
	}

	// the part that receives a drop or a paste at the given part
	static UIModelNode getContainerNode(UIModelNode n)
	{
		// Climbs from n to the first container type; null when no ancestor is one.
		while (n != null && !isContainer(n))
			n = n.getParent();
		return n;
	}

	// the content view's container rules; returns null if the type may be added, the reason otherwise
	static String checkDrop(UIModelNode parentNode, String cuidclass)
	{
		// Rules are tried in order and the first broken one supplies the message. Once the parent
		// is a container type, a ScrollPane that already has a child refuses everything, even a
		// Table.
		if (parentNode == null)
			return " You cannot add component here!";
		String puidclass = parentNode.getComponent().getType();
		if (!ComponentWrapper.isContainer(puidclass))
			return " You cannot add component here!";
		if (puidclass.equals("ScrollPane") && parentNode.getChildCount() == 1)
			return " Scroll Pane component can have only one component!.";
		if (puidclass.equals("Table") && !cuidclass.equals("TableColumn"))
			return " You can only add a TableColumn to a Table!";
		if (!puidclass.equals("Table") && cuidclass.equals("TableColumn"))
			return " You can only add a TableColumn to a Table!";
		if (puidclass.equals("TabPanel") && !cuidclass.equals("Panel"))
			return " You can only add a Panel to a TabPanel!";
		if (puidclass.equals("RadioGroup") && !cuidclass.equals("RadioButton"))
			return " You can only add a RadioButton to a RadioGroup!";
		if (!puidclass.equals("ScrollPane") && cuidclass.equals("Table"))
			return " You can add a Table only to a ScrollPane!";
		return null;
	}

	UIComponentPaletteItem getPaletteItem()
	{
		// Null without a browser. Otherwise it is whatever the palette reports as picked, and a
		// non-null item turns presses into ADD.
		if (browser == null)
			return null;
		return browser.getComponentPalette().getSelectedItem();
	}

	void setMessage(String msg)
	{
		if (browser != null)
			browser.getStatusBar().setMessage(msg);
	}

	// ------------------------------------------------------------ handles

	void updateHandles()
	{
		// Deferred with invokeLater, so the rebuild reads component positions only after the
		// current event has been handled.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				refreshHandles();
			}
		});
	}

	void refreshHandles()
	{
		for (int i = 0; i < handles.size(); i++)
			remove((Component) handles.get(i));
		handles.clear();
		handleNodes.clear();
		if (model != null && model.getRoot() != null)
		{
			UIModelSelection selection = model.getSelection();
			for (int i = 0; i < selection.getSelectedItemCount(); i++)
			{
				UIModelNode n = selection.getSelectedNode(i);
				Rectangle r = getNodeRect(n);
				// Selected parts that are not on view get no handle.
				if (r == null)
					continue;
				DesignableObject d = new DesignableObject();
				// The frame grows the part's rectangle by W on every side: it starts W up and left
				// and is 2W wider and taller.
				d.setBounds(r.x - DesignableObject.W, r.y - DesignableObject.W,
						r.width + 2 * DesignableObject.W, r.height + 2 * DesignableObject.W);
				add(d);
				handles.add(d);
				handleNodes.add(n);
			}
		}
		repaint();
	}

	// finds the handle under p; sets handleType and returns the part, or null
	UIModelNode findHandleAt(Point p)
	{
		for (int i = 0; i < handles.size(); i++)
		{
			DesignableObject d = (DesignableObject) handles.get(i);
			UIModelNode n = (UIModelNode) handleNodes.get(i);
			// Only handles of movable parts or of the root respond. The first frame that contains
			// p and reports a handle type wins.
			if (!d.getBounds().contains(p) || !(isMovable(n) || n == getRootNode()))
				continue;
			// checkCursorType takes coordinates local to the handle frame.
			int type = d.checkCursorType(SwingUtilities.convertPoint(this, p, d));
			// the root keeps its place: only its right and bottom edges resize it
			if (n == getRootNode() && type != DesignableObject.E_HANDLE
					&& type != DesignableObject.S_HANDLE && type != DesignableObject.SE_HANDLE)
				type = 0;
			// handleType is set only on a hit, so a miss leaves the previous value.
			if (type != 0)
			{
				handleType = type;
				return n;
			}
		}
		return null;
	}

	// ------------------------------------------------------------ mouse

	void this_mouseClicked(MouseEvent e)
	{
	}

	void this_mouseEntered(MouseEvent e)
	{
	}

	void this_mouseExited(MouseEvent e)
	{
		// While a drag is running, its cursor is kept when the pointer leaves the pane.
		if (mode == NONE)
			setCursor(Cursor.getDefaultCursor());
	}

	void this_mousePressed(MouseEvent e)
	{
		// Focus is taken first, so arrow and Delete keys reach this pane after any click.
		requestFocusInWindow();
		if (model == null || model.getRoot() == null)
			return;
		Point p = e.getPoint();
		// Each press resets the drag state; the release acts on what is set here.
		mode = NONE;
		bDragged = false;
		pressPoint = p;
		dragPoint = p;
		feedbackRect = null;
		// The right button never starts a drag. The menu opens here only where the platform
		// triggers popups on press, otherwise on release.
		if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
		{
			if (e.isPopupTrigger())
				showContextMenu(p);
			return;
		}
		if (!SwingUtilities.isLeftMouseButton(e))
			return;

		// A picked palette item makes the press an add into the nearest container under the point,
		// ahead of handles and selection.
		if (getPaletteItem() != null)
		{
			containerNode = getContainerNode(findNodeAt(p));
			mode = ADD;
			return;
		}

		UIModelNode handleNode = findHandleAt(p);
		if (handleNode != null)
		{
			pressedNode = handleNode;
			mode = RESIZE;
			return;
		}

		UIModelNode n = findNodeAt(p);
		pressedNode = n;
		UIModelSelection selection = model.getSelection();
		// Ctrl or Shift toggles the part. Removing the last selected part selects the root, so the
		// selection never ends up empty.
		if (e.isControlDown() || e.isShiftDown())
		{
			if (selection.isSelected(n))
			{
				selection.remove(n);
				if (selection.getSelectedItemCount() == 0)
					selection.add(model.getRoot());
			}
			else
				selection.add(n);
			return;
		}
		// Pressing the root, or a container that is not selected, starts a rubber band inside it.
		// Pressing a selected container moves it instead.
		if (isContainer(n) && (n == model.getRoot() || !selection.isSelected(n)))
		{
			containerNode = n;
			mode = RUBBER_BAND;
			return;
		}
		// A press on an unselected part selects it alone. A press on a selected part moves the
		// whole selection.
		if (!selection.isSelected(n))
		{
			selection.clear();
			selection.add(n);
		}
		startMove();
	}

	/**
	 * Snapshots the selected parts that are on view and movable. The mode becomes MOVE only if
	 * there is at least one, otherwise it stays as it was.
	 */
	void startMove()
	{
		draggedNodes.clear();
		draggedRects.clear();
		UIModelSelection selection = model.getSelection();
		for (int i = 0; i < selection.getSelectedItemCount(); i++)
		{
			UIModelNode n = selection.getSelectedNode(i);
			Rectangle r = getNodeRect(n);
			if (r != null && isMovable(n))
			{
				draggedNodes.add(n);
				draggedRects.add(r);
			}
		}
		if (draggedNodes.size() > 0)
			mode = MOVE;
	}

	public void mouseDragged(MouseEvent e)
	{
		if (mode == NONE || pressPoint == null)
			return;
		dragPoint = e.getPoint();
		// Nothing happens until the pointer leaves the threshold box on either axis. For a press
		// at (10,10), (12,11) is still a click and (13,11) starts the drag; after that bDragged
		// stays true.
		if (!bDragged && Math.abs(dragPoint.x - pressPoint.x) < DRAG_THRESHOLD
				&& Math.abs(dragPoint.y - pressPoint.y) < DRAG_THRESHOLD)
			return;
		bDragged = true;
		// MOVE is drawn from draggedRects in paintComponent, so only the other modes compute
		// feedbackRect here.
		if (mode == RESIZE)
			feedbackRect = getResizedRect(getNodeRect(pressedNode));
		else if (mode == RUBBER_BAND || mode == ADD)
			feedbackRect = getDragRect();
		repaint();
	}

	public void mouseMoved(MouseEvent e)
	{
		if (model == null || model.getRoot() == null)
			return;
		UIComponentPaletteItem item = getPaletteItem();
		if (item != null)
		{
			// Hovering with a picked palette item previews the drop: the status bar names the
			// target or the reason for refusal.
			UIModelNode parentNode = getContainerNode(findNodeAt(e.getPoint()));
			String msg = checkDrop(parentNode, item.getComponentType());
			if (msg == null)
			{
				setMessage("Add to " + parentNode.getDisplayName());
				setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			}
			else
			{
				setMessage(msg);
				try
				{
					// Any exception while loading this named system cursor falls back to the
					// default cursor.
					setCursor(Cursor.getSystemCustomCursor("Invalid.32x32"));
				}
				catch (Exception ex)
				{
					setCursor(Cursor.getDefaultCursor());
				}
			}
			return;
		}
		setCursor(Cursor.getDefaultCursor());
		findHandleAt(e.getPoint());
	}

	void this_mouseReleased(MouseEvent e)
	{
		if (model == null || model.getRoot() == null)
			return;
		// Mode and feedback are cleared before acting, so the repaint removes the outline even
		// when the action returns early.
		int m = mode;
		mode = NONE;
		feedbackRect = null;
		repaint();
		if (e.isPopupTrigger())
		{
			showContextMenu(e.getPoint());
			return;
		}
		// pressPoint is null when the press was ignored or this release was already handled.
		if (pressPoint == null || !SwingUtilities.isLeftMouseButton(e))
			return;
		dragPoint = e.getPoint();
		if (m == ADD)
			addComponent(e.isShiftDown());
		else if (m == RUBBER_BAND)
			selectInRubberBand();
		else if (m == MOVE && bDragged)
			moveSelected(dragPoint.x - pressPoint.x, dragPoint.y - pressPoint.y);
		else if (m == RESIZE && bDragged)
			resize(pressedNode, getResizedRect(getNodeRect(pressedNode)));
		else if (m == MOVE && !bDragged && pressedNode != null)
		{
			// a click on a part of a multiple selection selects it alone
			model.getSelection().clear();
			model.getSelection().add(pressedNode);
		}
		pressPoint = null;
	}

	Rectangle getDragRect()
	{
		// Orders the two corners so width and height are never negative: press (50,40) and drag
		// (20,60) give (20,40) 30x20.
		return new Rectangle(Math.min(pressPoint.x, dragPoint.x), Math.min(pressPoint.y, dragPoint.y),
				Math.abs(dragPoint.x - pressPoint.x), Math.abs(dragPoint.y - pressPoint.y));
	}

	// the rectangle r dragged by the handle handleType to dragPoint
	Rectangle getResizedRect(Rectangle r)
	{
		if (r == null)
			return null;
		// Only the edges named by the handle move by the offset. SE with offset (5,-3) on
		// (10,10,40,20) gives (10,10,45,17).
		int dx = dragPoint.x - pressPoint.x;
		int dy = dragPoint.y - pressPoint.y;
		int x1 = r.x, y1 = r.y, x2 = r.x + r.width, y2 = r.y + r.height;
		switch (handleType)
		{
			case DesignableObject.NW_HANDLE: x1 += dx; y1 += dy; break;
			case DesignableObject.N_HANDLE: y1 += dy; break;
			case DesignableObject.NE_HANDLE: x2 += dx; y1 += dy; break;
			case DesignableObject.E_HANDLE: x2 += dx; break;
			case DesignableObject.SE_HANDLE: x2 += dx; y2 += dy; break;
			case DesignableObject.S_HANDLE: y2 += dy; break;
			case DesignableObject.SW_HANDLE: x1 += dx; y2 += dy; break;
			case DesignableObject.W_HANDLE: x1 += dx; break;
		}
		// Below the minimum, the edge that moved is pulled back so the opposite edge stays fixed.
		// When the left (or top) edge did not move, the far edge is pushed out instead.
		if (x2 - x1 < UIModel_Impl.MIN_COMP_WIDTH)
		{
			if (x1 != r.x)
				x1 = x2 - UIModel_Impl.MIN_COMP_WIDTH;
			else
				x2 = x1 + UIModel_Impl.MIN_COMP_WIDTH;
		}
		if (y2 - y1 < UIModel_Impl.MIN_COMP_HEIGHT)
		{
			if (y1 != r.y)
				y1 = y2 - UIModel_Impl.MIN_COMP_HEIGHT;
			else
				y2 = y1 + UIModel_Impl.MIN_COMP_HEIGHT;
		}
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	// ------------------------------------------------------------ changes

	void addComponent(boolean bShift)
	{
		UIComponentPaletteItem item = getPaletteItem();
		if (item == null || containerNode == null)
			return;
		// The rules are checked again because the target was fixed at press time, and mouseMoved
		// only warns.
		String msg = checkDrop(containerNode, item.getComponentType());
		if (msg != null)
		{
			setMessage(msg);
			return;
		}
		// A plain click adds at the press point with zero size; a drag uses the dragged rectangle.
		// Either way it is converted to content-pane coordinates.
		Rectangle r = bDragged ? getDragRect() : new Rectangle(pressPoint.x, pressPoint.y, 0, 0);
		Point p = SwingUtilities.convertPoint(this, r.getLocation(), dp.getContentPane());
		r.setLocation(p);
		dp.add(getLive(containerNode), r);
		// Shift keeps the palette item picked, so several parts can be added in a row.
		if (!bShift)
			browser.getComponentPalette().clearSelection();
	}

	void selectInRubberBand()
	{
		UIModelSelection selection = model.getSelection();
		Rectangle band = getDragRect();
		ArrayList nodes = new ArrayList();
		// Only direct children of the pressed container are tested. A plain click, or a band
		// touching none of them, selects the container itself.
		if (bDragged)
		{
			for (int i = 0; i < containerNode.getChildCount(); i++)
			{
				UIModelNode child = containerNode.getChild(i);
				Rectangle r = getNodeRect(child);
				if (r != null && band.intersects(r))
					nodes.add(child);
			}
		}
		if (nodes.size() == 0)
			nodes.add(containerNode);
		ContentView.setScrollToView(false);
		selection.clear();
		for (int i = 0; i < nodes.size(); i++)
			selection.add((UIModelNode) nodes.get(i));
		ContentView.setScrollToView(true);
	}

	// moves every dragged part by dx,dy as one undoable action
	void moveSelected(int dx, int dy)
	{
		// A zero offset records no undo entry and does not refresh the handles.
		if (dx == 0 && dy == 0)
			return;
		ArrayList list = new ArrayList();
		for (int i = 0; i < draggedNodes.size(); i++)
		{
			UIModelNode n = (UIModelNode) draggedNodes.get(i);
			ComponentWrapper cw = n.getComponent().getWrapper();
			// The rectangle is copied before it is translated, so old stays intact for the undo
			// record.
			Rectangle old = (Rectangle) cw.getProperty("bounds");
			Rectangle r = new Rectangle(old);
			r.translate(dx, dy);
			cw.setProperty("bounds", r);
			list.add(new PropertyChangeInfo(n.getComponent(), "bounds", old, r));
		}
		addUndo(list);
	}

	// resizes a part to r (glass pane coordinates); the root changes its "size" only
	void resize(UIModelNode n, Rectangle r)
	{
		if (r == null)
			return;
		ComponentWrapper cw = n.getComponent().getWrapper();
		ArrayList list = new ArrayList();
		// The root only changes size, since findHandleAt lets only its E, S and SE handles act. A
		// resize that ends at the old size records nothing.
		if (n == getRootNode())
		{
			Dimension old = (Dimension) cw.getProperty("size");
			Dimension d = r.getSize();
			if (d.equals(old))
				return;
			cw.setProperty("size", d);
			list.add(new PropertyChangeInfo(n.getComponent(), "size", old, d));
		}
		else
		{
			Rectangle old = (Rectangle) cw.getProperty("bounds");
			Rectangle now = getNodeRect(n);
			// The change in pane coordinates is added to the stored bounds. Stored (5,5), shown at
			// (105,85), and a new rectangle at (100,85) 60x30 give (0,5) 60x30.
			Rectangle b = new Rectangle(old.x + r.x - now.x, old.y + r.y - now.y, r.width, r.height);
			if (b.equals(old))
				return;
			cw.setProperty("bounds", b);
			list.add(new PropertyChangeInfo(n.getComponent(), "bounds", old, b));
		}
		addUndo(list);
	}

	void addUndo(ArrayList list)
	{
		// All property changes of one gesture go into a single PropertySetAction, so one undo
		// reverts them together.
		if (list.size() > 0)
			model.addUndoableAction(new PropertySetAction(list));
		updateHandles();
	}

	void showContextMenu(Point p)
	{
		UIModelNode n = findNodeAt(p);
		if (n == null)
			return;
		UIModelSelection selection = model.getSelection();
		if (!selection.isSelected(n))
		{
			selection.clear();
			selection.add(n);
		}
		// the menu first: it resets the popup point
		JPopupMenu menu = model.getContextMenuForSelectedNodes(n);
		if (menu == null)
			return;
		// The popup point is stored after the menu is built, in the coordinates of the nearest
		// container's component.
		UIModelNode container = getContainerNode(n);
		Component c = container == null ? null : getLive(container);
		if (c != null)
			model.setLastPopupPoint(SwingUtilities.convertPoint(this, p, c));
		menu.show(this, p.x, p.y);
	}

	// ------------------------------------------------------------ keys, focus, size

	void this_keyPressed(KeyEvent e)
	{
		if (model == null || model.getRoot() == null)
			return;
		// Arrow keys nudge the movable selection by one pixel through the drag path, as one undo
		// step. Delete removes the selected nodes.
		int dx = 0, dy = 0;
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_DELETE:
				model.removeSelectedNodes();
				return;
			case KeyEvent.VK_LEFT: dx = -1; break;
			case KeyEvent.VK_RIGHT: dx = 1; break;
			case KeyEvent.VK_UP: dy = -1; break;
			case KeyEvent.VK_DOWN: dy = 1; break;
			default:
				char c = e.getKeyChar();
				// A plain letter or digit, without Ctrl or Alt, is handed to
				// selectWithInitialStrategy; other keys are ignored.
				if (Character.isLetterOrDigit(c) && !e.isControlDown() && !e.isAltDown())
					new selectWithInitialStrategy(model, c).selectNodeWithInitial();
				return;
		}
		// If nothing selected is movable, startMove leaves mode NONE and no move happens. mode is
		// reset afterwards so no mouse state is left behind.
		startMove();
		if (mode == MOVE)
			moveSelected(dx, dy);
		mode = NONE;
		e.consume();
	}

	void this_keyReleased(KeyEvent e)
	{
	}

	void this_focusGained(FocusEvent e)
	{
		repaint();
	}

	void this_focusLost(FocusEvent e)
	{
		repaint();
	}

	void this_componentResized(ComponentEvent e)
	{
		updateHandles();
	}

	protected void paintComponent(Graphics g)
	{
		// Nothing is drawn unless there is a feedback outline or a move drag in progress.
		if (feedbackRect == null && !(mode == MOVE && bDragged))
			return;
		g.setColor(feedbackColor);
		if (mode == MOVE)
		{
			int dx = dragPoint.x - pressPoint.x;
			int dy = dragPoint.y - pressPoint.y;
			for (int i = 0; i < draggedRects.size(); i++)
			{
				Rectangle r = (Rectangle) draggedRects.get(i);
				// Each outline is the part's rectangle at the start of the move, shifted by the
				// drag offset. Width-1 and height-1 keep drawRect inside the part's own pixels.
				g.drawRect(r.x + dx, r.y + dy, r.width - 1, r.height - 1);
			}
		}
		else
			g.drawRect(feedbackRect.x, feedbackRect.y, feedbackRect.width, feedbackRect.height);
	}

	// ------------------------------------------------------------ listeners

	public void nodeAdded(UIModelNode n)
	{
		// Each structural model change rebuilds the handles.
		updateHandles();
	}

	public void nodeRemoved(UIModelNode oldParent, UIModelNode n)
	{
		updateHandles();
	}

	public void nodeChanged(UIModelNode n)
	{
		updateHandles();
	}

	public void modelPropertyChanged(String propertyName)
	{
	}

	public void changed()
	{
		updateHandles();
	}

	public void selectionChanged(UIComponentPaletteItem item)
	{
		// Crosshair while a palette item is picked, default cursor otherwise.
		setCursor(item == null ? Cursor.getDefaultCursor()
				: Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}
}
