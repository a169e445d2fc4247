/*
 * Modal dialog that collects declaration XML files into a list and packs them into one zip. The
 * table model holds row numbers and file paths. The add and delete buttons change the rows and
 * renumber them. The pack button checks that the list is not empty and that every file exists,
 * asks for a target file name and passes the paths to Util.paketYaz. The constructor builds the
 * panel and shows the dialog.
 */
package com.cs.ui.mdi;

import az.com.cybernet.avis.ebyn.bdp.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class EBYNPaketleDlg extends JDialog implements ActionListener {

	FilesListTableModel dtm;
	JTable tblFiles;

	static String CMD_PAKETLE = "PAKETLE";
	static String CMD_ADD_FILE = "ADD_FILE";
	static String CMD_DEL_FILE = "DEL_FILE";

	/**
	 * Column names, titles, widths, alignments and resize flags are parallel arrays indexed by
	 * column: 0 is the row number and 1 is the file path.
	 */
	static String[] columnsName = {"no", "paket_fayllari"};
	static String[] columnsTitle = {"N-si", "Paket Faylları"};
	static int[] columnsWidth = {80, 500};
	static int[] columnsAlign = {DlgPrint.right, DlgPrint.left};
	static boolean[] columnsResize = {true, true};

	public EBYNPaketleDlg(Frame parent) {
		super(parent);
		this.setTitle("Bəyannamə fayllarının paketlənməsi");
		this.setSize(600, 500);
		this.setLocation(parent.getWidth()/2 - this.getWidth()/2, parent.getHeight()/2 - this.getHeight()/2);
		this.setModal(true);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.getContentPane().add(getMainPanel());
		// The dialog is modal, so setVisible blocks and the constructor returns only after the
		// dialog is closed.
		setVisible(true);
	}

	public JPanel getMainPanel() {
		JPanel res = new JPanel();
		res.setLayout(new BorderLayout());

		JPanel panelCenter = new JPanel();
		panelCenter.setBorder(BorderFactory.createTitledBorder(""));
		panelCenter.setLayout(new BorderLayout());

		JPanel panelCenterTop = new JPanel();
		panelCenterTop.setLayout(new BoxLayout(panelCenterTop, BoxLayout.X_AXIS));
		panelCenterTop.add(newButton("Bəyannamə faylı əlavə et...", CMD_ADD_FILE));
		panelCenterTop.add(newButton("Bəyannamə faylını siyahıdan sil...", CMD_DEL_FILE));

		JPanel panelCenterCenter = new JPanel();
		panelCenterCenter.setLayout(new GridLayout(1, 1));
		// The table starts with no rows; the add-file command adds them one at a time.
		dtm = new FilesListTableModel(new Vector(), columnsName);
		tblFiles = new JTable(dtm);
		DlgPrint.setDefaultTableConfiguration(tblFiles);
		DlgPrint.setConfigurationTableColumn(tblFiles, columnsName, columnsTitle, columnsWidth, columnsAlign, columnsResize);
		JScrollPane scPane = new JScrollPane();
		scPane.setAutoscrolls(true);
		scPane.setViewportView(tblFiles);
		panelCenterCenter.add(scPane);

		panelCenter.add(panelCenterTop, BorderLayout.NORTH);
		panelCenter.add(panelCenterCenter, BorderLayout.CENTER);

		JPanel panelBottom = new JPanel();
		panelBottom.setPreferredSize(new Dimension(100, 40));
		panelBottom.setBorder(BorderFactory.createTitledBorder(""));
		panelBottom.setLayout(new BoxLayout(panelBottom, BoxLayout.X_AXIS));
		panelBottom.add(newButton("Paketlə ...", CMD_PAKETLE));

		res.add(panelCenter, BorderLayout.CENTER);
		res.add(panelBottom, BorderLayout.SOUTH);
		return res;
	}

	JButton newButton(String title, String cmd) {
		JButton btn = new JButton(title);
		btn.setActionCommand(cmd);
		btn.addActionListener(this);
		return btn;
	}

	/**
	 * Rewrites column 0 as 1..n after each add or delete; e.g. deleting the second of three rows
	 * renumbers the last row from 3 to 2.
	 */
	public void setRowNumber() {
		for (int i = 0; i < tblFiles.getRowCount(); i++) {
			tblFiles.setValueAt(String.valueOf(i + 1), i, 0);
		}
	}

	/**
	 * Stops at the first missing file, shows its name and selects its row so it can be removed.
	 */
	public boolean allFilesExists() {
		for (int i = 0; i < tblFiles.getRowCount(); i++) {
			String name = String.valueOf(tblFiles.getValueAt(i, 1));
			if (!new File(name).exists()) {
				MDIApp.getApp().showMessage(name + " faylı mövcut deyil.");
				tblFiles.changeSelection(i, 0, false, false);
				return false;
			}
		}
		return true;
	}

	/**
	 * Paths are read from column 1 in table order, which is the order passed to the packer.
	 */
	public ArrayList makeList() {
		ArrayList list = new ArrayList();
		for (int i = 0; i < tblFiles.getRowCount(); i++) {
			list.add(String.valueOf(tblFiles.getValueAt(i, 1)));
		}
		return list;
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		// Both file dialogs start in the beyannameler folder under the application's ebyn
		// directory.
		String currentDir = MDIApp.ebynDir + File.separator + "beyannameler";
		if (cmd.equals(CMD_ADD_FILE)) {
			JFileChooser fc = new JFileChooser();
			fc.setCurrentDirectory(new File(currentDir));
			fc.setFileFilter(new DTExtensionFilter("xml", "Bəyannamə Faylları (*.xml)"));
			fc.setMultiSelectionEnabled(true);
			int r = fc.showOpenDialog(this);
			// Cancelling or selecting nothing leaves the table unchanged.
			if (fc.getSelectedFile() == null || r != JFileChooser.APPROVE_OPTION) {
				return;
			}
			File[] files = fc.getSelectedFiles();
			for (int i = 0; i < files.length; i++) {
				// The list is rebuilt for each file, so a path added earlier in this same loop is
				// also found; paths are compared as exact strings.
				if (makeList().contains(files[i].getPath())) {
					continue; // listed already: a zip holds each file once
				}
				// The new row is selected before its path goes into column 1; its number in column
				// 0 is filled in by setRowNumber afterwards.
				dtm.addRow();
				tblFiles.changeSelection(tblFiles.getRowCount() - 1, 0, false, false);
				tblFiles.setValueAt(files[i].getPath(), tblFiles.getRowCount() - 1, 1);
			}
			setRowNumber();
		} else if (cmd.equals(CMD_DEL_FILE)) {
			// With no row selected, nothing is deleted and only the renumbering runs.
			if (tblFiles.getSelectedRow() > -1) {
				dtm.deleteRow(tblFiles.getSelectedRow());
			}
			setRowNumber();
		} else if (cmd.equals(CMD_PAKETLE)) {
			if (tblFiles.getRowCount() == 0) {
				MDIApp.getApp().showMessage("Ən azı bir fayl əlavə edilməlidir");
				return;
			}
			if (!allFilesExists()) {
				return;
			}
			try {
				// The default name is "paket_" followed by today's date as eight digits in
				// yyyyMMdd form.
				String tmpName = "paket_" + new SimpleDateFormat("yyyyMMdd").format(new Date());
				String packageFile = MDIApp.getApp().executeSaveDialog(".zip", "Paket Faylları (*.zip)", tmpName, currentDir);
				// An empty string from the save dialog means no file was chosen, so nothing is
				// written.
				if (packageFile.equals("")) {
					return;
				}
				Util.paketYaz(packageFile, makeList());
				MDIApp.getApp().showMessage("Paket faylı " + packageFile + " yaradıldı.");
			} catch (Exception ex) {
				// Any failure while packing is reported with its message and the dialog stays
				// open.
				MDIApp.getApp().showMessage("Paket faylı yaradıla bilmədi. Xəta : " + ex.getMessage());
				ex.printStackTrace();
			}
		}
	}
}
