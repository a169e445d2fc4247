package com.cs.undo;

import java.util.ArrayList;

/**
 * Invariant: 0 <= currentActionIndex <= actions.size(). Entries below the index can be undone. The
 * entry at the index, if any, is the next to redo.
 */
public class UndoRedoManager {

	/**
	 * Undoable action'dayken, yeni action'in ekleniyor, redoable action'lar silinir
	 */
	int currentActionIndex = 0; // current Action
	ArrayList actions = new ArrayList();
	
	public void clear(){
		actions.clear();
		this.currentActionIndex = 0;
	}

	/**
	 * Adds an action; any redoable actions beyond the current position are discarded first.
	 * 
	 * @param action the action to add
	 */
	public void addAction(IUndoableRedoableAction action) {

		if (this.isRedoable()) {
			// Starting a new branch drops the redo tail. With actions [A,B,C] and the index at 1,
			// adding D gives [A,D] with the index at 2.
			clearItemsBeyondCurrent();
		}

		actions.add(action);
		this.currentActionIndex++;

	}


	void clearItemsBeyondCurrent() {
		while (actions.size() > currentActionIndex) {
			actions.remove(actions.size() - 1);
		}
	}
	
	/**
	 * 
	 * @return if there is an undoable action in the current position
	 */
	public boolean isUndoable() { 
		if (currentActionIndex != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * @return if there is an redoable action in the current position
	 */	
	public boolean isRedoable() { 
		if (currentActionIndex < actions.size()) {
			return true;
		} else {
			return false;
		}
	}

	public String getShortUndoDescription() {
		if(!isUndoable()) return null;
		IUndoableRedoableAction action=getUndoAction();
		return action.getShortDescription();
	}
	
	public String getShortRedoDescription() {
		if(!isRedoable()) return null;
		IUndoableRedoableAction action=getRedoAction();
		return action.getShortDescription();
	}

	public void undo() {
		if(!isUndoable()) return;
		IUndoableRedoableAction action=getUndoAction();
		action.undo();
		// The index moves only after action.undo() returns. If the action throws, the position
		// stays where it was.
		this.currentActionIndex--;
	}
	public void redo() {
		if(!isRedoable()) return;
		IUndoableRedoableAction action=getRedoAction();
		action.redo();
		this.currentActionIndex++;
	}
	
	public IUndoableRedoableAction getUndoAction(){
		// Throws IndexOutOfBoundsException when the index is 0, so check isUndoable first. The
		// same applies to getRedoAction with isRedoable.
		IUndoableRedoableAction action=(IUndoableRedoableAction) actions.get(currentActionIndex-1);
		return action;
	}
	IUndoableRedoableAction getRedoAction(){
		IUndoableRedoableAction action=(IUndoableRedoableAction) actions.get(currentActionIndex);
		return action;
	}

	

}
