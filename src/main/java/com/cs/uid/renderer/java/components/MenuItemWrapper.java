/*
 * Wraps a Swing JMenuItem and turns its action events into a "clicked" UI event, because the
 * wrapper registers itself as the item's action listener when it is built. Text and enabled state
 * pass straight through to the item.
 */
package com.cs.uid.renderer.java.components;

import com.cs.uid.renderer.java.components.event.ClickedEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class MenuItemWrapper extends ComponentWrapper implements ActionListener {
	ClickedEvent clickedEvent = null;

	public MenuItemWrapper() {
		JMenuItem mi = new JMenuItem();
		mi.addActionListener(this);
		c = mi;
	}

	public void actionPerformed(ActionEvent e) {
		// One ClickedEvent is created on the first click and reused for every later one, so
		// listeners receive the same object each time.
		if (clickedEvent == null)
			clickedEvent = new ClickedEvent(this);
		fireUIEvent("clicked", clickedEvent);
	}

	public void setText(String text) {
		((JMenuItem) c).setText(text);
	}

	public String getText() {
		return ((JMenuItem) c).getText();
	}

	public void setEnabled(boolean newEnabled) {
		((JMenuItem) c).setEnabled(newEnabled);
	}

	public boolean isEnabled() {
		return ((JMenuItem) c).isEnabled();
	}
}
