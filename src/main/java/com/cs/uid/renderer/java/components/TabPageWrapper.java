/*
 * One page of a tabbed panel: a border-layout panel holding exactly one control in its centre,
 * plus a header title. The page learns its enclosing tabbed pane from the panel's "ancestor"
 * property changes, so later header changes can update the live tab title; before that,
 * TabPanelWrapper reads the stored header when it adds the page.
 */
package com.cs.uid.renderer.java.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TabPageWrapper extends ComponentWrapper implements
		PropertyChangeListener {

	static Color color = PanelWrapper.DEFAULTBACKGROUNDCOLOR;
	String header = "";
	/**
	 * Null while the panel is not inside a tabbed pane.
	 */
	JTabbedPane tab;

	ComponentWrapper childComponent = null;

	public TabPageWrapper() {
		JPanel p = new JPanel();
		p.setBackground(color);
		p.addPropertyChangeListener("ancestor", this);
		p.setLayout(new BorderLayout());
		c = p;
	}

	/**
	 * The centre position makes the single control fill the whole page.
	 */
	public void addControl(ControlWrapper cw) {
		((JComponent) c).add(((JComponent) cw.c), BorderLayout.CENTER);
	}

	public void addChild(ComponentWrapper child) throws Exception {
		if (child instanceof ControlWrapper) {
			// A second control is refused so the page keeps a single centred child.
			if (childComponent != null) {
				throw new Exception(
						"Only one child can be added to a 'TabPage'");
			} else {
				addControl((ControlWrapper) child);
				childComponent = child;
			}
		} else {
			throw new Exception("Only a 'Control' can be added to a 'TabPage'");
		}
	}

	public void setHeader(String header) {
		this.header = header;
		if (tab != null) {
			// The panel can sit inside a tabbed pane without being one of its tabs, so -1 is
			// checked before setting the title.
			int i = tab.indexOfComponent((JComponent) c);
			if (i != -1) {
				tab.setTitleAt(tab.indexOfComponent((JComponent) c), header);
			}
		}
	}

	public String getHeader() {
		return header;
	}

	public void setDefaultText(String newText) {
		setHeader(newText);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("ancestor")) {
			// A parent that is not a tabbed pane leaves tab as it was; a null new value means the
			// panel left its parent.
			if (evt.getNewValue() != null) {
				if (evt.getNewValue() instanceof JTabbedPane) {
					tab = (JTabbedPane) evt.getNewValue();
				}
			} else {
				tab = null;
			}
		}
	}
}
