package com.cs.uid.designer.ide;

import com.cs.uid.designer.ide.undo.PropertyChangeInfo;
import com.cs.uid.designer.ide.undo.PropertySetAction;
import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.util.SortedArrayList;

import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.DefaultListModel;

/**
 * Items live in listItemList, not DefaultListModel's own storage. getSize and getElementAt are
 * overridden to read from it.
 */
class tabOrderListModel extends DefaultListModel {
	static TabOrderComparator tabOrderComparator = new TabOrderComparator();
	UIModel model = null;
	/**
	 * Nodes are gathered through a SortedArrayList built with the tab-order comparator, and
	 * listItemList follows the order that list holds.
	 */
	private ArrayList componentList = new SortedArrayList(tabOrderComparator);
	private ArrayList listItemList = new ArrayList();

	public tabOrderListModel(UIModel m) {
		model = m;
		//Iterate the model and list all of the components that have a tabOrder property
		listComponents(model.getRoot());
		//OK, now componentList should have all of the components
		//Transfer them to listItemList
		for(int i = 0; i < componentList.size(); i++) {
			listItemList.add(new listItem((UIModelNode)componentList.get(i)));
		}
	}
	/**
	 * Depth-first walk, root included, that collects every node whose wrapper has a tabOrder
	 * property.
	 */
	void listComponents(UIModelNode root) {
		if(root.getComponent().getWrapper().hasProperty("tabOrder")) {
			componentList.add(root);
		}
		for(int i = 0; i < root.getChildCount(); i++) {
			listComponents(root.getChild(i));
		}
	}
	public int getSize() {
		return listItemList.size();
	}

	public UIComponent getUIComponentAt(int index) {
		return ((listItem)getElementAt(index)).getUIComponent();
	}

	public Object getElementAt(int index) {
		return listItemList.get(index);
	}

	public void upListItem(int indices[], Object items[]) {
		//The selected indices are contiguous. Each selected item takes the tab order of the item above it,
		//the item above the selection takes the tab order of the last selected item,
		//then the selected items are moved up one row in the list
		int selItemsNumber = items.length;

		// Rows A,B,C,D with tab orders 1,2,3,4 and B,C selected: B gets 1, C gets 2, A gets 3. The
		// list becomes B,C,A,D, so the orders still run 1,2,3,4 down the list.
		listItem lastSelItem = (listItem)items[selItemsNumber - 1];
		int lastTabOrder = lastSelItem.getTabOrder();
		listItem aboveItem = (listItem)listItemList.get(indices[0] - 1);
		int newTabOrder = aboveItem.getTabOrder();

		for(int i = 0; i < indices.length; i++) {
			listItem selItem = (listItem)items[i];
			int selTabOrder = selItem.getTabOrder();
			selItem.setTabOrder(newTabOrder);
			newTabOrder = selTabOrder;
		}
		aboveItem.setTabOrder(lastTabOrder);

		ArrayList selItems = new ArrayList(items.length);
		for(int i = 0; i < items.length; i++) selItems.add(items[i]);
		// listItem does not override equals, so removeAll matches the selected items by identity.
		listItemList.removeAll(selItems);
		listItemList.addAll(indices[0] - 1, selItems);
		fireContentsChanged(this, indices[0] - 1, indices[indices.length - 1]);
	}

	public void downListItem(int indices[], Object items[]) {
		//The selected indices are contiguous. Each selected item takes the tab order of the item below it,
		//the item below the selection takes the tab order of the first selected item,
		//then the selected items are moved down one row in the list
		int selItemsNumber = items.length;

		// Rows A,B,C,D with orders 1,2,3,4 and B,C selected: C gets 4, B gets 3, D gets 2. The
		// list becomes A,D,B,C.
		int belowIndex = indices[indices.length - 1] + 1;
		listItem belowItem = (listItem)listItemList.get(belowIndex);
		listItem firstSelItem = (listItem)items[0];
		int firstTabOrder = firstSelItem.getTabOrder();
		int newTabOrder = belowItem.getTabOrder();

		for(int i = indices.length - 1; i >= 0; i--) {
			listItem selItem = (listItem)items[i];
			int selTabOrder = selItem.getTabOrder();
			selItem.setTabOrder(newTabOrder);
			newTabOrder = selTabOrder;
		}
		belowItem.setTabOrder(firstTabOrder);

		ArrayList selItems = new ArrayList(items.length);
		for(int i = 0; i < items.length; i++) selItems.add(items[i]);
		listItemList.removeAll(selItems);
		listItemList.addAll(indices[0] + 1, selItems);
		fireContentsChanged(this, indices[0] + 1, indices[indices.length - 1]);
	}

	public void updateComponentsTabOrder() {
		ArrayList propertyChangeList = new ArrayList();
		for(int i = 0; i < listItemList.size(); i++) {
			listItem li = (listItem)listItemList.get(i);
			UIComponent c = li.getUIComponent();
			Integer oldTabOrder = (Integer)c.getWrapper().getProperty("tabOrder");
			// Every item is written and recorded in the undo list, including those whose order did
			// not change.
			Integer newTabOrder = new Integer(li.getTabOrder());
			c.getWrapper().setProperty("tabOrder", newTabOrder);
			PropertyChangeInfo pci = new PropertyChangeInfo(c, "tabOrder", oldTabOrder, newTabOrder);
			propertyChangeList.add(pci);
		}
		//Add a PropertySetAction onto the undo manager
		if (propertyChangeList.size() == 0) return;
		
		PropertySetAction psa = new PropertySetAction(propertyChangeList);
		model.addUndoableAction(psa);
	}

	static class TabOrderComparator implements java.util.Comparator {
		public int compare(Object o1, Object o2) {
			UIModelNode c1 = (UIModelNode)o1;
			UIModelNode c2 = (UIModelNode)o2;
			int tabOrder1 = 0;
			int tabOrder2 = 0;

			tabOrder1 = Integer.parseInt(c1.getComponent().getWrapper().getPropertyAsText("tabOrder"));
			tabOrder2 = Integer.parseInt(c2.getComponent().getWrapper().getPropertyAsText("tabOrder"));
			
			// Orders nodes by ascending tabOrder, parsed from the property text.
			return tabOrder1 - tabOrder2;
		}
	}
}
