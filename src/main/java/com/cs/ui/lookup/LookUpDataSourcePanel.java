/*
 * Edits a LookupDataSource through a form of four labelled text fields: file name, XPath, column
 * name and key field name. init copies an existing source into the fields, and getLookupDataSource
 * reads their current text back into a new object, so the two calls round-trip the four values.
 */
package com.cs.ui.lookup;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LookUpDataSourcePanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	JTextField tfFileName = new JTextField();
	JTextField tfXPath = new JTextField();
	JTextField tfColumnName = new JTextField();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JTextField tfKeyFieldName = new JTextField();
	JLabel jLabel4 = new JLabel();
	
	/**
	 * Any exception from building the layout is printed rather than thrown, so construction itself
	 * does not fail.
	 */
	public LookUpDataSourcePanel() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// With a null layout each component appears only where setBounds puts it, and the
		// preferred and minimum sizes below do not affect placement. Rows sit at y 2, 31, 59 and
		// 86, with fields from x 96 and labels to their left.
		this.setLayout(null);
		tfFileName.setPreferredSize(new Dimension(200, 10));
		tfFileName.setBounds(new Rectangle(96, 2, 200, 21));
		tfFileName.setMinimumSize(new Dimension(4, 50));
		tfXPath.setPreferredSize(new Dimension(200, 10));
		tfXPath.setBounds(new Rectangle(96, 31, 200, 21));
		tfColumnName.setPreferredSize(new Dimension(200, 10));
		tfColumnName.setBounds(new Rectangle(96, 59, 200, 21));
		jLabel1.setText("File Name:");
		jLabel1.setBounds(new Rectangle(31, 3, 60, 21));
		jLabel2.setText("XPath:");
		jLabel2.setBounds(new Rectangle(47, 32, 44, 21));
		jLabel3.setText("Column Name:");
		jLabel3.setBounds(new Rectangle(13, 59, 84, 21));
		tfKeyFieldName.setBounds(new Rectangle(96, 86, 200, 21));
		tfKeyFieldName.setPreferredSize(new Dimension(200, 10));
		jLabel4.setBounds(new Rectangle(6, 86, 91, 21));
		jLabel4.setText("Key Field Name:");
		this.add(jLabel3, null);
		this.add(jLabel4, null);
		this.add(tfFileName, null);
		this.add(tfXPath, null);
		this.add(tfColumnName, null);
		this.add(tfKeyFieldName, null);
		this.add(jLabel2, null);
		this.add(jLabel1, null);
	}

	public void init(LookupDataSource lds) {
		// A null source leaves the fields holding their current text.
		if (lds == null)
			return;
		tfFileName.setText(lds.getFileName());
		tfXPath.setText(lds.getXPath());
		tfColumnName.setText(lds.getColumnName());
		tfKeyFieldName.setText(lds.getKeyFieldName());
	}

	public LookupDataSource getLookupDataSource() {
		// Every call returns a new object, and an empty field becomes an empty string, which
		// LookupDataSource.isEmpty treats as unset.
		LookupDataSource lds = new LookupDataSource();
		lds.setFileName(tfFileName.getText());
		lds.setXPath(tfXPath.getText());
		lds.setColumnName(tfColumnName.getText());
		lds.setKeyFieldName(tfKeyFieldName.getText());
		return lds;
	}

}
