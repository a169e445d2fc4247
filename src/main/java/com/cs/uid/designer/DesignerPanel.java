/*
 * Shows a UI model's live Swing component tree inside a root pane and keeps it in step with the
 * model. setModel unhooks the previous model and its root component, then adds the new root to the
 * content pane. It also registers for model events and for the root's "propertyChanged" events.
 * The model callbacks copy node additions, removals and changes into the Swing containers, and
 * table columns go through the table model instead. add builds a node from the palette's selected
 * item and records it for undo. When the root's size changes, the panel's preferred size is reset
 * around it.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.ide.undo.NewComponentAction;
import com.cs.uid.designer.ide.undo.nodePack;
import com.cs.uid.designer.interfaces.UIBrowser;
import com.cs.uid.designer.interfaces.UIComponentPaletteItem;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.renderer.java.components.TableColumnWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;
import com.cs.uid.renderer.java.components.event.PropertyChangeEvent;
import com.cs.uid.renderer.java.runtime.IUIEventListener;
import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class DesignerPanel extends JRootPane implements UIModelListener, IUIEventListener
{
	
	/**
	 * Glass pane laid over the content pane; the constructor gives it a back-reference to this
	 * panel, and setModel passes it each new model.
	 */
	DesignerGlassPane designerGlassPane1 = new DesignerGlassPane();
	/**
	 * Current model, null until setModel runs; adjustRect, add and resizeScrollBars dereference it
	 * unchecked, so they need a model set first.
	 */
	UIModel_Impl model;
	/**
	 * Set from UIBrowserHelper whenever a model is attached, and cleared when a model is detached.
	 */
	UIBrowser browser;
	/**
	 * Creates new form DesignerPanel
	 */
	public DesignerPanel()
	{
		// jbInit is empty; any exception it threw would only be printed, and construction would
		// carry on.
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		designerGlassPane1.setDp(this);
		setGlassPane(designerGlassPane1);
		designerGlassPane1.setVisible(true);
		// With a null layout nothing repositions the root component, so the location set in
		// resizeScrollBars stays as set.
		getContentPane().setLayout(null);
	}

	void jbInit() throws Exception
	{
	}

	void setModel(UIModel_Impl model)
	{
		// Detach the old model in full: stop listening, take its root off the content pane and
		// drop the size listener, so the old tree neither stays on screen nor keeps calling back.
		if (this.model != null)
		{
			this.model.removeUIModelListener(this);
			getContentPane().remove((java.awt.Component)
					this.model.getRoot().getComponent().getWrapper().getComponent());
			this.model.getRoot().getComponent().getWrapper().removeUIEventListener("propertyChanged",this);
			browser = null;
		}
		this.model = model;
		// The glass pane gets the new model before the null check, so it is also cleared when the
		// model becomes null.
		designerGlassPane1.setModel(this.model);

		if (this.model == null)
			return;
		model.addUIModelListener(this);
		
		browser = UIBrowserHelper.getBrowser();
		getContentPane().add((java.awt.Component)model.getRoot().getComponent().getWrapper().getComponent());
		
		model.getRoot().getComponent().getWrapper().addUIEventListener("propertyChanged",this);
		
		// Sizes the panel to the new root at once rather than waiting for a later "size" event.
		resizeScrollBars();
	}
	/**
	 * Converts r from the coordinates of the root's container into parent's coordinates by
	 * subtracting each location from parent up to and including the root. Example: root at (5,5),
	 * parent at (10,20) inside it, r at (30,30) gives (20,10) and then (15,5). parent must be the
	 * root or inside it.
	 */
	void adjustRect(Component parent, Rectangle r)
	{
			r.x -= parent.getLocation().x;
			r.y -= parent.getLocation().y;
			if (parent == (Component) model.getRoot().getComponent().getWrapper().getComponent())
				return;
			adjustRect(parent.getParent(),r);
	}
	
	  void add(Component parent, Rectangle r)
	  {
			UIComponentPaletteItem item = browser.getComponentPalette().getSelectedItem();
			// Nothing is created when the palette has no selected item.
			if (item == null) return;
			
			// A null rectangle is passed to newNode unchanged.
			if (r != null)
			{
				adjustRect(parent,r);
			}
			
			UIModelNode nodeParent = UIModelNodeHelper.findModelNodeFromLiveObject(parent);
			String clazz = item.getComponentType();
			// Dropping onto a TabPanel always creates a TabPage, whatever palette item is
			// selected.
			if (nodeParent.getComponent().getType().equals("TabPanel")) clazz = "TabPage";
			try
			{ 
				UIModelNode n = model.newNode(null, clazz, r);  
				// Index is the child count before the add, which is where the new node lands; for
				// example, 3 existing children give index 3.
				int index = (nodeParent.getChildCount() > 0) ? nodeParent.getChildCount() : 0;
				nodeParent.add(n);
				n.getComponent().getWrapper().setDefaultText(n.getComponent().getName());
				// Only components that expose a tabOrder property take the model's next tab-order
				// number.
				if (n.getComponent().getWrapper().hasProperty("tabOrder"))			
					n.getComponent().getWrapper().setProperty("tabOrder",new Integer(model.nextTabOrder()));
				// Wraps the single parent, child and index triple in an action on the model's undo
				// manager.
				ArrayList addedNodes = new ArrayList(1);
				addedNodes.add(new nodePack(nodeParent, n, index));
				NewComponentAction action = new NewComponentAction(addedNodes, "New Component");
				model.undoManager.addAction(action);
			}
			catch(Exception ex)
			{
				// Failures are only printed, so steps already done, such as nodeParent.add, are
				// not rolled back.
				ex.printStackTrace();
			}
	  }
	
	 /*
	   This method is called when a node has been added to the model.
	    This method is responsible for adding the new node to the
	    live Swing object tree.
	  
	  */
		 public void nodeAdded(UIModelNode n)
		 {
					 UIModelNode parentNode = n.getParent();
					 
					 //
					 //	Add the new node to the parent. Check for the special cases first.
					 //	
					 
					 if (n.getComponent().getType().equals("TableColumn"))
					 {
							// A table column is not a Swing child. It goes into the table's
							// UIDTableModel column model and is attached to the table wrapper, and
							// the header is refreshed. The method then returns before the generic
							// container add.
							JTable table = (JTable) n.getParent().getComponent().getWrapper().getComponent();
							UIDTableModel m = (UIDTableModel) table.getModel();
							m.addToTableColumnModel(n);
							((TableColumnWrapper) n.getComponent().getWrapper()).
								attachTable((TableWrapper) n.getParent().getComponent().getWrapper());
							
							
							table.getTableHeader().revalidate();
							table.getTableHeader().repaint();
							return;
					 }
					 
					 
					 
					 Container parentComp = (Container) parentNode.getComponent().getWrapper().getComponent();
					 java.awt.Component c = (java.awt.Component) n.getComponent().getWrapper().getComponent();
					 // Nodes with no live Swing component are left out of the Swing tree.
					 if (c == null)
						return;
					 
					 //
					 //	Add the component to its parent.
					 //
				 
					 if (parentComp instanceof JScrollPane)
					 {
						((JScrollPane)parentComp).getViewport().add(c);
					 }
					 else if (parentComp instanceof JTabbedPane)
					 {
						// The tab title comes from the node's "header" property, and the new tab
						// is selected so that it shows at once.
						JTabbedPane tp = (JTabbedPane)parentComp;
						tp.addTab(n.getComponent().getWrapper().getPropertyAsText("header"),c);
						tp.setSelectedComponent(c);
					 }
					 else 
					 	parentComp.add(c);
					 
					 // Validating the parent lays out the newly added child.
					 parentComp.validate();
		 }
		 
	  public void nodeRemoved(UIModelNode oldParent,UIModelNode n)
	  {
			 java.awt.Component c = (java.awt.Component) n.getComponent().getWrapper().getComponent();
			 if (c != null)
			 {
				// Assumes the component still has a Swing parent to be removed from.
				c.getParent().remove(c);
				this.repaint();
			 }
			 
			 // Table columns are also removed from the table model, whether or not a live
			 // component was found above.
			 if (n.getComponent().getType().equals("TableColumn"))
			 {
					JTable table = (JTable) oldParent.getComponent().getWrapper().getComponent();
					UIDTableModel m = (UIDTableModel) table.getModel();
					m.removed(n);
					table.getTableHeader().revalidate();
					table.getTableHeader().repaint();
			 }
	  }
	  public void nodeChanged(UIModelNode n)
	  {
			 // Lays out the changed component again and repaints the whole panel.
			 java.awt.Component c = (java.awt.Component) n.getComponent().getWrapper().getComponent();
			 if (c != null)
			 {
				c.validate();
				this.repaint();
			 }
	  }
	  
	  /**
	   * Model-wide property changes need no action here.
	   */
	  public void modelPropertyChanged(String propertyName)
	  {
	  }
	  
	 public void onEvent(UIRunTimeEvent e)
	 {
		if (e instanceof PropertyChangeEvent)
		{
			PropertyChangeEvent pce = (PropertyChangeEvent)e;
			// Only size changes on the root matter; they reset the preferred size and scroll
			// extent.
			if (pce.getPropertyName().equals("size"))
				resizeScrollBars();
		}
	 }
	 
	 void resizeScrollBars()
	 {
		 Dimension size = (Dimension)model.getRoot().getComponent().getWrapper().getProperty("size");
		 if (size != null)
		 {
		 	// getSize returns a copy, so adding the margin does not change the root's own "size"
		 	// property.
		 	Dimension d = size.getSize();
		   // Adds 10 in each direction and places the root at (5,5), leaving a 5-pixel margin on
		   // each side; a 400x300 root gives a preferred size of 410x310.
		   d.width +=10;
		   d.height +=10;
		    setPreferredSize(d);
			 if (model.getRoot().getComponent().getWrapper().getComponent() instanceof Component)
			 {
				Component c = (Component)model.getRoot().getComponent().getWrapper().getComponent();
				if (c != null)
					c.setLocation(5,5);
			 }
				 ((JComponent) getParent()).revalidate();
		 }
	 }
		
	/**
	 * Not a focus cycle root, so focus traversal is not confined to this panel.
	 */
	public boolean isFocusCycleRoot()
	{
		return false;
	}
	
	
	 /**
	  * Clicking the panel does not request focus for it.
	  */
	 public boolean isRequestFocusEnabled()
		{
			return false;
		}
	 
	 /**
	  * Reports that the panel manages its own focus keys.
	  */
	 public boolean isManagingFocus()
	 {
		return true;
	 }
	 
	 
	 /**
	  * Excluded from focus traversal.
	  */
	 public boolean isFocusTraversable()
	 {
		return false; 
	 }
}
