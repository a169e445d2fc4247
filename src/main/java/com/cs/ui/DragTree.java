/*
 * Shows the file system as a tree whose top level holds each root from File.listRoots except those
 * whose path starts with "a:". Each FileNode's children are loaded the first time it is expanded.
 * A selected plain file can be dragged as its absolute path in a string selection. A single
 * right-click on the already-selected row of a directory opens a popup whose item refreshes that
 * node and tells the model its structure changed.
 */
package com.cs.ui;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DragTree extends JTree implements DragGestureListener,DragSourceListener
{
	private static final long serialVersionUID = 1L;
	JPopupMenu popupMenu = new JPopupMenu();
	JMenuItem refreshItem = new JMenuItem();
    /**
     * Constructor for DragTree.
     */
    public DragTree()
    {
		// Single selection keeps getFile, dragging and the popup tied to one node.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setModel(createTreeModel());
		addTreeExpansionListener(
			new TreeExpansionListener(){
				public void treeExpanded(TreeExpansionEvent event){
					TreePath path = event.getPath();
					if (path == null) return;
					Object o=path.getLastPathComponent();
					if (!(o instanceof FileNode)) return;
					FileNode fn = (FileNode)path.getLastPathComponent();
					// Explored nodes are skipped, so each node's contents load once; later disk
					// changes show only after a refresh from the popup.
					if (fn.isExplored()) return;
					DefaultTreeModel model = (DefaultTreeModel)getModel();
					fn.explore();
					// Needed so the tree view picks up the children that explore just added.
					model.nodeStructureChanged(fn);
				}
				public void treeCollapsed(TreeExpansionEvent event){
				}
			});
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//implementation of DragGestureListener interface
	public void dragGestureRecognized(DragGestureEvent e)
	{
		// A drag starts only for an existing regular file; directories, rows that are not
		// FileNodes and missing files start nothing.
		File f=getFile();
		if (f==null) return;
		else if (f.isDirectory()) return;
		else if (!f.isFile()) return;
		e.startDrag(DragSource.DefaultCopyDrop,new StringSelection(f.getAbsolutePath()),this);
	}
//implementation of DragSourceListener interface
  	public void dragDropEnd(DragSourceDropEvent e){}
	public void dragEnter(DragSourceDragEvent e){}
	public void dragExit(DragSourceEvent e){}
	public void dragOver(DragSourceDragEvent e){}
	public void dropActionChanged(DragSourceDragEvent e){}

	public void refresh(String path)
	{
	}
    public File getFile()
    {
		// Returns null unless the lead selection ends in a FileNode, whose user object is then
		// cast to File.
		TreePath path = getLeadSelectionPath();
		if (path == null) return null;
		Object tn = path.getLastPathComponent();
		if (!(tn instanceof FileNode)) return null;
		FileNode node = (FileNode)tn;
        if (node==null)  return null;
		return (File)node.getUserObject();
    }

    private DefaultTreeModel createTreeModel()
    {
        File[] roots=File.listRoots();
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
        rootNode.setUserObject("Dosya Sistemi");// File System
        for (int i=0;i<roots.length;i++){
            File root=roots[i];
			// Skips roots whose path starts with "a:" in either letter case.
			if (root.getAbsolutePath().toLowerCase().startsWith("a:")) continue;
            rootNode.add(new FileNode(root));
        }
        return (new DefaultTreeModel(rootNode));
    }

    private void jbInit() throws Exception {
		this.addMouseListener(new DragTree_this_mouseAdapter(this));
		refreshItem.setMnemonic('L');
		refreshItem.setText("Listeyi Yenile");
		refreshItem.addActionListener(new DragTree_refreshItem_actionAdapter(this));
		popupMenu.add(refreshItem);
	}
	void this_mouseClicked(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			if (e.getClickCount() == 1) {
				TreePath tp=this.getClosestPathForLocation(e.getPoint().x, e.getPoint().y);
				// A right-click on a row other than the selected one is consumed without changing
				// the selection or showing the menu.
				if(!tp.equals(this.getSelectionPath())) {
					e.consume();
				} else {
					File f = getFile();
					if (f == null) return;
					else if (f.isDirectory()) {
						e.consume();
						popupMenu.show(this,e.getPoint().x,e.getPoint().y);
					}
					else return;
				}
			}
		}
	}
	void refreshItem_actionPerformed(ActionEvent e) {
		// Relies on the popup having been shown for a selected directory, so a selection path
		// exists here.
		TreePath path = getSelectionPath();
		Object tn = path.getLastPathComponent();
		if (!(tn instanceof FileNode)) return;
		FileNode node = (FileNode)tn;
		node.refresh();
		((DefaultTreeModel)getModel()).nodeStructureChanged(node);
	}
}
