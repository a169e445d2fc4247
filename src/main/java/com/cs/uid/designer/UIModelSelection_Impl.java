/*
 * Holds the ordered list of selected nodes for one UIModel_Impl and notifies registered listeners
 * after each change. add lets the model root be selected only on its own, and brings every
 * enclosing tab page of a newly selected node to the front. Notification can be switched off with
 * setFireSelectionChanged; fireSelectionChanged then returns at once until it is switched back on,
 * so changes made in that time reach no listener.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.UIModelSelection;
import com.cs.uid.designer.interfaces.event.UIModelSelectionListener;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTabbedPane;

public class UIModelSelection_Impl implements UIModelSelection {

	UIModel_Impl model;
	ArrayList items = new ArrayList();
	
    /**
     * Created on the first listener registration and stays null until then.
     */
    private transient ArrayList modelSelectionListeners;
    
    private boolean fireChanged = true;

	public UIModelSelection_Impl(UIModel_Impl model) {
		this.model = model;
	}

	public int getSelectedItemCount() {
		return items.size();
	}

	public UIModelNode getSelectedNode(int index) {
		return (UIModelNode) items.get(index);
	}

	public void clear() {
		// Listeners are notified even if the list was already empty.
		items.clear();
		fireSelectionChanged();
	}

	public void add(UIModelNode n) {
		// Duplicates are ignored. For the root: selection [root] plus button gives [button], while
		// selection [button] plus root stays [button].
		if (isSelected(n))
			return;
		if (n == model.getRoot() && getSelectedItemCount() > 0)
			return;
		if (isSelected(model.getRoot()) && getSelectedItemCount() == 1 && n != model.getRoot())
			items.remove(model.getRoot());
		items.add(n);
        selectTabPage(n);
		fireSelectionChanged();
	}

    // Brings every enclosing tab page of the node to the front
    void selectTabPage(UIModelNode n) {
        // tabPageNode trails one level behind parentNode, so at a TabPanel ancestor it is that
        // panel's child on the path to n; e.g. n inside page P of TabPanel T makes T's JTabbedPane
        // show P.
        UIModelNode parentNode = n.getParent();
        UIModelNode tabPageNode = n;
        while(parentNode!=null) {
            if (parentNode.getComponent().getType().equals("TabPanel")) {
                ((JTabbedPane)parentNode.getComponent().getWrapper().getComponent()).setSelectedComponent((Component)tabPageNode.getComponent().getWrapper().getComponent());                
            }
            tabPageNode = parentNode;
            parentNode = parentNode.getParent();
        }
    }

    public void remove(UIModelNode n) {
		int index = items.indexOf(n);
		// Removing a node that is not selected fires no event.
		if (index == -1)
			return;
		items.remove(index);
		fireSelectionChanged();
	}

	public boolean isSelected(UIModelNode n) {
		int index = items.indexOf(n);
		if (index != -1)
			return true;
		return false;
	}

    public synchronized void removeUIModelSelectionListener(UIModelSelectionListener l) {
        if (modelSelectionListeners != null && modelSelectionListeners.contains(l)) {
            modelSelectionListeners.remove(l);
        }
    }

    public synchronized void addUIModelSelectionListener(UIModelSelectionListener l) {
        if (modelSelectionListeners == null) {
            modelSelectionListeners = new ArrayList(2);
        }
        if (!modelSelectionListeners.contains(l)) {
            modelSelectionListeners.add(l);
        }
    }

    
    public void fireSelectionChanged() {
        if (!fireChanged)
            return;
        
        if (modelSelectionListeners != null) {
            // The listener count is read once, before the loop.
            int count = modelSelectionListeners.size();
            for (int i = 0; i < count; i++) {
                ((UIModelSelectionListener)modelSelectionListeners.get(i)).changed();
            }
        }
    }

    public void setFireSelectionChanged(boolean fireChanged) {
        this.fireChanged = fireChanged;
    }

    public boolean isFireSelectionChanged() {
        return fireChanged;
    }    
    
}
