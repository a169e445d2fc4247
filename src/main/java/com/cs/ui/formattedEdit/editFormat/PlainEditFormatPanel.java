/*
 * Editor panel for a PlainEditFormat. It lays out three labelled controls in a FlowLayout, loads
 * them from an existing format in init and builds a new format from them in getEditFormat. The
 * maximum-length field takes at most four digits with no decimal point or sign, so the value read
 * back lies between 0 and 9999.
 */
package com.cs.ui.formattedEdit.editFormat;

import com.cs.ui.formattedEdit.NumberDocument;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class PlainEditFormatPanel extends EditFormatPanel {
	private static final long serialVersionUID = 1L;
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JTextField tfMaxLen = new JTextField();
	FlowLayout flowLayout1 = new FlowLayout();
	JComboBox cmbAlignment = new JComboBox();
	JComboBox cmbConstraint = new JComboBox();

	public PlainEditFormatPanel() {
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		// Set after jbInit so the number document replaces the field's default document; later
		// text is limited to four plain digits.
		tfMaxLen.setDocument(new NumberDocument(4,false));
	}
	void jbInit() throws Exception {
		// one label and field per row
		jLabel1.setPreferredSize(new Dimension(95, 17));
		jLabel2.setPreferredSize(new Dimension(95, 17));
		jLabel3.setPreferredSize(new Dimension(95, 17));
		jLabel1.setText("Max Length:");
		this.setLayout(flowLayout1);
		this.add(jLabel1, null);
		tfMaxLen.setPreferredSize(new Dimension(100, 21));
		this.add(tfMaxLen, null);
		jLabel2.setText("Alignment:");
		cmbAlignment.setPreferredSize(new Dimension(100, 21));
		this.add(jLabel2, null);
		EditFormatPanel.fillAlignmentCombo(cmbAlignment);
		this.add(cmbAlignment, null);
		jLabel3.setText("Constraint:");
		cmbConstraint.setPreferredSize(new Dimension(100, 21));
		this.add(jLabel3, null);
		// The constraint combo holds the ConstraintItem objects themselves, so getEditFormat can
		// cast the selection back.
		Object constraints[]=ConstraintItem.getAvaliableConstraintItems();
		for(int i=0;i<constraints.length;i++)
		{
			cmbConstraint.addItem(constraints[i]);
		}
		this.add(cmbConstraint, null);
	}
	public void init(EditFormat ef)
	{
		PlainEditFormat pef=(PlainEditFormat)ef;
		tfMaxLen.setText(Integer.toString(pef.maxLen));
		// The combos select only items equal to the format's AlignmentItem and ConstraintItem
		// values, so these must be among the items added in jbInit.
		cmbAlignment.setSelectedItem(pef.alignment);
		cmbConstraint.setSelectedItem(pef.constraint);
	}

	public EditFormat getEditFormat()
	{
		String tMaxLen=null;
		PlainEditFormat pef=new PlainEditFormat();
		tMaxLen=tfMaxLen.getText();
		// An empty field means no length limit; e.g. "" gives 0 and "250" gives 250.
		pef.maxLen=(tMaxLen==null||tMaxLen.equals(""))?0:
		  Integer.parseInt(tMaxLen);
		pef.alignment=(AlignmentItem)cmbAlignment.getSelectedItem();
		pef.constraint=(ConstraintItem)cmbConstraint.getSelectedItem();
		return pef;
	}
}
