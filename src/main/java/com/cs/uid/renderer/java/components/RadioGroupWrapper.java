/*
 * Groups RadioButtonWrapper children into one exclusive choice and exposes the chosen button's
 * value as the group's value. Added buttons go into a Swing ButtonGroup for mutual exclusion and
 * into a map from Swing component to wrapper. The group subscribes to each button's "stateChanged"
 * event, routes a newly selected button through setValue, and emits "selChanged" when the
 * selection moves.
 */
package com.cs.uid.renderer.java.components;

import com.cs.uid.renderer.java.components.event.SelChangedEvent;
import com.cs.uid.renderer.java.components.event.StateChangedEvent;
import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

public class RadioGroupWrapper extends PanelWrapper {

	/**
	 * Keyed by the Swing component so findFromValue can map ButtonGroup elements back to their
	 * wrappers.
	 */
	HashMap buttons = new HashMap(); // component, RadioButtonWrapper
	ButtonGroup bg = new ButtonGroup(); // buttongroup to get the "behaviour"
	RadioButtonWrapper selected;

	SelChangedEvent selChangedEvent = null;

	public RadioGroupWrapper() {
	}

	public String getValue() {
		if (selected == null)
			return "";
		return selected.getValue();
	}

	/**
	 * With buttons valued "A" and "B" and A selected, setValue("B") finds B, selects it and fires;
	 * setValue("A") while A is selected returns at once. A value no button carries clears the
	 * selection and fires only if something was selected.
	 */
	public void setValue(String newValue) {
		if (selected != null && selected.getValue().equals(newValue))
			return;
		boolean bFire = false;
		RadioButtonWrapper rbw = findFromValue(newValue);
		if (rbw != null) {
			if (selected != rbw) {
				// Assigned before setSelected so the resulting stateChanged round trip through
				// onEvent finds the same value and returns at the first check instead of
				// recursing.
				selected = rbw;
				selected.setSelected(true);
				bFire = true;
			}
		} else {
			if (selected != null) {
				selected.setSelected(false);
				bFire = true;
			}
			selected = null;
		}
		if (bFire)
			fire();
	}

	public RadioButtonWrapper getSelected() {
		return selected;
	}

	/**
	 * Matches by component identity against the group's members; anything that is not a
	 * RadioButtonWrapper is never a member.
	 */
	boolean exists(Object source) {
		if (source instanceof RadioButtonWrapper) {
			source = ((RadioButtonWrapper) source).getComponent();
			Enumeration enumDes = bg.getElements();
			while (enumDes.hasMoreElements()) {
				Object o = enumDes.nextElement();
				if (o == source) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * With duplicate values, the first match in ButtonGroup order wins.
	 */
	RadioButtonWrapper findFromValue(String value) {
		Enumeration enumDes = bg.getElements();
		while (enumDes.hasMoreElements()) {
			Object o = enumDes.nextElement();
			RadioButtonWrapper rbw = (RadioButtonWrapper) buttons.get(o);
			if (rbw != null && rbw.getValue().equals(value))
				return rbw;
		}
		return null;
	}

	public void addControl(ControlWrapper cw) {
		// Other control types are ignored entirely and are not even added to the panel.
		if (cw instanceof RadioButtonWrapper) {
			super.addControl(cw);
			bg.add((AbstractButton) cw.getComponent());
			buttons.put(cw.getComponent(), cw);
			cw.addUIEventListener("stateChanged", this);
			RadioButtonWrapper rbw = (RadioButtonWrapper) cw;
			// ButtonGroup.add deselects a button added while the group already has a selection, so
			// only the first preselected button reaches this branch.
			if (rbw.isSelected()) {
				selected = rbw;
				fire();
			}
		}
	}

	public void onEvent(UIRunTimeEvent e) {
		if (e instanceof StateChangedEvent && exists(e.getSource())) {
			RadioButtonWrapper rbw = (RadioButtonWrapper) e.getSource();
			// The deselection event from the previously selected button is ignored; only the newly
			// selected one updates the value.
			if (rbw.isSelected())
				setValue(rbw.getValue());
			return;
		}
		// Events that do not come from a member button get the panel's normal handling.
		super.onEvent(e);
	}

	void fire() {
		if (hasListenerForEvent("selChanged")) {
			if (selChangedEvent == null)
				selChangedEvent = new SelChangedEvent(this);
			fireUIEvent("selChanged", selChangedEvent);
		}
	}
}
