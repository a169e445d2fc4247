/*
 * Undoes and redoes an event-handler assignment recorded as EventHandlerChangeInfo entries, each
 * covering one or more components. Undo restores each component's old handler name and drops the
 * new handler from the model if it was added and is empty. It also re-adds an old handler that had
 * been removed, and redo reverses those steps. The short description is set only when there is
 * more than one entry; otherwise it stays empty.
 */
package com.cs.uid.designer.ide.undo;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.undo.IUndoableRedoableAction;

import java.util.ArrayList;

public class EventHandlerSetAction implements IUndoableRedoableAction {
	EventHandlerChangeInfo[] changes = null;
	String shortDescription = "";

	public EventHandlerSetAction(ArrayList changesArray) {
		changes = new EventHandlerChangeInfo[changesArray.size()];
		changesArray.toArray(changes);
		if (changes.length > 1)
			shortDescription = "Multi Node Event Handler Set";
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getDescription() {
		return null;
	}

	/**
	 * Errors from looking up the event or setting the name are printed and swallowed, so the
	 * remaining components are still processed.
	 */
	public void setEventHandlerName(UIComponent comp, String eventName, String handlerName) {
		try {
			comp.getEvent(eventName).setHandlerName(handlerName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void undo() {
		EventHandlerChangeInfo eci;
		UIComponent c;
		UIModel m = null;
		for (int i = 0; i < changes.length; i++) {

			eci = changes[i];
			for (int j = 0; j < eci.getComponents().length; j++) {
				this.setEventHandlerName(eci.getComponent(j), eci.getEventName(), eci.getOldValue(j));

				// clear the dirty newly created handlers
				c = eci.getComponent(j);
				m = c.getNode().getModel();

				// Checked once per component, so the same new handler name may be passed to
				// removeEventHandlerIfEmpty several times.
				if (eci.isAddedNewHandler())
					m.removeEventHandlerIfEmpty(eci.getNewValue());
				// should also recover the deleted handler
				if (eci.isRemovedEmptyHandler(j))
					m.addEventHandler(eci.getOldValue(j));
			}
		}
	}

	public void redo() {
		EventHandlerChangeInfo eci;
		UIComponent c;
		UIModel m = null;
		for (int i = 0; i < changes.length; i++) {

			eci = changes[i];
			for (int j = 0; j < eci.getComponents().length; j++) {
				this.setEventHandlerName(eci.getComponent(j), eci.getEventName(), eci.getNewValue());

				// drop the emptied old handler again and re-add the new one
				c = eci.getComponent(j);
				m = c.getNode().getModel();

				if (eci.isRemovedEmptyHandler(j)) {
					m.removeEventHandlerIfEmpty(eci.getOldValue(j));
				}
				if (eci.isAddedNewHandler()) {
					m.addEventHandler(eci.getNewValue());
				}

			}
		}
	}
}
