/*
 * Base for the customizer panels: init copies a format's settings into the fields, and
 * getEditFormat builds a new format from them. The base versions do nothing and return null.
 * fillAlignmentCombo loads the shared AlignmentItem constants into a combo.
 */
package com.cs.ui.formattedEdit.editFormat;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class EditFormatPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public static void fillAlignmentCombo(JComboBox cmbAlignment)
	{
		Object alignments[]=AlignmentItem.getAvaliableAlignmentItems();
		for(int i=0;i<alignments.length;i++)
		{
			cmbAlignment.addItem(alignments[i]);
		}
	}
	public EditFormatPanel() {
	}
	public void init(EditFormat ef)
	{
		return;
	}
	public EditFormat getEditFormat()
	{
	 return null;
	}
}
