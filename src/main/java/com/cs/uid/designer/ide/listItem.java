/*
 * Wraps a model node for the tab-order list, caching its tabOrder property as an int that can be
 * changed without touching the component.
 */
package com.cs.uid.designer.ide;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIModelNode;

class listItem {
	UIModelNode n = null;
	int tabOrder = 0;
	public listItem(UIModelNode node) {
		n = node;
		// Throws NumberFormatException if the property text is not an integer.
		tabOrder = Integer.parseInt(n.getComponent().getWrapper().getPropertyAsText("tabOrder"));
	}
	public UIComponent getUIComponent() {
		return n.getComponent();
	}
	public void setTabOrder(int tabOrder) {
		this.tabOrder = tabOrder;
	}
	public int getTabOrder() {
		return tabOrder;
	}
	public String toString() {
		return Integer.toString(tabOrder) + "." + n.toString();
	}
}
