/*
 * Wraps a Swing tabbed pane that accepts only TabPageWrapper children, adding each as a tab titled
 * with the page's header at that moment. The pane's selection changes are re-emitted as a
 * "selChanged" UI event through one lazily created event object.
 */
package com.cs.uid.renderer.java.components;

import com.cs.uid.renderer.java.components.event.SelChangedEvent;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabPanelWrapper extends ControlWrapper implements ChangeListener {

	SelChangedEvent selChangedEvent = null;

	public TabPanelWrapper() {
		JTabbedPane tab = new JTabbedPane();
		tab.addChangeListener(this);
		c = tab;
	}

	public void addPage(TabPageWrapper page) {
		page.setParent(this);
		((JTabbedPane) c)
				.addTab(page.getHeader(), (JPanel) page.getComponent());
	}

	public void addChild(ComponentWrapper child) throws Exception {
		if (child instanceof TabPageWrapper) {
			addPage((TabPageWrapper) child);
		} else {
			throw new Exception("Only a 'TabPage' can be added to a 'TabPanel'");
		}
	}

	public int getTabPlacement() {
		return ((JTabbedPane) c).getTabPlacement();
	}

	public void setTabPlacement(int placement) {
		((JTabbedPane) c).setTabPlacement(placement);
	}

	public int getSelectedIndex() {
		return ((JTabbedPane) c).getSelectedIndex();
	}

	public void setSelectedIndex(int index) {
		// Indexes past the last tab or below -1 are ignored, and -1 clears the selection; with
		// three tabs, 3 is dropped while 2 selects the last tab.
		if (index < ((JTabbedPane) c).getTabCount() && index >= -1)
			((JTabbedPane) c).setSelectedIndex(index);
	}

	/**
	 * Fires for every selection change the pane reports, whether from a click or from
	 * setSelectedIndex.
	 */
	public void stateChanged(ChangeEvent e) {
		fireSelChanged();
	}

	void fireSelChanged() {
		if (hasListenerForEvent("selChanged")) {
			if (selChangedEvent == null)
				selChangedEvent = new SelChangedEvent(this);
			fireUIEvent("selChanged", selChangedEvent);
		}
	}

}
