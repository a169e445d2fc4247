package com.cs.uid.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cs.ui.mdi.MDIApp;
import com.cs.uid.IUIDefinition;
import com.cs.uid.UIDefinition;
import com.cs.uid.designer.ide.palette.ComponentPaletteItem;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.renderer.java.runtime.UIRunTime;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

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

	// runs s on the event thread, then lets the events it posted run too
	static void edt(Step s) throws Exception {
		Exception[] ex = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				s.run();
			} catch (Exception e) {
				ex[0] = e;
			}
		});
		SwingUtilities.invokeAndWait(() -> { });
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
			else if (type.equals("Frame"))
				mf.cmiNewFrame_actionPerformed(null);
			else if (type.equals("MDIMainFrame"))
				mf.cmiMDIMainFrame_actionPerformed(null);
			else if (type.equals("MDIChildFrame"))
				mf.cmiNewInternalFrame_actionPerformed(null);
			else
				mf.cmiNew_actionPerformed(null);
			DesignerPanel dp = ((CF) mf.getActiveFrame()).designPanel;
			m = dp.model;
			gp = dp.designerGlassPane1;
		});
	}

	static List<Component> all(Container c, Predicate<Component> p, List<Component> found) {
		for (Component child : c.getComponents()) {
			if (p.test(child))
				found.add(child);
			if (child instanceof Container)
				all((Container) child, p, found);
		}
		return found;
	}

	static Component find(Container c, Predicate<Component> p) {
		List<Component> found = all(c, p, new ArrayList<>());
		return found.isEmpty() ? null : found.get(0);
	}

	// the n-th button with the given text in the window of c, clicked
	static void click(Component c, String text, int n) {
		((AbstractButton) all(SwingUtilities.getWindowAncestor(c), b -> b instanceof AbstractButton
				&& text.equals(((AbstractButton) b).getText()), new ArrayList<>()).get(n)).doClick();
	}

	static ComponentPaletteItem findItem(Container c, String type) {
		return (ComponentPaletteItem) find(c, i -> i instanceof ComponentPaletteItem
				&& type.equals(((ComponentPaletteItem) i).getComponentType()));
	}

	// runs a step that opens a modal dialog, and answers the dialog
	static void answer(Step open, Predicate<Component> inDialog, java.util.function.Consumer<Component> answer) throws Exception {
		SwingUtilities.invokeLater(() -> {
			try {
				open.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				Component c = w instanceof JDialog && w.isShowing() ? find((JDialog) w, inDialog) : null;
				if (c != null) {
					edt(() -> answer.accept(c));
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}

	static void closeDialog(Component c) {
		SwingUtilities.getWindowAncestor(c).dispose();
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

	void key(int code, char c) throws Exception {
		edt(() -> gp.dispatchEvent(new KeyEvent(gp, KeyEvent.KEY_PRESSED, 0, 0, code, c)));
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
		for (String type : new String[] { "Frame", "MDIChildFrame", "Bean" }) {
			newDocument(type);
			assertEquals(type, m.getRoot().getComponent().getType());
			assertTrue(mf.getActiveDocument().getTitle().startsWith("New" + type));
			assertEquals(type.equals("MDIChildFrame") ? DesignerDoc.getDefaultMDIChildScript() : null, m.getBehaviorScript());
			drop("Edit", 55, 55, 55, 55);
			assertEquals("Edit", child(0).getComponent().getType());
		}
		// an MDI main frame: Menu > Insert Main Menu on it, Insert Menu on the main menu
		newDocument("MDIMainFrame");
		edt(() -> {
			mouse(gp, MouseEvent.MOUSE_PRESSED, 400, 400, InputEvent.BUTTON3_DOWN_MASK, true);
			m.cmiInsertMainMenu.doClick();
			m.contextMenu.setVisible(false);
			mouse(gp, MouseEvent.MOUSE_PRESSED, 8, 8, InputEvent.BUTTON3_DOWN_MASK, true);
			m.cmiInsertMenu.doClick();
			m.contextMenu.setVisible(false);
		});
		assertEquals("MainMenu", child(0).getComponent().getType());
		assertEquals("Menu", child(0).getChild(0).getComponent().getType());
		newDocument("Dialog");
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
		assertEquals(new Point(50, 50), bounds(child(0)).getLocation());
		assertEquals("Table", table.getComponent().getType());
		assertEquals(2, ((JTable) table.getComponent().getWrapper().getComponent()).getColumnCount());
		assertEquals("TabPage", child(3).getChild(0).getComponent().getType());
		assertTrue(m.getSelection().isSelected(child(3).getChild(0)));
		// a table is refused outside a scroll pane
		drop("Table", 500, 500, 500, 500);
		assertEquals(4, m.getRoot().getChildCount());
		edt(() -> mf.componentPalette1.clearSelection());

		// a rubber band on the dialog selects the parts it touches; arrows nudge them, a letter selects by name
		drag(40, 40, 200, 140, 0);
		assertEquals(2, m.getSelection().getSelectedItemCount());
		Rectangle edit0 = bounds(child(0)), button0 = bounds(child(1));
		key(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		assertEquals(edit0.x + 1, bounds(child(0)).x);
		assertEquals(button0.x + 1, bounds(child(1)).x);
		undo(false);
		assertEquals(edit0, bounds(child(0)));
		assertEquals(button0, bounds(child(1)));
		key(KeyEvent.VK_T, 't');
		assertEquals(1, m.getSelection().getSelectedItemCount());
		assertEquals(table, m.getSelection().getSelectedNode(0));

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
		// horizontal centers put the edit's middle under the button's, on the same row as before
		edt(() -> m.cmiAlignHorizontalCenters.doClick());
		assertEquals(button.x + button.width / 2, bounds(child(0)).x + bounds(child(0)).width / 2, 1);
		assertEquals(edit.y, bounds(child(0)).y);
		undo(false);
		// with the tab panel, distribute vertically: equal gaps
		edt(() -> {
			m.getSelection().add(child(3));
			mouse(gp, MouseEvent.MOUSE_PRESSED, 60, 110, InputEvent.BUTTON3_DOWN_MASK, true);
			m.cmiDistributeControlsEvenlyAsVertical.doClick();
			m.contextMenu.setVisible(false);
		});
		Rectangle e = bounds(child(0)), b = bounds(child(1)), t = bounds(child(3));
		assertEquals(b.y - e.y - e.height, t.y - b.y - b.height, 1);
	}

	@Test
	public void cutCopyPasteDeleteAndRename() throws Exception {
		newDocument("Bean");
		drop("Edit", 55, 55, 55, 55);
		drop("Button", 55, 105, 55, 105);
		edt(() -> mf.componentPalette1.clearSelection());
		// copy both, paste them on the bean where its context menu opened
		drag(60, 60, 60, 60, 0);
		drag(60, 110, 60, 110, InputEvent.SHIFT_DOWN_MASK);
		edt(() -> mf.cmiCopy_actionPerformed(null));
		edt(() -> {
			mouse(gp, MouseEvent.MOUSE_PRESSED, 405, 305, InputEvent.BUTTON3_DOWN_MASK, true);
			assertTrue(m.cmiPaste.isEnabled());
			m.cmiPaste.doClick();
			m.contextMenu.setVisible(false);
		});
		assertEquals(4, m.getRoot().getChildCount());
		assertEquals("Edit2", child(2).getComponent().getName());
		assertEquals(new Point(400, 300), bounds(child(2)).getLocation());
		assertEquals(new Point(400, 350), bounds(child(3)).getLocation());
		// cut the pasted button and paste it into the bean again
		drag(410, 360, 410, 360, 0);
		// Ctrl+X in the content view reaches the Edit menu's Cut
		Component tree = ((CF) mf.getActiveFrame()).contentTree.tree;
		edt(() -> tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_X, KeyEvent.CHAR_UNDEFINED)));
		assertEquals(3, m.getRoot().getChildCount());
		drag(700, 500, 700, 500, 0);
		edt(() -> mf.cmiPaste_actionPerformed(null));
		assertEquals("Button2", child(3).getComponent().getName());
		// Delete removes the selection; undo brings it back
		drag(60, 60, 60, 60, 0);
		key(KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
		assertEquals(3, m.getRoot().getChildCount());
		assertFalse(m.isCompNameExists(m.getRoot(), "Edit1"));
		undo(false);
		assertEquals(4, m.getRoot().getChildCount());

		// rename in the content view; a name in use is refused with a message
		ContentView cv = ((CF) mf.getActiveFrame()).contentTree;
		UIModelNode button = m.getRoot().getChild("Button1");
		TreePath path = new TreePath(cv.getPathForNode((javax.swing.tree.DefaultMutableTreeNode) cv.tree.getModel().getRoot(), button));
		answer(() -> cv.treeModel.valueForPathChanged(path, "Edit2"), c -> c instanceof javax.swing.JOptionPane, DesignerAppTest::closeDialog);
		assertEquals("Button1", button.getComponent().getName());
		edt(() -> cv.treeModel.valueForPathChanged(path, "okButton"));
		assertEquals("okButton", button.getComponent().getName());
		assertEquals("okButton", button.getComponent().getWrapper().getName());
	}

	@Test
	public void saveCloseReopenAndRegisterAsBean() throws Exception {
		newDocument("Bean");
		drop("Edit", 55, 55, 55, 55);
		drop("Button", 55, 105, 85, 135);
		edt(() -> m.setBehaviorScript("\nfunction Button1_clicked(event)\n{\n}\n"));
		File f = new File(tmp.getRoot(), "part.xml");
		Predicate<Component> chooser = c -> c instanceof JFileChooser;
		answer(() -> mf.cmiSaveAs_actionPerformed(null), chooser, c -> {
			((JFileChooser) c).setSelectedFile(f);
			((JFileChooser) c).approveSelection();
		});
		assertTrue(f.exists());
		edt(() -> mf.cmiClose_actionPerformed(null));
		assertEquals(null, mf.getActiveFrame());
		// the designer's menus stay after the last document is closed
		assertEquals(mf.jMenuBar1, mf.getJMenuBar());

		// File > Reopen lists the saved file; it reads back to the same definition
		assertEquals(f.getPath(), mf.cmiReopen.getItem(0).getActionCommand());
		edt(() -> mf.cmiReopen.getItem(0).doClick());
		DesignerDoc doc = (DesignerDoc) mf.getActiveDocument();
		assertEquals(f.getPath(), doc.getPath());
		assertEquals(2, doc.model.getRoot().getChildCount());
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		doc.write(os);
		assertEquals(new String(Files.readAllBytes(f.toPath()), "UTF-8"), os.toString("UTF-8"));

		// Tools > Register New Bean puts the file on the palette's Custom page
		answer(() -> mf.cmiRegisterNewBean_actionPerformed(null), chooser, c -> {
			((JFileChooser) c).setSelectedFile(f);
			((JFileChooser) c).approveSelection();
		});
		String url = f.toURI().toURL().toString();
		answer(() -> { }, c -> c instanceof javax.swing.JOptionPane, DesignerAppTest::closeDialog);
		assertNotNull(findItem(mf.componentPalette1, "bean:" + url));
		assertTrue(new File(tmp.getRoot(), "csuid/RegisteredBeans.mru.ini").exists());
		// File > Exit closes the designer
		edt(() -> mf.cmiExit_actionPerformed(null));
		assertEquals(null, MDIApp.getMainWnd());
		assertFalse(mf.isDisplayable());
		// at the next start a registered bean file that is gone is reported, and the beans after it still reach the palette
		Files.write(new File(tmp.getRoot(), "csuid/RegisteredBeans.mru.ini").toPath(), ("count=2\nfile0="
				+ new File(tmp.getRoot(), "gone.xml").toURI().toURL() + "\nfile1=" + url + "\n").getBytes("ISO-8859-1"));
		MDIApp.setAppNull();
		answer(() -> new App().initInstance(), c -> c instanceof javax.swing.JOptionPane, DesignerAppTest::closeDialog);
		edt(() -> mf = (MF) MDIApp.getMainWnd());
		assertNotNull(findItem(mf.componentPalette1, "bean:" + url));
	}

	@Test
	public void handlerAndScriptWithFindReplaceGotoAndStructure() throws Exception {
		newDocument("Bean");
		drop("Button", 55, 105, 55, 105);
		CF cf = (CF) mf.getActiveFrame();
		// the Events tab names the clicked handler; Enter adds its function and opens it in the script
		JTable events = (JTable) find(mf.propertiesPanel1, c -> c instanceof JTable
				&& ((JTable) c).getColumnCount() == 2 && "Handler".equals(((JTable) c).getColumnName(1)));
		edt(() -> {
			int row = 0;
			while (!"clicked".equals(events.getValueAt(row, 0)))
				row++;
			events.editCellAt(row, 1);
			// the handler field is static, shared with the inspectors of earlier windows in this JVM:
			// keep the newest editor's two listeners only
			JTextField tf = (JTextField) events.getEditorComponent();
			java.awt.event.ActionListener[] ls = tf.getActionListeners();
			for (int i = 2; i < ls.length; i++)
				tf.removeActionListener(ls[i]);
			tf.postActionEvent();
		});
		assertEquals("Button1_clicked", child(0).getComponent().getEvent("clicked").getHandlerName());
		assertEquals(UIModel_Impl.generateHandlerFunction("Button1_clicked"), m.getBehaviorScript());
		assertEquals(cf.sourceEditor, cf.tabDesignSource.getSelectedComponent());
		assertEquals(m.getBehaviorScript().indexOf("{") + 2, cf.sourceEditor.editor.getCaretPosition());

		// typing in the editor writes the model's script; the structure view follows
		edt(() -> cf.sourceEditor.editor.getDocument().insertString(m.getBehaviorScript().length(), "function helper(a)\n{\n\treturn a;\n}\n", null));
		assertTrue(m.getBehaviorScript().endsWith("function helper(a)\n{\n\treturn a;\n}\n"));
		assertEquals(Arrays.asList("Button1_clicked", "helper"), items(cf.structurePanel.list));
		// go to line 6, find "return", replace "a;" with "a + 1;"
		answer(() -> cf.sourceEditor.editor.gotoLine(), c -> c instanceof JTextField, c -> {
			((JTextField) c).setText("6");
			click(c, "OK", 0);
		});
		assertEquals(cf.sourceEditor.editor.getLineStartOffset(5), cf.sourceEditor.editor.getCaretPosition());
		answer(() -> cf.sourceEditor.editor.findText(), c -> c instanceof JTextField, c -> {
			((JTextField) c).setText("return");
			click(c, "OK", 0);
		});
		assertEquals("return", cf.sourceEditor.editor.getSelectedText());
		answer(() -> cf.sourceEditor.editor.findReplaceText(), c -> c instanceof JTextField, c -> {
			List<Component> fields = all(SwingUtilities.getWindowAncestor(c), f -> f instanceof JTextField, new ArrayList<>());
			((JTextField) fields.get(0)).setText("a;");
			((JTextField) fields.get(1)).setText("a + 1;");
			click(c, "OK", 0);
		});
		answer(() -> { }, c -> c instanceof JOptionPane, c -> ((JOptionPane) c).setValue(JOptionPane.YES_OPTION));
		assertTrue(m.getBehaviorScript().contains("\treturn a + 1;\n"));
		// choosing a function in the structure view puts the caret into it
		edt(() -> cf.structurePanel.list.setSelectedIndex(1));
		assertEquals(m.getBehaviorScript().indexOf("{", m.getBehaviorScript().indexOf("helper")) + 2,
				cf.sourceEditor.editor.getCaretPosition());
	}

	static List<String> items(JList list) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < list.getModel().getSize(); i++)
			l.add(list.getModel().getElementAt(i).toString());
		return l;
	}

	static int tabOrder(UIModelNode n) {
		return ((Integer) n.getComponent().getWrapper().getProperty("tabOrder")).intValue();
	}

	@Test
	public void tabOrderImportsBeanInfoAndViewSource() throws Exception {
		newDocument("Dialog");
		drop("Edit", 55, 55, 55, 55);
		drop("Button", 55, 105, 55, 105);
		UIModelNode edit = child(0), button = child(1);
		assertTrue(tabOrder(edit) < tabOrder(button));
		int first = tabOrder(edit), second = tabOrder(button);
		// Edit > Tab Order: move the button up
		answer(() -> mf.cmiTabOrder_actionPerformed(null), c -> c instanceof JList, c -> {
			((JList) c).setSelectedIndex(1);
			click(c, "Up", 0);
			click(c, "OK", 0);
		});
		assertEquals(first, tabOrder(button));
		assertEquals(second, tabOrder(edit));
		undo(false);
		assertEquals(first, tabOrder(edit));

		// Script > Imports: add two, remove the first
		answer(() -> mf.cmiImports_actionPerformed(null), c -> c instanceof JTable, c -> {
			JTable t = (JTable) c;
			click(c, "Add", 0);
			t.setValueAt("java.util.*", 0, 0);
			click(c, "Add", 0);
			t.setValueAt("java.io.*", 1, 0);
			click(c, "Add", 0);
			t.setRowSelectionInterval(0, 0);
			click(c, "Remove", 0);
			click(c, "OK", 0);
		});
		assertEquals(Arrays.asList("java.io.*"), m.getImports());

		// Bean > Bean Info: a property mapped to the edit, a fired and a handled event
		answer(() -> mf.cmiBeanInfo_actionPerformed(null), c -> c instanceof JTable, c -> {
			List<Component> t = all(SwingUtilities.getWindowAncestor(c), f -> f instanceof JTable, new ArrayList<>());
			JTable props = (JTable) t.get(0), fired = (JTable) t.get(1), handled = (JTable) t.get(2);
			click(c, "Add", 0);
			props.setValueAt("value", 0, 0);
			props.setValueAt("String", 0, 1);
			props.setValueAt("Edit1", 0, 2);
			click(c, "Add", 1);
			fired.setValueAt("changed", 0, 0);
			click(c, "Add", 2);
			handled.setValueAt("init", 0, 0);
			handled.setValueAt("onInit", 0, 1);
			click(c, "OK", 0);
		});
		assertEquals(1, m.getBeanInfo().getPropertyCount());
		assertEquals("Edit1", m.getBeanInfo().getPropertyAt(0).getMapsTo());
		assertEquals("changed", m.getBeanInfo().getFiredEventAt(0).getName());
		assertEquals("onInit", m.getBeanInfo().getHandledEventAt(0).getHandlerName());
		// Cancel leaves the bean info as it was
		answer(() -> mf.cmiBeanInfo_actionPerformed(null), c -> c instanceof JTable, c -> {
			((JTable) c).setValueAt("other", 0, 0);
			click(c, "Cancel", 0);
		});
		assertEquals("value", m.getBeanInfo().getPropertyAt(0).getName());

		// Edit > View Source shows the definition that would be written (imports go with a script)
		edt(() -> m.setBehaviorScript("function f()\n{\n}\n"));
		String[] source = new String[1];
		answer(() -> mf.cmiViewSource_actionPerformed(null), c -> c instanceof JTextArea, c -> {
			source[0] = ((JTextArea) c).getText();
			click(c, "Close", 0);
		});
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		((DesignerDoc) mf.getActiveDocument()).write(os);
		assertEquals(os.toString(), source[0]);
		assertTrue(source[0].contains("java.io.*") && source[0].contains("onInit") && source[0].contains("Button1"));
	}

	// a loaded tab page keeps its stored ID
	@Test
	public void tabPageKeepsItsIdOnLoad() throws Exception {
		String xml = "<ui xmlns=\"http://www.uidl.example\"><interface><structure><part id=\"root\"><part id=\"tabs\"><part id=\"pgMain\"/></part></part></structure>"
				+ "<part_definitions><Panel defines=\"root\" bounds=\"0,0,300,200\"><TabPanel defines=\"tabs\" bounds=\"5,5,200,100\"/>"
				+ "<TabPage defines=\"pgMain\" header=\"Main\"/></Panel></part_definitions></interface></ui>";
		IUIDefinition uid = UIDefinition.newUID();
		uid.read(new ByteArrayInputStream(xml.getBytes("utf-8")));
		UIModelNode[] n = new UIModelNode[1];
		edt(() -> n[0] = DesignerDoc.readComponent(uid.getInterface().getRoot(), new UIModel_Impl(null)));
		assertEquals("pgMain", n[0].getChild(0).getChild(0).getComponent().getName());
	}
}
