/*
 * Wraps a transparent Swing radio button that carries a text label plus a separate string value,
 * and turns the button's item events into a "stateChanged" UI event. RadioGroupWrapper relies on
 * both: it listens for that event and matches buttons by value.
 */
package com.cs.uid.renderer.java.components;

import com.cs.uid.renderer.java.components.event.StateChangedEvent;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

public class RadioButtonWrapper extends ControlWrapper implements
		ItemListener {

	boolean bChanging = false;
	String value = "";
	private int tabOrder = 0;

	StateChangedEvent stateChangedEvent = null;

	public RadioButtonWrapper() {
		JRadioButton rb = new JRadioButton();
		// c must be assigned before setText, which casts c to reach the button.
		c = rb;
		setText("");
		setValue("");
		// Left transparent so the background of the containing panel shows through.
		rb.setOpaque(false);
		rb.addItemListener(this);
	}

	public void setTabOrder(int tabOrder) {
		this.tabOrder = tabOrder;
	}

	public int getTabOrder() {
		return tabOrder;
	}

	public void setText(String text) {
		((JRadioButton) c).setText(text);
	}

	public String getText() {
		return ((JRadioButton) c).getText();
	}

	public void setValue(String newValue) {
		value = newValue;
	}

	public String getValue() {
		return value;
	}

	public boolean isSelected() {
		return ((JRadioButton) c).isSelected();
	}

	public void setSelected(boolean newSelected) {
		// Skips the Swing call when nothing would change; a real change is reported through this
		// wrapper's item listener.
		if (isSelected() == newSelected)
			return;
		((JRadioButton) c).setSelected(newSelected);
	}
	public void setForeground(Color color) {
		((JComponent) c).setForeground(color);
	}

	public Color getForeground() {
		return ((JComponent) c).getForeground();
	}
	public void itemStateChanged(ItemEvent e) {
		// The event object is built only when a listener exists, then reused for every later
		// notification.
		if (hasListenerForEvent("stateChanged")) {
			if (stateChangedEvent == null)
				stateChangedEvent = new StateChangedEvent(this);
			fireUIEvent("stateChanged", stateChangedEvent);
		}
	}
}
