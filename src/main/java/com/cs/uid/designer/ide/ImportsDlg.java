/*
 * Modal dialog that edits a list of imports in a table backed by ImportsTableModel, with Add and
 * Remove buttons acting on that model. The caller's list is kept until onOK compares the model's
 * list with it. On a difference, or when the original list was null, the dialog adopts the new
 * list and sets the changed flag. Callers read the result back through getImports and isChanged.
 */
package com.cs.uid.designer.ide;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.cs.ui.BaseDialog;
import com.cs.ui.table.tableColumnFormat.EditTableColumnFormat;
import com.cs.uid.designer.MF;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;

public class ImportsDlg extends BaseDialog implements TableModelListener {
	JPanel jPanel1 = new JPanel();
	JButton btnAddImport = new JButton();
	JButton btnRemoveImport = new JButton();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	ArrayList imports = null;
	/**
	 * Set only by onOK, and only when the edited list differs from the one passed in.
	 */
	boolean bChanged = false;
	ImportsTableModel tblMdlImports = null;
	JScrollPane jScrollPane2 = new JScrollPane();
	JTable tblImports = new JTable();

	public ImportsDlg(Frame frame, ArrayList listImports) {
		super(frame, "Imports", true);
		try {
			jbInit();
			setSize(300,300);
			// Must be assigned before init, because init builds the table model from this list.
			imports = listImports;
			init();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		setLocationRelativeTo(MF.getInstance());
	}

	public void init() {
		tblMdlImports = new ImportsTableModel(imports,this);
		tblImports.setModel(tblMdlImports);

		EditTableColumnFormat etcf = new EditTableColumnFormat();
		TableCellEditor cellEditor = etcf.getCellEditor();
		// Only column 0 gets the editor from EditTableColumnFormat; other columns keep the table's
		// default editors.
		tblImports.getColumnModel().getColumn(0).setCellEditor(cellEditor);
	}

	private void jbInit() throws Exception {
		btnAddImport.setText("Add");
		btnAddImport.addActionListener(new ImportsDlg_btnAddImport_actionAdapter(this));
		btnRemoveImport.setText("Remove");
		btnRemoveImport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnRemoveImport_actionPerformed(e);
			}
		});
		jPanel1.setLayout(verticalFlowLayout1);
		getContentPane().add(jPanel1,BorderLayout.EAST);
		jPanel1.add(btnAddImport,null);
		jPanel1.add(btnRemoveImport,null);
		getContentPane().add(jScrollPane2,BorderLayout.CENTER);
		jScrollPane2.getViewport().add(tblImports,null);
	}

	public void tableChanged(TableModelEvent e) {
		return;
	}

	public ArrayList getImports() {
		return this.imports;
	}
	
	public boolean isChanged() {
		return bChanged;
	}

	public boolean onOK() {
		//Copy the table to the ArrayList of imports
		ArrayList newImports = ((ImportsTableModel)tblImports.getModel()).getImports();

		// ArrayList.equals compares elements in order, so reordering alone counts as a change, and
		// a null starting list always counts as a change.
		if(this.imports == null ||
		   (this.imports != null && !this.imports.equals(newImports))) {
			this.imports = newImports;
			bChanged = true;
		}
		return true;
	}

	void btnAddImport_actionPerformed(ActionEvent e) {
		((ImportsTableModel)tblImports.getModel()).addRow();
	}

	void btnRemoveImport_actionPerformed(ActionEvent e) {
		int selectedRows [] = tblImports.getSelectedRows();
		// With no rows selected, the model is left untouched.
		if (selectedRows.length < 1) return;
		((ImportsTableModel)tblImports.getModel()).removeRows(selectedRows);
	}
}
