package com.cs.ui.table.tableColumnFormat;

import com.cs.ui.lookup.LookUpDataSourcePanel;

import java.awt.BorderLayout;

/**
 * <p>Title: ComboTableColumnFormatPanel</p>
 *
 * <p>Description: Combo table column format panel </p>
 */
public class ComboTableColumnFormatPanel extends TableColumnFormatPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * The LookupDataSource panel
	 */
	LookUpDataSourcePanel pnlLDS = new LookUpDataSourcePanel();
	BorderLayout borderLayout1 = new BorderLayout();

	public ComboTableColumnFormatPanel() {
		try {
			// Layout errors are only printed, leaving the panel without its content.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the current ComboTableColumnFormat shown in the panel
	 *
	 * @return the current ComboTableColumnFormat shown in the panel
	 */
	public TableColumnFormat getTableColumnFormat() {
		// A new format on each call, not the one passed to init.
		ComboTableColumnFormat ctcf = new ComboTableColumnFormat();
		// An empty data source is left unset, so the format serializes as plain "COMBO". It is set
		// after construction, so the format's editor was built without it.
		if(!pnlLDS.getLookupDataSource().isEmpty()){
			ctcf.setLookupDataSource(pnlLDS.getLookupDataSource());
		}
		return ctcf;
	}

	/**
	 * Initializes the panel with a ComboTableColumnFormat state
	 *
	 * @param cf the ComboTableColumnFormat where the state is being load from
	 */
	public void init(TableColumnFormat cf) {
		if(cf == null) {
			pnlLDS.init(null);
		} else {
			// A non-null format must be a ComboTableColumnFormat, or the cast throws
			// ClassCastException.
			pnlLDS.init(((ComboTableColumnFormat)cf).getLookupDataSource());
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(pnlLDS, BorderLayout.CENTER);
	}
}
