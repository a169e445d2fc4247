/*
 * Customizer with text fields for precision and scale, stacked in two rows. init copies a
 * MoneyEditFormat's values into the fields. getEditFormat builds a new MoneyEditFormat from them
 * and falls back to 15 and 0 for blank fields, the same values a new MoneyEditFormat starts with.
 */
package com.cs.ui.formattedEdit.editFormat;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.cs.ui.formattedEdit.NumberDocument;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MoneyEditFormatPanel extends EditFormatPanel {
	private static final long serialVersionUID = 1L;
	JPanel jPanel1 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	JTextField tfPrecision = new JTextField();
	JLabel jLabel1 = new JLabel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel2 = new JPanel();
	JLabel jLabel2 = new JLabel();
	JTextField tfScale = new JTextField();


	public MoneyEditFormatPanel() {
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		// The documents are set after jbInit and replace the fields' default ones, so input to
		// both fields goes through NumberDocument.
		tfPrecision.setDocument(new NumberDocument(2,false));
		tfScale.setDocument(new NumberDocument(2,false));
	}

	void jbInit() throws Exception {
	  	this.setLayout(verticalFlowLayout1);
	  	this.setPreferredSize(new Dimension(114, 31));
	  	jPanel1.setLayout(flowLayout2);
	  	tfPrecision.setPreferredSize(new Dimension(30, 21));
	  	jLabel1.setText("Precision:");
	  	jLabel2.setPreferredSize(new Dimension(57, 17));
	  	jLabel2.setText("Scale:");
	  	tfScale.setPreferredSize(new Dimension(30, 21));
	  	this.add(jPanel1, null);
	  	jPanel1.add(jLabel1, null);
	  	jPanel1.add(tfPrecision, null);
	  	this.add(jPanel2, null);
	  	jPanel2.add(jLabel2, null);
	  	jPanel2.add(tfScale, null);
	}
	public void init(EditFormat ef)
	{
	  	MoneyEditFormat mef=(MoneyEditFormat)ef;
	  	tfPrecision.setText(Integer.toString(mef.precision));
	  	tfScale.setText(Integer.toString(mef.scale));
	}

	public EditFormat getEditFormat()
	{
	  	String tPrecision=null;
	  	String tScale=null;
	  	MoneyEditFormat mef=new MoneyEditFormat();
	  	tPrecision=tfPrecision.getText();
	  	tScale=tfScale.getText();
	  	// A blank precision gives 15 and a blank scale gives 0, so fields "" and "2" give
	  	// precision 15 and scale 2. Any other text goes to Integer.parseInt, which throws on
	  	// non-numeric input.
	  	mef.precision=(tPrecision==null||tPrecision.equals(""))?15:
	  	  Integer.parseInt(tPrecision);
	  	mef.scale=(tScale==null||tScale.equals(""))?0:
	  	  Integer.parseInt(tScale);
	  	return mef;
	}
}
