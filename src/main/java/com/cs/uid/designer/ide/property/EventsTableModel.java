/*
 * Supplies the two-column Events table (event name, handler name) for the selected components.
 * setComponents copies the selection into an array, recomputes the events all selected components
 * share and notifies listeners. The getters then read these two arrays, so components must be set
 * before rows are shown.
 */
package com.cs.uid.designer.ide.property;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIEvent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

class EventsTableModel extends AbstractTableModel {
	/**
	 * Events of components[0] whose names exist on every selected component; null when the
	 * selection is empty.
	 */
	UIEvent[] events;
	UIComponent[] components;

	public EventsTableModel() {

	}

	/**
	 * One component gives its name plus the event name, e.g. okButton and actionPerformed give
	 * okButton_actionPerformed; several components drop the component part, giving
	 * on_actionPerformed.
	 */
	public String newHandlerName( int row)
	{
			if (components.length > 1 )
				return "on_" + events[row].getName();
			else
				return events[row].getComponent().getName() + "_" + events[row].getName();
	}
	public void setComponents(List selectedComponents) {
		components = new UIComponent[selectedComponents.size()];
		selectedComponents.toArray(components);
		events = getSharedEvents();
		fireTableDataChanged();
	}

	/**
	 * Keeps each event of components[0] whose name matches an event on every other component, in
	 * components[0]'s order; e.g. {click, focus} and {focus, key} give {focus}. A single component
	 * shares all its events.
	 */
	UIEvent[] getSharedEvents() {
		UIComponent referenceComponent = null;
		ArrayList sharedEventsList = new ArrayList();
		UIEvent[] referenceEvents = null;

		if(components.length < 1) {
			return null;
		}
		referenceComponent = components[0];
		referenceEvents = referenceComponent.getEvents();
		for (int j = 0; j < referenceEvents.length ; j++) {
			boolean isEventShared = true;
			for(int i=0 ; i<(components.length -1) && isEventShared ; i++) {
				UIComponent component = components[i+1];
				UIEvent[] events = component.getEvents();
				//
				//Check for each event of referenceComponent ,
				//if it is common with other componetns
				//
				isEventShared = false;
				for (int k = 0; k < events.length; k++) {
					if(referenceEvents[j].getName().equals(events[k].getName())) {
						isEventShared = true;
						break;
					}
				}
			}
			if(isEventShared) {
				sharedEventsList.add(referenceEvents[j]);
			}
		}
		UIEvent[] sharedEvents = new UIEvent[sharedEventsList.size()];
		sharedEventsList.toArray(sharedEvents);
		return sharedEvents;
	}
	public String getColumnName(int col) {
		switch(col) {
			case 0:
				return "Name";
			case 1:
				return "Handler";
			default:
				return "";
		}
	}
	public int getRowCount() {
		if(events==null) return 0;
		return events.length;
	}
	public int getColumnCount() {
		return 2;
	}

	public Class getColumnClass(int col) {
		return String.class;
	}

	public Object getValueAt(int row, int col) {
		switch(col) {
			case 0:
				return events[row].getName();
			case 1:
				// Null makes HandlerEditor propose newHandlerName instead of showing a value.
				if(components.length > 1)
				{
					//find out if all the handlerName are same across all components
					if (isAllEventHandlerNamesSame(row))//all the handlers are same
						return  components[0].getEvent(events[row].getName()).getHandlerName();
					else
						return null; // at least two of them are different
				}
				return components[0].getEvent(events[row].getName()).getHandlerName();
			default:
				return null;
		}
	}
	/**
	 * Two nulls count as equal, and the first mismatch against components[0] ends the scan.
	 */
	boolean isAllEventHandlerNamesSame( int row )
	{
		boolean isSame = true;
		String refHandlerName = components[0].getEvent(events[row].getName()).getHandlerName();


		for (int j = 1; j < components.length; j++) {
			String hName = components[j].getEvent(events[row].getName()).getHandlerName();
			if ( hName == null )
			{
				if(refHandlerName != null)
				{
					isSame = false;
					break;
				}
			}
			else if ( !hName.equals( refHandlerName ) )
			{
				isSame = false;
				break;
			}
		}
		return isSame;
	}
	/**
	 * HandlerEditor sets handler names on the components itself, so nothing is stored here.
	 */
	public void setValueAt( Object aValue, int row, int col ) {
	}
	public boolean isCellEditable(int row, int col) {
		if(col==0) return false;
		return true;
	}
}
