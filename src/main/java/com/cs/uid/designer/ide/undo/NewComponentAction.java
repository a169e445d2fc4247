/*
 * Undoes and redoes the creation of designer nodes recorded as nodePack entries. Undo removes each
 * node from its parent and selects the model root; redo inserts each node back at its recorded
 * index, selects the recreated nodes and fires one change event.
 */
package com.cs.uid.designer.ide.undo;

import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelSelection;
import com.cs.undo.IUndoableRedoableAction;

import java.util.ArrayList;

public class NewComponentAction implements IUndoableRedoableAction {
	nodePack[] nodes = null;
	String shortDescription = "";

	public NewComponentAction(ArrayList nodes, String shortDescription) {
		this.nodes = new nodePack[nodes.size()];
		nodes.toArray(this.nodes);
		this.shortDescription = shortDescription;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getDescription() {
		return null;
	}

	public void undo() {
		if (nodes.length == 0) {
			return;
		}

		UIModel model = nodes[0].parent.getModel();
		UIModelSelection selection = model.getSelection();

		// Notifications are switched off while the tree changes and back on before the root is
		// selected.
		selection.setFireSelectionChanged(false);
		selection.clear();

		for (int i = 0; i < nodes.length; i++) {
			nodes[i].parent.remove(nodes[i].node);
		}

		selection.setFireSelectionChanged(true);
		selection.add(model.getRoot());
	}

	public void redo() {
		if (nodes.length == 0) {
			return;
		}


		UIModel model = nodes[0].parent.getModel();
		UIModelSelection selection = model.getSelection();

		selection.setFireSelectionChanged(false);
		selection.clear();

		for (int i = 0; i < nodes.length; i++) {
			nodes[i].parent.insert(nodes[i].node, nodes[i].index);
		}

		// Cleared again after insertion, before the recreated nodes are selected and a single
		// change event is fired.
		selection.clear();

		for (int i = 0; i < nodes.length; i++) {
			model.getSelection().add(nodes[i].node);
		}

		selection.setFireSelectionChanged(true);
		selection.fireSelectionChanged();
	}

}
