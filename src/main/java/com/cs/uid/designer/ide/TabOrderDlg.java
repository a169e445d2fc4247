/*
 * Modal dialog that lists every model component with a tabOrder property, ordered by that value,
 * and lets the user move a contiguous selection up or down one row. Each move swaps tab-order
 * numbers inside tabOrderListModel, and the selection is shifted to follow the moved rows.
 * enableButtons refreshes the buttons after every move and every selection change. onOK writes the
 * numbers back to the components as one undoable action.
 */
package com.cs.uid.designer.ide;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.cs.ui.BaseDialog;
import com.cs.uid.designer.interfaces.UIModel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TabOrderDlg extends BaseDialog implements ListSelectionListener {
	UIModel model = null;
	JButton btnUp = new JButton();
	JPanel jPanel2 = new JPanel();
	JList lstComponents = new JList();
	JScrollPane jScrollPane1 = new JScrollPane();
	JButton btnDown = new JButton();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

	public TabOrderDlg(Frame frame, UIModel m) {
		super(frame, "Tab Order", true);
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		// The model is set after jbInit but before init, because init builds the list model from
		// it.
		model = m;
		init();
		this.setSize(200,400);
	}

	void jbInit() throws Exception
	{
		jPanel2.setLayout(verticalFlowLayout1);
		btnUp.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
		btnUp_actionPerformed(e);
	}
});
		btnUp.setText("Up");
		btnDown.setText("Down");
		btnDown.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
		btnDown_actionPerformed(e);
	}
});
		jPanel2.add(btnUp, null);
		jPanel2.add(btnDown, null);
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(lstComponents, null);
		lstComponents.addListSelectionListener(this);
		getContentPane().add(jPanel2, BorderLayout.EAST);
	}


	void init() {
		tabOrderListModel listModel = new tabOrderListModel(this.model);
		lstComponents.setModel(listModel);
		// Single-interval selection keeps the selected indices contiguous, which the list model's
		// up and down moves rely on.
		lstComponents.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

		//Select the first item
		if (listModel.getSize() > 0) lstComponents.setSelectedIndex(0);
		enableButtons();
	}

	void enableButtons() {
		int selIndices [] = lstComponents.getSelectedIndices();
		if (selIndices.length == 0) {
			btnUp.setEnabled(false);
			btnDown.setEnabled(false);
			return;
		}
		// Example: with 5 rows and rows 3 to 4 selected, Up is enabled and Down is disabled
		// because the last row is already in the selection.
		btnUp.setEnabled(selIndices[0] > 0);
		btnDown.setEnabled(selIndices[selIndices.length - 1] < lstComponents.getModel().getSize() - 1);
	}

	void btnUp_actionPerformed(ActionEvent e) {
		int selIndices [] = lstComponents.getSelectedIndices();
		Object selItems [] = lstComponents.getSelectedValues();
		if (selIndices.length == 0) return;
		if (selIndices[0] < 1) return;

		tabOrderListModel tolm = (tabOrderListModel)lstComponents.getModel();
		tolm.upListItem(selIndices, selItems);
		// Reselects the moved block one row higher, so a selection of rows 2 to 3 becomes 1 to 2.
		lstComponents.setSelectionInterval(selIndices[0] - 1, selIndices[selIndices.length - 1] - 1);
		enableButtons();
	}

	void btnDown_actionPerformed(ActionEvent e) {
		int selIndices [] = lstComponents.getSelectedIndices();
		Object selItems [] = lstComponents.getSelectedValues();
		
		tabOrderListModel tolm = (tabOrderListModel)lstComponents.getModel();
		if (selIndices.length == 0) return;
		// Returns when the selection already includes the last row, since there is no row below to
		// swap with.
		if (selIndices[selIndices.length - 1] >= tolm.getSize() - 1) return;

		tolm.downListItem(selIndices, selItems);
		lstComponents.setSelectionInterval(selIndices[0] + 1, selIndices[selIndices.length - 1] + 1);
		enableButtons();
	}

	public boolean onOK() {
		tabOrderListModel tolm = (tabOrderListModel)lstComponents.getModel();
		tolm.updateComponentsTabOrder();

		return true;
	}

	public void valueChanged(ListSelectionEvent e) {
		// Ignores intermediate events while the selection is still being dragged.
		if (e.getValueIsAdjusting()) return;
		enableButtons();
	}
}
