/*
 * Shows the UI model as a Swing tree under a fixed "UI" label node and keeps the tree's selection
 * and the model's selection in step in both directions. It also lets the user add the palette's
 * selected component by clicking a tree node. setModel rebuilds the whole tree and registers this
 * view on the model, its selection and the browser's palette, after which nodeAdded and
 * nodeRemoved patch the tree one subtree at a time. The bChanging flag guards both selection
 * directions. A palette pick switches to add mode, mouse moves decide whether the hovered node can
 * accept it (bReadyToAdd), and a left click then hands that node's component to the DesignerPanel.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIBrowser;
import com.cs.uid.designer.interfaces.UIComponentPaletteItem;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.UIModelSelection;
import com.cs.uid.designer.interfaces.event.UIComponentPaletteListener;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.designer.interfaces.event.UIModelSelectionListener;
import com.cs.uid.renderer.java.components.ComponentWrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ContentView extends JPanel implements UIModelListener, UIModelSelectionListener, TreeSelectionListener, UIComponentPaletteListener {
  
	/**
	 * Shared by every instance; when false, changed() still selects the matching rows but does not
	 * scroll to them.
	 */
	static boolean bScrollToView = true;
	
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel title = new JLabel();
  UIModel model = null;
  
  public ContentView() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
    // Discontiguous selection lets several rows be selected at once, so a multi-item model
    // selection can be shown.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    tree.getSelectionModel().addTreeSelectionListener(this);
    tree.putClientProperty("JTree.lineStyle", "Angled");
    tree.setShowsRootHandles(true);
    // Label edits reach DefaultTreeModel.valueForPathChanged, which calls the node's setUserObject
    // with the typed String; ContentViewTreeNode turns that into a rename.
    tree.setEditable(true);
    tree.setTransferHandler(null); // Ctrl+X/C/V reach the designer's Edit menu, not the tree's own clipboard
  }

  static void setScrollToView(boolean bValue){
	  bScrollToView = bValue;
  }
  
  JScrollPane jScrollPane1 = new JScrollPane();
  JTree tree = new JTree();
  /**
   * True while no palette item is selected; false means clicks add components instead of only
   * selecting.
   */
  boolean bSelectionMode = true;
  /**
   * Set by tree_mouseMoved to whether the node under the pointer can take the palette's selected
   * item.
   */
  boolean bReadyToAdd = true;  
  DefaultTreeModel treeModel = null;  
  DesignerPanel dp = null;
  UIBrowser browser = null;
  
  void setDp(DesignerPanel dp) {
    this.dp = dp;
  }
  
  Border border1;
  void jbInit() throws Exception{
    border1 = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140)),BorderFactory.createEmptyBorder(0, 2, 0, 0));
    this.setLayout(borderLayout1);
    title.setBorder(border1);
    title.setText("Content View");
    tree.setBorder( null);
    tree.setShowsRootHandles(true);
    tree.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          tree_keyPressed(e);
        }
      });
    tree.addMouseListener(new ContentView_tree_mouseAdapter(this));
    tree.addMouseMotionListener(new ContentView_tree_mouseMotionAdapter(this));
    this.add(title, BorderLayout.NORTH);
    this.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(tree, null);
  }
  
  /**
   * Depth-first copy of every model child below modelNode into the tree, in the model's child
   * order.
   */
  void traverseNode2(UIModelNode modelNode, DefaultMutableTreeNode treeNode) 
  {
    int count = modelNode.getChildCount();
    for (int i=0; i<count; i++) {
      UIModelNode child = modelNode.getChild(i);
      DefaultMutableTreeNode childTreeNode = new ContentViewTreeNode(child);
      treeNode.add(childTreeNode);
      traverseNode2(child, childTreeNode);
    }
  }
		
	/**
	 * Listeners on the old model, its selection and the palette are removed before the switch. The
	 * "UI" node is always created, so a null model or one without a root shows just that label.
	 * bChanging is held while the tree model is replaced so the resulting selection events do not
	 * clear the model selection; changed() then re-applies it.
	 */
	public void setModel(UIModel model) 		
	{
		if (this.model != null) 
		{
			this.model.removeUIModelListener(this);
			this.model.getSelection().removeUIModelSelectionListener(this);
			this.browser = UIBrowserHelper.getBrowser();
			if (this.browser!= null) 
				this.browser.getComponentPalette().removeUIComponentPaletteListener(this);
		}		
		this.model = model;
		DefaultMutableTreeNode uiNode = new ContentViewContainerNode("UI");
		if ((model != null) && (model.getRoot() != null))
		{
			model.addUIModelListener(this);
			model.getSelection().addUIModelSelectionListener(this);
			this.browser = UIBrowserHelper.getBrowser();
			if (this.browser!= null) 
				this.browser.getComponentPalette().addUIComponentPaletteListener(this);
			
			DefaultMutableTreeNode tn = new ContentViewTreeNode(model.getRoot());
			traverseNode2(model.getRoot(), tn);
			uiNode.add(tn);
		}
		treeModel = new DefaultTreeModel(uiNode);		
    bChanging = true;
    tree.setModel(treeModel);
		
    tree.validate();
    bChanging = false;
		changed();
	}

	public void nodeAdded(UIModelNode n) 
	{
		addNodeToTree(n);
	}  
 
	/**
	 * The parent's row is found by searching the whole tree. If it is absent, nothing is inserted
	 * and the children are skipped too. Children are added afterward, one recursive call each, so
	 * each finds the row just inserted for its parent. Example: a panel with two buttons inserts
	 * the panel, then both buttons under it.
	 */
	private void addNodeToTree(UIModelNode n) 
	{
		DefaultMutableTreeNode tnAdded = new ContentViewTreeNode(n);
		
		UIModelNode nParent = n.getParent();
		
		TreeNode[] pathNodes = getPathForNode((DefaultMutableTreeNode) tree.getModel().getRoot(), nParent);
		if (pathNodes == null)
			return;
		TreePath tp = new TreePath(pathNodes[pathNodes.length - 1]);
		
		DefaultMutableTreeNode tnParent = (DefaultMutableTreeNode)tp.getLastPathComponent();

		// The position comes from the model, so tree order matches model order.
		treeModel.insertNodeInto(tnAdded, tnParent, UIModelNodeHelper.getChildNodeIndex(n));

		int count = n.getChildCount();
		for (int i=0; i<count; i++) {
			addNodeToTree(n.getChild(i));
		}
	}

	/**
	 * Removing the row also drops its whole subtree from the tree; a node with no row is ignored.
	 */
	public void nodeRemoved(UIModelNode oldParent, UIModelNode n) 
	{
		TreeNode[] pathNodes = getPathForNode((DefaultMutableTreeNode)tree.getModel().getRoot(), n);
		if (pathNodes == null)
			return;
		TreePath tp = new TreePath(pathNodes[pathNodes.length - 1]);	
		
		DefaultMutableTreeNode tnRemoved = (DefaultMutableTreeNode)tp.getLastPathComponent();
		treeModel.removeNodeFromParent(tnRemoved);
	}

	public void nodeChanged(UIModelNode n) {
	}

	public void modelPropertyChanged(String propertyName) {
	}  

 /**
  * Delete removes every node in the model selection; other keys are left to the tree.
  */
 void tree_keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DELETE)
		{
			model.removeSelectedNodes();
			return;
		}	
	}
	
	boolean bChanging = false;
	
	/**
	 * Rebuilds the tree selection from the model selection. clearSelection fires valueChanged,
	 * which returns at once because bChanging is set, so the model selection is not wiped.
	 */
	public void changed() 
	{
		if (bChanging)
			return;
		bChanging = true;
		tree.clearSelection();
		TreePath[] tp = getSelectionPaths();
		if (tp != null)
		{
			tree.setSelectionPaths(tp);
			// Scrolls to the anchor path of the new selection.
			if(bScrollToView)
				tree.scrollPathToVisible(tree.getAnchorSelectionPath());
		}
		bChanging = false;		
	} 

	/**
	 * Returns null when there is no model or nothing is selected. Otherwise there is one slot per
	 * selected item, in selection order, and a node with no tree row leaves its slot null.
	 */
	TreePath[] getSelectionPaths() 
	{		
		if (model == null)
			return null;
		
		UIModelSelection selection = model.getSelection();
		if (selection.getSelectedItemCount() == 0)
			return null;
		
		TreePath[] selectionPaths = new TreePath[selection.getSelectedItemCount()];		
		for (int i=0; i<selectionPaths.length; i++) 
		{
			UIModelNode n = selection.getSelectedNode(i);
			TreeNode[] pathNodes = getPathForNode((DefaultMutableTreeNode) tree.getModel().getRoot(), n);
			if (pathNodes == null)
				continue;
			selectionPaths[i] = new TreePath(pathNodes);
		}
		return selectionPaths;
	}

	 /**
	  * Depth-first search by identity of the user object, returning the path from the tree root to
	  * the first match, or null. Each call may walk the whole tree.
	  */
	 TreeNode[] getPathForNode(DefaultMutableTreeNode tn, UIModelNode n) {
		if (tn.getUserObject() == n)
			return tn.getPath();
		
		int count = tn.getChildCount();
		for (int i=0; i<count; i++) 
		{
			DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)tn.getChildAt(i);
			TreeNode[] childPath = getPathForNode(childNode, n);
			if (childPath != null)
				return childPath;			
		}
		return null;
	}
	
	/**
	 * Works in two passes over the event's paths. The first pass drops every listed node that is
	 * currently in the model selection, whether its path was added or removed. The second pass
	 * adds back those whose paths were added. Example: with A selected, clicking B gives paths A
	 * (removed) and B (added); pass one removes A, and pass two adds B.
	 */
	public void valueChanged(TreeSelectionEvent e) 
	{		
		if (bChanging) 
			return;
		bChanging = true;
		
		TreePath[] paths = e.getPaths();
    for (int i=0; i<paths.length; i++) 
		{
			TreePath tp = paths[i];
			if (tp==null)
				continue;
      Object o = tp.getLastPathComponent();							
      DefaultMutableTreeNode tn = (DefaultMutableTreeNode)o;
			if (!(tn.getUserObject() instanceof UIModelNode))
			{
				// An added path whose row holds no model node, such as the "UI" row, clears the
				// whole model selection and ends the method.
				if (e.isAddedPath(tp))
				{ 
					model.getSelection().clear();
					// Reset before the early return; otherwise later tree and model selection
					// changes would all be ignored.
					bChanging = false;
					return;
				}
				continue;
			}
				
			UIModelNode n = (UIModelNode)tn.getUserObject();
      if (model.getSelection().isSelected(n))
			{
				model.getSelection().remove(n);
			}      
    }
		
		for (int i=0; i<paths.length; i++) 
		{
			TreePath tp = paths[i];
			if (tp==null)
				continue;
      Object o = tp.getLastPathComponent();							
      DefaultMutableTreeNode tn = (DefaultMutableTreeNode)o;
			if (!(tn.getUserObject() instanceof UIModelNode))
			{
				if (e.isAddedPath(tp))
				{ 
					model.getSelection().clear();
					bChanging = false;
					return;
				}
				continue;
			}
				
			UIModelNode n = (UIModelNode)tn.getUserObject();	
			
			if (e.isAddedPath(tp))
			{
				model.getSelection().add(n);						
			}      
    }

    // When the event lists exactly one path and it is the model root, the root is put in the model
    // selection whether that path was added or removed.
    if(paths!=null && paths.length==1 && isRoot(paths[0])){
		  model.getSelection().add(model.getRoot());
    }
		bChanging = false;
	}

  /**
   * True only when the row's user object is the model's root node; the "UI" row gives false.
   */
  boolean isRoot(TreePath tp){
		Object o = tp.getLastPathComponent();
		DefaultMutableTreeNode tn = (DefaultMutableTreeNode) o;
		if (!(tn.getUserObject() instanceof UIModelNode)) {
			return false;
		}

		UIModelNode n = (UIModelNode) tn.getUserObject();
		if(n==model.getRoot()){
			return true;
		}
		return false;
  }
	
  void tree_mouseReleased(MouseEvent e) {
    // getClosestPathForLocation returns the nearest row even over empty space, so the bounds check
    // keeps clicks off a row from opening a menu.
    if (e.isPopupTrigger() || (SwingUtilities.isRightMouseButton(e) && !SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1)) {
      TreePath tp = tree.getClosestPathForLocation(e.getPoint().x, e.getPoint().y);
      if (tp == null)
        return;
			
			Rectangle r = tree.getPathBounds(tp);
			if (!r.contains(e.getPoint()))
				return;
			
			Object o = tp.getLastPathComponent();
			DefaultMutableTreeNode tn = (DefaultMutableTreeNode)o;
			if (!(tn.getUserObject() instanceof UIModelNode))
				return;
			
			UIModelNode n = (UIModelNode)tn.getUserObject();
      
      JPopupMenu menu = model.getContextMenuForSelectedNodes(n);
      if (menu != null) {
        // The menu is shown relative to this panel, so the point is converted from tree
        // coordinates.
        Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), this);
        menu.show(this, p.x,  p.y);
      }
    }
		
    if (SwingUtilities.isLeftMouseButton(e) && !SwingUtilities.isRightMouseButton(e) && (e.getClickCount() == 1)) {
      TreePath tp = tree.getClosestPathForLocation(e.getPoint().x, e.getPoint().y);
			boolean bShift = e.isShiftDown();
      if (tp == null)
        return;

			Rectangle r = tree.getPathBounds(tp);
			if (!r.contains(e.getPoint()))
				return;

			// Only in add mode with a valid target from the last mouse move; the clicked node's
			// component becomes the parent passed to dp.add.
			if (!bSelectionMode && bReadyToAdd)
			{
				// Get the parent node
				DefaultMutableTreeNode tmn = (DefaultMutableTreeNode) tp.getLastPathComponent();
				UIModelNode parentNode = (UIModelNode) tmn.getUserObject();

        dp.add((Component)parentNode.getComponent().getWrapper().getComponent(), null);

				// Without Shift the palette selection is cleared after one add; holding Shift
				// keeps the palette item selected.
				if (!bShift)
				   browser.getComponentPalette().clearSelection();
			}		
			return;
		}
	}
	
	/**
	 * On right press, a node that is already selected keeps the multi-selection and only becomes
	 * the lead. Any other node replaces the selection, so the context menu on release acts on it.
	 */
	void tree_mousePressed(MouseEvent e) {
		if ((SwingUtilities.isRightMouseButton(e) && !SwingUtilities.isLeftMouseButton(e)) && (e.getClickCount() == 1)) {
      TreePath tp = tree.getClosestPathForLocation(e.getPoint().x, e.getPoint().y);
      if (tp == null)
        return;
			
			Rectangle r = tree.getPathBounds(tp);
			if (!r.contains(e.getPoint()))
				return;
			
			if (tree.getSelectionModel().isPathSelected(tp)) 
			{
				tree.setLeadSelectionPath(tp);
			}
			else 
			{
				tree.getSelectionModel().clearSelection();
				tree.getSelectionModel().addSelectionPath(tp);
			}		
		}
  }

	/**
	 * Any palette item turns on add mode; null returns to selection mode.
	 */
	public void selectionChanged(UIComponentPaletteItem item) 
	{
		bSelectionMode = (item == null);
	}

	/**
	 * Only in add mode. It sets bReadyToAdd, the cursor and a status-bar message for the hovered
	 * node. Over empty space it returns early, leaving both the cursor and bReadyToAdd as they
	 * were. In selection mode the default cursor is restored.
	 */
	void tree_mouseMoved(MouseEvent e) {
		boolean bOK = false;
		
		if (!bSelectionMode)
		{						
			TreePath tp = tree.getClosestPathForLocation(e.getPoint().x, e.getPoint().y);
			if (tp == null)
				return;
			
			Rectangle r = tree.getPathBounds(tp);
			if (!r.contains(e.getPoint()))
				return;
			
			DefaultMutableTreeNode tmn = (DefaultMutableTreeNode)tp.getLastPathComponent();
			if (!(tmn.getUserObject() instanceof UIModelNode)) {
				bOK = false;
			}
			else {
				UIModelNode parentNode = (UIModelNode)tmn.getUserObject();
				String puidclass = parentNode.getComponent().getType();
				String cuidclass = browser.getComponentPalette().getSelectedItem().getComponentType();
				bOK = true;
				String msg = new StringBuilder("Add to ").append(parentNode.getDisplayName()).toString();
				// The rules are tried in order and the first match wins. Example: parent TabPanel,
				// child Table passes the ScrollPane and TableColumn rules, then hits the TabPanel
				// rule, so the message asks for a Panel.
				if (ComponentWrapper.isContainer(puidclass)) {
                    // A ScrollPane that already has one child accepts no more.
                    if (puidclass.equals("ScrollPane") && parentNode.getChildCount() == 1) 
					{
						bOK = false;
						msg = " Scroll Pane component can have only one component!.";
					}
                    else if (puidclass.equals("Table") && !cuidclass.equals("TableColumn")) 
					{
                        bOK = false;
                        msg = " You can only add a TableColumn to a Table!";
                    }
                    else if (!puidclass.equals("Table") && cuidclass.equals("TableColumn")) 
					{
                        msg = " You can only add a TableColumn to a Table!";
                        bOK = false;
                    }
                    else if (puidclass.equals("TabPanel") && !cuidclass.equals("Panel")) 
					{
                        bOK = false;
                        msg = " You can only add a Panel to a TabPanel!";
                    }
                    else if (puidclass.equals("RadioGroup") && !cuidclass.equals("RadioButton")) 
					{
                        bOK = false;
                        msg = " You can only add a RadioButton to a RadioGroup!";
                    }
                    else if (!puidclass.equals("ScrollPane") && cuidclass.equals("Table")) 
					{
                        bOK = false;
                        msg = " You can add a Table only to a ScrollPane!";
                    }
				}
				else 
				{
					bOK = false;
					msg = " You cannot add component here!";
				}
				browser.getStatusBar().setMessage(msg);
			}
			if (bOK) 
			{
				setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
				bReadyToAdd = true;
			}
			else 
			{
				try {
					// A failed custom cursor lookup is ignored and the cursor stays as it was, but
					// bReadyToAdd is still cleared.
					setCursor(Cursor.getSystemCustomCursor("Invalid.32x32"));
				} catch (Exception ex) {}
				bReadyToAdd = false;
			}
			return;
		}
		
		setCursor(Cursor.getDefaultCursor());
	}
	
 /**
  * Label-only root row. Its setUserObject does nothing, so editing "UI" in the tree leaves it
  * unchanged.
  */
 class ContentViewContainerNode extends DefaultMutableTreeNode {
		public ContentViewContainerNode(String name) 	{
			super(name);
		}
		
		public void setUserObject(Object userObject) {
		}
	}

	}
