/*
 * Declares a multi-node selection that is read by count and index, with add, remove, clear and a
 * membership test. A flag with its own accessor pair sits beside an explicit fireSelectionChanged
 * call, and UIModelSelectionListener instances register here.
 */
package com.cs.uid.designer.interfaces;

import com.cs.uid.designer.interfaces.event.UIModelSelectionListener;

public interface UIModelSelection {
	public void setFireSelectionChanged(boolean aFlag);
	public boolean isFireSelectionChanged();
	public void fireSelectionChanged();
	public int getSelectedItemCount();
	public UIModelNode getSelectedNode(int item);
	public void clear();
	public void add(UIModelNode node);
	public void remove(UIModelNode node);
	public boolean isSelected(UIModelNode node);
	public void addUIModelSelectionListener(UIModelSelectionListener l);
	public void removeUIModelSelectionListener(UIModelSelectionListener l);
}
