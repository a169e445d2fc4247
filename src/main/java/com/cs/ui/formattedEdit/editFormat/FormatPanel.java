/*
 * Lets the user pick an edit format by name and swaps in that format's customizer panel below the
 * chooser. A selection in the combo drives actionPerformed, which fetches or creates the panel for
 * that name and records it as currPanel. getEditFormat then asks currPanel to build the format.
 * Panels are cached per name, so values typed into one survive switching away and back.
 */
package com.cs.ui.formattedEdit.editFormat;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormatPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	JLabel lblFormat = new JLabel();
	JComboBox cmbFormat = new JComboBox();
	/**
	 * The customizer now shown under the combo, or null when nothing is selected; getEditFormat
	 * depends on it.
	 */
	EditFormatPanel currPanel=null;
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Maps each format name to its customizer panel and is filled lazily by
	 * getEditFormatPanelInstance.
	 */
	HashMap editFormatPanels=new HashMap();

	/**
	 * jbInit attaches the listener before the combo is filled and before init runs, so selection
	 * changes made during setup already reach actionPerformed.
	 */
	public FormatPanel(EditFormat ef) {
	 	try {
		  jbInit();
		  fillFormatCombo();
		  init(ef);
	 	}
	 	catch(Exception ex) {
		  ex.printStackTrace();
	 	}
	}

	public FormatPanel() {
	 	this(null);
	}

	void jbInit() throws Exception {
	 	this.setLayout(borderLayout1);
	 	jPanel1.setLayout(borderLayout2);
	 	jPanel3.setLayout(flowLayout2);
	 	lblFormat.setText("Format:");
	 	cmbFormat.addActionListener(this);
	 	this.add(jPanel1, BorderLayout.CENTER);
	 	jPanel1.add(jPanel3, BorderLayout.NORTH);
	 	jPanel3.add(lblFormat, null);
	 	jPanel3.add(cmbFormat, null);
	}

	public EditFormat getEditFormat()
	{
	 	if(currPanel==null) return null;
	 	else return currPanel.getEditFormat();
	}

	/**
	 * Selecting the name fires actionPerformed, which sets currPanel to that format's panel before
	 * the next line initialises it.
	 */
	public void init(EditFormat ef)
	{
	 	if(ef==null)
	 	{
		  	cmbFormat.setSelectedItem(null);
		  	return;
	 	}
	 	cmbFormat.setSelectedItem(ef.getEditFormatName());
	 	currPanel.init(ef);
	}

	void fillFormatCombo()
	{
	 	Object formats[]=EditFormat.getAvaliableEditFormatNames();
	 	if(formats==null) return;
	 	for(int i=0;i<formats.length;i++)
	 	{
		  	cmbFormat.addItem(formats[i]);
	 	}
	}

	/**
	 * The customizer class comes from EditFormat.getCustomizerClass. If that class is null or
	 * cannot be instantiated, the exception is printed and null is returned without caching.
	 */
	EditFormatPanel getEditFormatPanelInstance(String formatName)
	{
	 	if(editFormatPanels.containsKey(formatName))
		  	return (EditFormatPanel)editFormatPanels.get(formatName);
	 	Class c=EditFormat.getCustomizerClass(formatName);
	 	EditFormatPanel panel=null;
	 	try
	 	{
			panel=(EditFormatPanel)c.newInstance();
	 	}
	 	catch(Exception ex) { ex.printStackTrace();}
	 	if(panel==null) return null;
	 	editFormatPanels.put(formatName,panel);
	 	return panel;
	}

	public void actionPerformed(ActionEvent e) {
	 	Object selection=cmbFormat.getSelectedItem();
	 	// The old panel is removed first so that only one customizer sits in the centre of
	 	// jPanel1.
	 	if(currPanel!=null)
		  	jPanel1.remove(currPanel);
	 	if(selection==null)
	 	{
		  	currPanel=null;
		  	return;
	 	}
	 	String formatName=selection.toString();
	 	EditFormatPanel pnl=getEditFormatPanelInstance(formatName);
	 	if(pnl!=null)
	 	{
		  	jPanel1.add(pnl,BorderLayout.CENTER);
		  	// validate and repaint are needed because the child components of jPanel1 have
		  	// changed.
		  	jPanel1.validate();
		  	jPanel1.repaint();
		  	currPanel=pnl;
	 	}
	}
}
