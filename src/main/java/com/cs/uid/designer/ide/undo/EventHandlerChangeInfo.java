/*
 * Records one event-handler edit over several components: the event name, the new handler name,
 * and for each component its old handler name and a removed-empty flag.
 */
package com.cs.uid.designer.ide.undo;

import com.cs.uid.designer.interfaces.UIComponent;

public class EventHandlerChangeInfo {

	UIComponent[] comp;
	private String eventName;
	private String[] oldValues = null;
	private String newValue;
	private boolean addedNewHandler;

	/**
	 * Indexed like comp and oldValues; entry i is read by undo and redo for component i.
	 */
	private boolean removedEmptyHandler[];

	public EventHandlerChangeInfo(UIComponent[] c, String eventName, String[] oldValues, String newValue,
			boolean addedNewHandler, boolean removedEmptyHandler[]) {
		this.comp = c;
		this.eventName = eventName;
		this.oldValues = oldValues;
		this.newValue = newValue;
		this.addedNewHandler = addedNewHandler;
		this.removedEmptyHandler = removedEmptyHandler;
	}

	public String getEventName() {
		return eventName;
	}

	public String getOldValue(int i) {
		// With no oldValues array, every index yields null.
		if (oldValues != null) {
			return oldValues[i];
		} else {
			return null;
		}
	}

	public String getNewValue() {
		return newValue;
	}

	public UIComponent getComponent(int i) {
		return comp[i];
	}

	public UIComponent[] getComponents() {
		return comp;
	}

	public boolean isAddedNewHandler() {
		return addedNewHandler;
	}


	public boolean isRemovedEmptyHandler(int i) {
		return removedEmptyHandler[i];
	}


}
