/*
 * Modal dialog that lists the given templates and returns the entry the user double-clicks.
 * selectType shows the dialog, blocks until it is disposed, and then returns the chosen value. The
 * window's close button is ignored, so a double-click on the selected entry is the only path shown
 * here that closes the dialog.
 */
package com.cs.ui.vhf;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class NewTypeDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	Object selected = null;
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JList lbTypes = null;

	public NewTypeDialog() { this(null, new ArrayList()); }

	/**
	 * The list is created after jbInit, so it is added to the panel afterwards and the dialog is
	 * packed a second time once the list exists.
	 */
	public NewTypeDialog(Frame f, ArrayList templates) {
		super(f, "Select Document Type", true);

		try {
			jbInit();
			pack();
		} catch(Exception ex) {
			ex.printStackTrace();
		}

		lbTypes = new JList(templates.toArray());
		lbTypes.addMouseListener(new NewTypeDialog_lbTypes_mouseAdapter(this));
		lbTypes.setBorder(BorderFactory.createEtchedBorder());
		JScrollPane jScrollPane1 = new JScrollPane(lbTypes);
		panel1.add( jScrollPane1, BorderLayout.CENTER );

		pack();
	}

	void jbInit() throws Exception{
		panel1.setLayout(borderLayout1);
		panel1.setMinimumSize( new Dimension(200, 200) );
		panel1.setPreferredSize( new Dimension(200, 200) );
		borderLayout1.setHgap(2);
		borderLayout1.setVgap(2);
		// Closing through the title bar does nothing, because this_windowClosing is empty.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		getContentPane().add(panel1, BorderLayout.CENTER);
	}

	/**
	 * Because the dialog is modal, setVisible blocks until a double-click calls dispose; selected
	 * stays null until then.
	 */
	Object selectType() {
		setVisible(true);
		return selected;
	}

	/**
	 * Demo entry point that prints the chosen entry and exits with status 3.
	 */
	public static void main(String[] args) {
		ArrayList v = new ArrayList();
		v.add("Beyanname Paketi");
		v.add("Beyanname XML'i");
		v.add("XML Dosyasi");
		NewTypeDialog d = new NewTypeDialog(null, v);
		System.out.println(d.selectType());
		System.exit(3);
	}
	
	/**
	 * A single click selects the entry under the pointer. A double-click accepts only when it
	 * lands on the entry already selected; it then stores that entry in selected and disposes the
	 * dialog, which lets selectType return.
	 */
	void lbTypes_mouseClicked(MouseEvent e) {
		if(e.getClickCount() == 1) {
			int index = lbTypes.locationToIndex(e.getPoint());
			if(index != lbTypes.getSelectedIndex())
				lbTypes.setSelectedIndex(index);
		} else if(e.getClickCount() == 2 && lbTypes.getSelectedIndex() != -1) {
			int index = lbTypes.locationToIndex(e.getPoint());
			if(index == lbTypes.getSelectedIndex()) {
				selected = lbTypes.getSelectedValue();
				dispose();
			}
		}
	}
	void this_windowClosing(WindowEvent e) {

	}
}
