/*
 * Modal dialog that picks a table column format by name and shows that format's customizer panel
 * under the combo. A panel is created once per name and cached, so switching back to a name keeps
 * its edits. onOK compares the panel's format with the one passed in and records whether they
 * differ. Callers read the result through isChanged and getTableColumnFormat after the dialog
 * closes.
 */
package com.cs.ui.propertyEditor;

import com.cs.ui.BaseDialog;
import com.cs.ui.table.tableColumnFormat.TableColumnFormat;
import com.cs.ui.table.tableColumnFormat.TableColumnFormatPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Chooses a table column format: the format combo swaps in the customizer panel of the format
 * (TableColumnFormat.getCustomizerClass), as FormatPanel does for edit formats.
 */
public class TableColumnFormatDialog extends BaseDialog implements ActionListener
{
	private static final long serialVersionUID = 1L;
	JPanel panel1 = new JPanel(new BorderLayout());
	JPanel jPanel3 = new JPanel(new FlowLayout());
	JLabel lblFormat = new JLabel("Format:");
	JComboBox cmbFormat = new JComboBox(TableColumnFormat.getAvaliableTableColumnFormatNames());
	TableColumnFormatPanel currPanel = null;
	/**
	 * Customizer panels keyed by combo item, each built the first time its name is selected.
	 */
	HashMap formatPanels = new HashMap();
	boolean bChanged = false;
	TableColumnFormat cf = null;

	public TableColumnFormatDialog( JDialog dlg, TableColumnFormat cf)
	{
		super( dlg, "Choose Table Column Format", true);
		cinit (cf);
	}

	public TableColumnFormatDialog( Frame frame, TableColumnFormat cf)
	{
		super( frame, "Choose Table Column Format", true);
		cinit (cf);
	}

	/**
	 * Chooses the constructor that matches the owner's type. A window that is neither a Frame nor
	 * a JDialog, null included, yields null.
	 */
	public static TableColumnFormatDialog newTableColumnFormatDialog (Window w, TableColumnFormat cf)
	{
		TableColumnFormatDialog dlg = null;

		if ( w instanceof Frame )
			dlg = new TableColumnFormatDialog( (Frame) w, cf);
		else if ( w instanceof JDialog )
			dlg = new TableColumnFormatDialog( (JDialog) w, cf);

		return dlg;
	}

	void cinit (TableColumnFormat cf)
	{
		this.cf = cf;
		jPanel3.add(lblFormat);
		jPanel3.add(cmbFormat);
		panel1.add(jPanel3, BorderLayout.NORTH);
		getContentPane().add(panel1, BorderLayout.CENTER);

		// The listener is added only after the selection is cleared, so only selecting the given
		// format's name builds a panel. With a null format the dialog opens with an empty area
		// under the combo.
		cmbFormat.setSelectedIndex(-1);
		cmbFormat.addActionListener(this);
		if ( cf != null )
			cmbFormat.setSelectedItem(cf.getTableColumnFormatName());
		setSize(304, 330);
	}

	public void actionPerformed(ActionEvent e)
	{
		Object selection = cmbFormat.getSelectedItem();
		if ( currPanel != null )
			panel1.remove(currPanel);
		currPanel = null;
		if ( selection == null )
			return;
		currPanel = (TableColumnFormatPanel) formatPanels.get(selection);
		if ( currPanel == null )
		{
			// a new panel starts with the current format, or else with a new format of its kind
			String name = selection.toString();
			try
			{
				currPanel = (TableColumnFormatPanel) TableColumnFormat.getCustomizerClass(name).newInstance();
				if ( cf != null && name.equals(cf.getTableColumnFormatName()) )
					currPanel.init(cf);
				else
					currPanel.init((TableColumnFormat) TableColumnFormat.getTableColumnFormatClass(name).newInstance());
				formatPanels.put(selection, currPanel);
			}
			catch (Exception ex)
			{
				// If building or initialising the panel fails, the area stays empty and nothing is
				// cached, so selecting that name again retries.
				ex.printStackTrace();
				currPanel = null;
				return;
			}
		}
		panel1.add(currPanel, BorderLayout.CENTER);
		// validate and repaint make the swapped panel appear at once.
		panel1.validate();
		panel1.repaint();
	}

	public TableColumnFormat getTableColumnFormat()
	{
		return currPanel == null ? null : currPanel.getTableColumnFormat();
	}

	public boolean isChanged()
	{
		return bChanged;
	}

	public boolean onOK ()
	{
		TableColumnFormat pCf = getTableColumnFormat();

		// Counts as changed when there was no format and one is now chosen, or when the old format
		// does not equal the chosen one. Null before and after is no change.
		if ( (this.cf == null && pCf != null) || ( this.cf != null && !(this.cf.equals(pCf))))
		{
			this.cf = pCf;
			bChanged = true;
		}

		return true;
	}
}
