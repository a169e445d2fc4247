/*
 * Forwards Add-button clicks to the ImportsDlg it was built with by calling that dialog's add
 * handler.
 */
package com.cs.uid.designer.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportsDlg_btnAddImport_actionAdapter implements ActionListener {
	ImportsDlg adaptee;

	ImportsDlg_btnAddImport_actionAdapter(ImportsDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnAddImport_actionPerformed(e);
	}
}
