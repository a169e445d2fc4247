package com.cs.uid.designer.ide.property;

import com.cs.uid.designer.CF;
import com.cs.uid.designer.MF;
import com.cs.uid.designer.UIBrowserHelper;
import com.cs.uid.designer.ide.undo.EventHandlerChangeInfo;
import com.cs.uid.designer.ide.undo.EventHandlerSetAction;
import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIEvent;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Editor for the Handler column. Committing writes the typed name straight into the events of
 * every selected component and records one undo entry.
 */
class HandlerEditor extends DefaultCellEditor {
	static Border handlerEditorBorder =
			BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(Color.white),
			new BasicBorders.MarginBorder());
	static Insets margin = new Insets(0, 2, 0, 2);

	/**
	 * Static, so every HandlerEditor shares this field, and each new instance adds another mouse
	 * and action listener to it.
	 */
	static JTextField tf = new JTextField();


	String[] oldHandlerNames = null;
	PropertiesPanel pp = null;
	private int currentrow;
	boolean bCreateNewHandler = false;

	static {
		tf.setMargin(margin);
	}

	public HandlerEditor(PropertiesPanel panel) {
		super(tf);
		pp = panel;

		// One click starts editing; a double-click in the field or Enter commits through
		// onHandlerEdit.
		setClickCountToStart(1);
		tf.addMouseListener(new MouseAdapter() {
			public void mouseClicked(final MouseEvent e) {
				if (e.getClickCount() < 2)
					return;
				onHandlerEdit();
			}
		});

		tf.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				onHandlerEdit();
			}
		});
	}
	public void onHandlerEdit() {
		fireEditingStopped2();
	}
	public int getCurrentRow() {
		return currentrow;
	}
	/**
	 * Editing is stopped first, then the handler name is applied. The handler code is opened only
	 * when a non-empty name was set.
	 */
	protected void fireEditingStopped2() {
		super.fireEditingStopped();
			/*
			 * Update the handler name . It is in the IDE
			 */
		EventHandlerSetAction action = null;
		EventHandlerChangeInfo changeInfo = null;

		ArrayList changes =
				new ArrayList();

		boolean bEdit = false;

		String newHandlerName = tf.getText();
		if (newHandlerName.length() > 0) {
			String eventName = pp.etm.events[currentrow].getName();

			for (int i = 0; i < pp.etm.components.length; i++) {
				String oldHandlerName =
						pp.etm.components[i].getEvent(eventName).getHandlerName();
				if (!newHandlerName.equals(oldHandlerName))
					pp.etm.components[i].getEvent(eventName).setHandlerName(newHandlerName);
			}

			// Runs after the rename so old names are tested against the updated tree; a name still
			// used elsewhere is kept.
			boolean[] bHandlerRemoved = removeEventHandler(oldHandlerNames);
			boolean bHandlerAdded = pp.model.addEventHandler(newHandlerName);

			changeInfo = new EventHandlerChangeInfo(pp.etm.components, eventName,
							oldHandlerNames, newHandlerName, bHandlerAdded, bHandlerRemoved);
			changes.add(changeInfo);

			bEdit = true;
		} else {
			/*
			 * Handler name have been annulled.That is reset the event handler name
			 */
			String eventName = pp.etm.events[currentrow].getName();

			// Empty text clears the handler on every selected component, and the old handlers are
			// offered for removal.
			for (int i = 0; i < pp.etm.components.length; i++) {
				String oldHandlerName =
						pp.etm.components[i].getEvent(eventName).getHandlerName();
				if (!newHandlerName.equals(oldHandlerName))
					pp.etm.components[i].getEvent(eventName).setHandlerName(null);
			}
			/* Remove the old event handler */
			boolean[] bHandlerRemoved = removeEventHandler(oldHandlerNames);
			changeInfo = new EventHandlerChangeInfo(pp.etm.components, eventName,
							oldHandlerNames, null, false, bHandlerRemoved);
			changes.add(changeInfo);
		}
		/*
		 * Add a undo command to the model
		 */
		if (changes.size() > 0) {
			action = new EventHandlerSetAction(changes);
			pp.model.addUndoableAction(action);
		}
		if (bEdit)
			startEditingHandlerCode();

	}
	/**
	 * Returns one flag per old name, true only where that handler was removed. Names still
	 * referenced anywhere in the active file are left alone.
	 */
	boolean[] removeEventHandler(String[] handlerNames) {
		UIModel model = UIBrowserHelper.getBrowser().getActiveFile().getModel();
		UIModelNode root = model.getRoot();
		boolean[] removed = new boolean[handlerNames.length];

		for (int i = 0; i < handlerNames.length; i++) {
			if (!isHandlerNameInUse(root, handlerNames[i]))
				removed[i] = pp.model.removeEventHandlerIfEmpty(handlerNames[i]);
		}
		return removed;
	}
	/**
	 * Depth-first search of the node and its descendants for an event using handlerName. Nodes
	 * without a component only have their children searched.
	 */
	boolean isHandlerNameInUse(UIModelNode node, String handlerName) {
		UIComponent component = node.getComponent();
		UIEvent[] events = null;
		if (component != null) {
			events = component.getEvents();
		}
		for (int i = 0; component != null && i < component.getEvents().length; i++) {
			if (events[i].getHandlerName() != null && events[i].getHandlerName().equals(handlerName)) {
				return true;
			}
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			if (isHandlerNameInUse(node.getChild(i), handlerName)) {
				return true;
			}
		}

		return false;
	}
	/**
	 * Opens the handler of the first selected component only; does nothing when there is no active
	 * frame.
	 */
	void startEditingHandlerCode() {
		CF child = (CF) MF.getInstance().getActiveFrame();

		if (child == null) {
			return;
		}
		UIComponent c = pp.etm.components[0];
		child.editHandler(c.getNode(), pp.etm.events[currentrow].getName());
	}
	/**
	 * Returns null because the name is already applied in fireEditingStopped2, and the model's
	 * setValueAt does nothing.
	 */
	public Object getCellEditorValue() {
		return null;
	}

	/**
	 * Returns the a component that will be drawn over the cell when the editor
	 * is active. Subclasses may override this method to provide a custom
	 * component for editing.
	 *
	 * @param table A JTable that is asking the editor about its editing
	 *   ability.
	 * @param value A String value associated with the cell.
	 * @param isSelected True if the current cell is selected
	 * @param row An int specifying the cell's row
	 * @param column An int specifying the cell's column
	 * @return A Component to be shown over the cell.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The row and the per-component handler names are captured here. The commit and its undo
		// entry depend on this snapshot.
		currentrow = row;
		// Null means the components have no common handler, so a generated name is proposed.
		if (value == null) {
			bCreateNewHandler = true;
			((JTextField) editorComponent).setText(pp.etm.newHandlerName(row));
		} else {
			bCreateNewHandler = false;
			((JTextField) editorComponent).setText(value.toString());
		}
		oldHandlerNames = new String[pp.etm.components.length];
		for (int i = 0; i < pp.etm.components.length; i++) {
			UIEvent e = pp.etm.components[i].getEvent(pp.etm.events[row].getName());
			oldHandlerNames[i] = e.getHandlerName();
		}

		return editorComponent;
	}
}
