/*
 * Contract for a reversible action: a description plus undo and redo.
 */
package com.cs.undo;

public interface IUndoableRedoableAction {
	String getShortDescription();
	
	String getDescription();
	
	void undo();

	void redo();

}
