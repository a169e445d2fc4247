/*
 * Customizer with a maximum-length field and an alignment combo filled with the shared
 * AlignmentItem constants. init shows a NumberEditFormat's values. getEditFormat builds a new one,
 * using 15 when the length field is blank and whatever item the combo holds as the alignment.
 */
package com.cs.ui.formattedEdit.editFormat;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class NumberEditFormatPanel extends EditFormatPanel {
	private static final long serialVersionUID = 1L;
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JTextField tfMaxLen = new JTextField();
	FlowLayout flowLayout1 = new FlowLayout();
	JComboBox cmbAlignment = new JComboBox();

	public NumberEditFormatPanel() {
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	void jbInit() throws Exception {
		jLabel1.setText("Max Length:");
		this.setLayout(flowLayout1);
		this.setPreferredSize(new Dimension(114, 31));
		this.add(jLabel1, null);
		tfMaxLen.setPreferredSize(new Dimension(30, 21));
		this.add(tfMaxLen, null);
		jLabel2.setText("Alignment:");
		cmbAlignment.setPreferredSize(new Dimension(80, 21));
		this.add(jLabel2, null);
		EditFormatPanel.fillAlignmentCombo(cmbAlignment);
		this.add(cmbAlignment, null);

	}
	public void init(EditFormat ef)
	{
		NumberEditFormat nef=(NumberEditFormat)ef;
		tfMaxLen.setText(Integer.toString(nef.maxLen));
		// JComboBox matches the item with equals, so any AlignmentItem with the same
		// SwingConstants value selects the shared constant.
		cmbAlignment.setSelectedItem(nef.alignment);
	}

	public EditFormat getEditFormat()
	{
		String tMaxLen=null;
		NumberEditFormat nef=new NumberEditFormat();
		tMaxLen=tfMaxLen.getText();
		// Non-blank text goes to Integer.parseInt, which throws on non-numeric input.
		nef.maxLen=(tMaxLen==null||tMaxLen.equals(""))?15:
		  Integer.parseInt(tMaxLen);
		nef.alignment=(AlignmentItem)cmbAlignment.getSelectedItem();
		return nef;
	}


}
