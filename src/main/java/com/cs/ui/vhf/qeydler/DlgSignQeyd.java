/*
 * Collects a phone number and a user ID, stores them in sign_mel.dat through serialization of
 * MelumatSign, and reloads them when the dialog opens. The phone number is split into a fixed,
 * non-editable +994 prefix and a masked field. save joins the two parts, and load strips the first
 * four characters again. The dialog is modal, so the constructor returns only after Qəbul or a
 * window close. After that, callers read getTelNo and getUserID.
 */
package com.cs.ui.vhf.qeydler;

import com.cs.ui.formattedEdit.FormattedEdit;
import com.cs.ui.formattedEdit.editFormat.EditFormat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DlgSignQeyd extends JDialog {
	
	JTextField tfTel = null;
	FormattedEdit tfTelNo = null;
	FormattedEdit tfUserID = null;
	
	MelumatSign melumat = null;
	boolean accepted = false;
	
	public DlgSignQeyd(JFrame parent)
	{
		super(parent);
		setTitle("İstifadəçi məlumatı");
		setSize(300, 200);
		setLocation(parent.getWidth() / 2 - getWidth() / 2, parent.getHeight() / 2  - getHeight() / 2);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		JPanel pan = new JPanel();
		pan.setLayout(null);
		
		JLabel lblTelNo = new JLabel("Telefon Nömrəsi");
		lblTelNo.setBounds(10, 20, 150, 20);
		pan.add(lblTelNo);
		
		tfUserID = new FormattedEdit();
		tfUserID.setBounds(120, 50, 80, 20);
		tfUserID.setFormat(EditFormat.getEditFormatFromString("MASKED,999999"));
		pan.add(tfUserID);
		
		tfTel = new JTextField("+994");
		tfTel.setBounds(120, 20, 35, 20);
		tfTel.setEditable(false);
		pan.add(tfTel);
		
		tfTelNo = new FormattedEdit();
		tfTelNo.setFormat(EditFormat.getEditFormatFromString("MASKED,99 999-99-99"));
		tfTelNo.setBounds(155, 20, 115, 20);
		pan.add(tfTelNo);
		
		
		JLabel lblUserID = new JLabel("İstifadəçi İD-si");
		lblUserID.setBounds(10, 50, 150, 20);
		pan.add(lblUserID);
		
		JButton btnQebul = new JButton("Qəbul");
		btnQebul.setBounds(170, 120, 80, 20);
		btnQebul.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Qəbul always closes the dialog, because save reports failures only by printing
				// them.
				accepted = true;
				save();
				dispose();
			}
		});
		pan.add(btnQebul);
		
		
		getContentPane().add(pan);
		// Modality must be set before setVisible so that setVisible blocks. load runs first so the
		// fields are already filled when the dialog appears.
		setModal(true);
		load();
		setVisible(true);
	}


	public String getTelNo()
	{
		String res = "";
		// Closing the window without Qəbul, or leaving the number empty, yields an empty string.
		if (!accepted || tfTelNo.getText().equals(""))
			return res;
		if (tfTel != null && tfTelNo != null)
			res = tfTel.getText() + tfTelNo.getText();
		
		return res;
	}
	
	public String getUserID()
	{
		String res = "";
		// Unlike getTelNo, this does not check accepted, so it returns the typed text even after a
		// window close.
		if (tfUserID != null)
			res = tfUserID.getText();				
		return res;
	}
	
	public void save()
	{
		melumat = new MelumatSign();
		// The stored number includes the prefix, which load later removes.
		melumat.telNo = tfTel.getText().trim()+tfTelNo.getText().trim();
		melumat.userID = tfUserID.getText().trim();
		ObjectOutputStream os = null;
		try {
			os = new ObjectOutputStream(new FileOutputStream("sign_mel.dat"));
			os.writeObject(melumat);
			os.flush();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (os !=null)
			{
				try {os.close();}catch (Exception e){e.printStackTrace();}				
			}
			if (melumat != null)
				melumat = null;
		}
	}
	
	
	public void load()
	{
		melumat = new MelumatSign();
		// Load Parameters
		File f = new File("sign_mel.dat");
		if (!f.exists())
		{			
			return;
		}
		
		ObjectInputStream is = null;
		try {
			is = new ObjectInputStream(new FileInputStream(f));
			melumat = (MelumatSign) is.readObject();
			// Drops the four-character prefix that save prepended, so a stored "+994" followed by
			// the number leaves just the number. A value shorter than four characters throws, the
			// exception is caught, and the user ID field is then left unfilled.
			tfTelNo.setText(melumat.telNo.substring(4, melumat.telNo.length()));
			tfUserID.setText(melumat.userID);
			
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (is !=null)
			{
				try {is.close();}catch (Exception e){e.printStackTrace();}				
			}
			if (melumat != null)
				melumat = null; 
		}
	}
    
}
