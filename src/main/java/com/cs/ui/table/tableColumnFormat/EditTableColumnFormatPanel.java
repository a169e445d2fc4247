/*
 * Shows a FormatPanel and converts between it and an EditTableColumnFormat: init loads a format's
 * edit format into the panel, with null clearing it. getTableColumnFormat builds a new format from
 * the panel's current choice.
 */
package com.cs.ui.table.tableColumnFormat;

import com.cs.ui.formattedEdit.editFormat.FormatPanel;

import java.awt.BorderLayout;

public class EditTableColumnFormatPanel extends TableColumnFormatPanel {
	private static final long serialVersionUID = 1L;
	FormatPanel pnlEditFormat = new FormatPanel();
	BorderLayout borderLayout1 = new BorderLayout();

	public EditTableColumnFormatPanel() {
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(pnlEditFormat, BorderLayout.CENTER);
	}

	public TableColumnFormat getTableColumnFormat() {
		EditTableColumnFormat cf = new EditTableColumnFormat();
		// setEditFormat also rebuilds the editor and renderer, replacing those made for the
		// constructor's plain format.
		cf.setEditFormat(pnlEditFormat.getEditFormat());
		return cf;
	}

	public void init(TableColumnFormat cf) {
		// A null cast succeeds, so null is tested afterwards.
		EditTableColumnFormat ecf = (EditTableColumnFormat) cf;
		if (ecf == null) {
			pnlEditFormat.init(null);
			return;
		}
		pnlEditFormat.init( ( (EditTableColumnFormat) cf).editFormat);

	}
}
