/*
 * Shows a modal dialog that asks for a name, and connects table clicks to that dialog. The
 * constructor builds two text fields with accept and cancel buttons, then displays the dialog.
 * Displaying it blocks until the dialog is disposed, and only after that does the caller read the
 * entered name with getAdi. addTableClickEvent registers a click listener on a table wrapper. That
 * listener opens the dialog and writes the result into the given column of the selected row.
 */
package com.cs.ui.vhf;

import com.cs.ui.lookup.LookupTable;
import com.cs.uid.renderer.java.components.TableWrapper;
import com.cs.uid.renderer.java.runtime.IUIEventListener;
import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ProductListDlg extends JDialog {

	private String adi;
	private String kodu;
	
	JTextField tfAdi = null;
	JTextField tfKodu = null;
	
	boolean qebul = false;
	
	LookupTable table = new LookupTable();
	
	public ProductListDlg(JFrame parent)
	{
		// Passing true makes the dialog modal, so the setVisible call at the end of the
		// constructor blocks until dispose.
		super(parent, true);
		setBounds(100, 100, 550, 400);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		JPanel pan = new JPanel();
		pan.setLayout(new BoxLayout(pan, BoxLayout.PAGE_AXIS));
		
		JPanel panMain = new JPanel();
		panMain.setLayout(new BoxLayout(panMain, BoxLayout.X_AXIS));
		JPanel panBtn = new JPanel();
		panBtn.setLayout(new BoxLayout(panBtn, BoxLayout.X_AXIS));
		
		tfAdi = new JTextField();
		panMain.add(tfAdi);
		
		tfKodu = new JTextField();
		panMain.add(tfKodu);
			
		
		JButton btnOk = new JButton("Qəbul");
		btnOk.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// A blank or whitespace-only entry shows a message and keeps the dialog open,
				// leaving adi unchanged.
				if (tfAdi.getText().trim().equals("")) {
					JOptionPane.showMessageDialog(parent, "Malın adı daxil edilməlidir.");
					return;
				}
				adi = tfAdi.getText();
				dispose();
			}
		});
		panBtn.add(btnOk);
		
		JButton btnCancel = new JButton("İmtina");
		btnCancel.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Cancelling leaves adi null, so getAdi, and through it the table cell, receive
				// null.
				dispose();
			}
		});
		panBtn.add(btnCancel);
		
		pan.add(panMain);
		pan.add(panBtn);
		
		getContentPane().add(pan);
		setVisible(true);
	}

	public String getKodu()
	{
		return kodu;
	}
	public String getAdi()
	{
		return adi;
	}
	public static void main(String[] args) 
	{
		new ProductListDlg(new JFrame());
	}
	
	public static void addTableClickEvent(final TableWrapper tw, final int column)
	{
		tw.addUIEventListener("clicked", new IUIEventListener() {
			@Override
			public void onEvent(UIRunTimeEvent ev) {
				System.out.println("clicked");
				// Only the iteration where i equals column does anything, so one dialog opens per
				// click, and none opens if column is outside 0..getColumnCount()-1.
				for (int i=0; i<tw.getColumnCount(); i++)
				{
					if (i==column)
					{
						ProductListDlg p = new ProductListDlg(new JFrame());
						String valAdi = p.getAdi();
						tw.setData(tw.getSelectedRow(), column, valAdi);
					}
				}				
			}
		});
	}
}
