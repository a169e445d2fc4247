package com.cs.uid.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cs.ui.mdi.MDIApp;
import com.cs.uid.designer.ide.palette.ComponentPaletteItem;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.renderer.java.runtime.UIRunTime;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The designer as App.main starts it, driven through its menus, palette and design surface.
public class DesignerAppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	String oldHome;
	MF mf;
	UIModel_Impl m;
	DesignerGlassPane gp;

	interface Step {
		void run() throws Exception;
	}

	static void edt(final Step s) throws Exception {
		final Exception[] ex = new Exception[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					s.run();
				} catch (Exception e) {
					ex[0] = e;
				}
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		if (ex[0] != null)
			throw ex[0];
	}

	@Before
	public void start() throws Exception {
		oldHome = System.getProperty("user.home");
		System.setProperty("user.home", tmp.getRoot().getPath());
		edt(() -> {
			App app = new App();
			app.initInstance();
			mf = (MF) MDIApp.getMainWnd();
		});
	}

	@After
	public void stop() throws Exception {
		edt(() -> {
			MDIApp.getApp().closeAllDocuments();
			mf.dispose();
			MDIApp.setAppNull();
			UIRunTime.setDesignTime(false);
		});
		System.setProperty("user.home", oldHome);
	}

	// File > New <type>; keeps the new document's model and design surface
	void newDocument(String type) throws Exception {
		edt(() -> {
			if (type.equals("Dialog"))
				mf.cmiNewDialog_actionPerformed(null);
			else
				mf.cmiNew_actionPerformed(null);
			DesignerPanel dp = ((CF) mf.getActiveFrame()).designPanel;
			m = dp.model;
			gp = dp.designerGlassPane1;
		});
	}

	static ComponentPaletteItem findItem(Container c, String type) {
		for (Component child : c.getComponents()) {
			if (child instanceof ComponentPaletteItem && type.equals(((ComponentPaletteItem) child).getComponentType()))
				return (ComponentPaletteItem) child;
			if (child instanceof Container) {
				ComponentPaletteItem i = findItem((Container) child, type);
				if (i != null)
					return i;
			}
		}
		return null;
	}

	void mouse(Component c, int id, int x, int y, int mods, boolean popup) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, 1, popup,
				popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
	}

	// presses at x1,y1, drags to x2,y2 and releases there
	void drag(int x1, int y1, int x2, int y2, int mods) throws Exception {
		edt(() -> {
			int b = mods | InputEvent.BUTTON1_DOWN_MASK;
			mouse(gp, MouseEvent.MOUSE_PRESSED, x1, y1, b, false);
			if (x1 != x2 || y1 != y2)
				mouse(gp, MouseEvent.MOUSE_DRAGGED, x2, y2, b, false);
			mouse(gp, MouseEvent.MOUSE_RELEASED, x2, y2, b, false);
		});
	}

	// picks a palette item and drops it on the design surface
	void drop(String type, int x1, int y1, int x2, int y2) throws Exception {
		edt(() -> mouse(findItem(mf.componentPalette1, type), MouseEvent.MOUSE_PRESSED, 2, 2, InputEvent.BUTTON1_DOWN_MASK, false));
		drag(x1, y1, x2, y2, 0);
	}

	UIModelNode child(int i) {
		return m.getRoot().getChild(i);
	}

	static Rectangle bounds(UIModelNode n) {
		return (Rectangle) n.getComponent().getWrapper().getProperty("bounds");
	}

	void undo(boolean redo) throws Exception {
		edt(() -> {
			if (redo)
				mf.cmiRedo_actionPerformed(null);
			else
				mf.cmiUndo_actionPerformed(null);
		});
	}

	@Test
	public void newDialogDropMoveResizeAlignAndUndo() throws Exception {
		newDocument("Dialog");
		assertEquals("Dialog", m.getRoot().getComponent().getType());
		// an edit, a button, a scroll pane with a table of two columns, a tab panel with a page
		drop("Edit", 55, 55, 55, 55);
		drop("Button", 55, 105, 55, 105);
		drop("ScrollPane", 305, 55, 505, 205);
		drop("Table", 350, 100, 350, 100);
		UIModelNode table = child(2).getChild(0);
		drop("TableColumn", 350, 100, 350, 100);
		drop("TableColumn", 350, 100, 350, 100);
		drop("TabPanel", 55, 255, 305, 405);
		drop("Panel", 150, 350, 150, 350);
		assertEquals(4, m.getRoot().getChildCount());
		assertEquals("Edit", child(0).getComponent().getType());
		assertEquals(new Rectangle(50, 50, 0, 0).getLocation(), bounds(child(0)).getLocation());
		assertEquals("Table", table.getComponent().getType());
		assertEquals(2, ((JTable) table.getComponent().getWrapper().getComponent()).getColumnCount());
		assertEquals("TabPage", child(3).getChild(0).getComponent().getType());
		assertTrue(m.getSelection().isSelected(child(3).getChild(0)));
		// a table is refused outside a scroll pane
		drop("Table", 500, 500, 500, 500);
		assertEquals(4, m.getRoot().getChildCount());
		edt(() -> mf.componentPalette1.clearSelection());

		// move the edit by dragging it, then undo and redo
		Rectangle edit = bounds(child(0));
		drag(60, 60, 80, 70, 0);
		assertEquals(new Rectangle(edit.x + 20, edit.y + 10, edit.width, edit.height), bounds(child(0)));
		undo(false);
		assertEquals(edit, bounds(child(0)));
		undo(true);
		edit = bounds(child(0));
		// resize it by its south-east handle; never below 24x24
		drag(edit.x + 5 + edit.width + 3, edit.y + 5 + edit.height + 3, edit.x + edit.width + 38, edit.y + edit.height + 18, 0);
		assertEquals(new Rectangle(edit.x, edit.y, edit.width + 30, edit.height + 10), bounds(child(0)));
		drag(edit.x + 5 + edit.width + 33, edit.y + 5 + edit.height + 13, edit.x + 5, edit.y + 5, 0);
		assertEquals(new Rectangle(edit.x, edit.y, 24, 24), bounds(child(0)));
		undo(false);
		assertEquals(edit.width + 30, bounds(child(0)).width);

		// select the button and the edit (Ctrl), align left on the button from its context menu
		Rectangle button = bounds(child(1));
		drag(60, 110, 60, 110, 0);
		drag(edit.x + 10, edit.y + 10, edit.x + 10, edit.y + 10, InputEvent.CTRL_DOWN_MASK);
		assertEquals(2, m.getSelection().getSelectedItemCount());
		edt(() -> {
			mouse(gp, MouseEvent.MOUSE_PRESSED, 60, 110, InputEvent.BUTTON3_DOWN_MASK, true);
			m.cmiAlignRightEdges.doClick();
			m.contextMenu.setVisible(false);
		});
		assertEquals(button.x + button.width, bounds(child(0)).x + bounds(child(0)).width);
		edt(() -> m.cmiMakeSameSize.doClick());
		assertEquals(button.getSize(), bounds(child(0)).getSize());
		undo(false);
		undo(false);
		assertEquals(new Rectangle(edit.x, edit.y, edit.width + 30, edit.height + 10), bounds(child(0)));
	}
}
