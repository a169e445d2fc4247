/*
 * Edits a branch name and code and keeps them in muesse_mel.dat in the working directory, using
 * Java serialization of Melumat. The constructor lays out the fields with absolute bounds, calls
 * load to prefill them from the file, and shows the dialog without modality. Pressing Qəbul calls
 * save, which overwrites the file. On success a message is shown and the dialog closes. On failure
 * an error is shown and the dialog stays open for another try.
 */
package com.cs.ui.vhf.qeydler;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DlgQeydler extends JDialog {
	
	JTextField tfMuesseAdi = null;
	JTextField tfMuesseKodu = null;
	
	Melumat melumat = null;
	
	public DlgQeydler(final JFrame parent)
	{
		super(parent);
		setTitle("Filial (Obyekt)");
		setSize(300, 200);
		// Offsets come from the size of the parent, not its position: for an 800x600 parent and
		// this 300x200 dialog, the location is (250, 200).
		setLocation(parent.getWidth() / 2 - getWidth() / 2, parent.getHeight() / 2  - getHeight() / 2);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		JPanel pan = new JPanel();
		pan.setLayout(null);
		
		JLabel lblMuesseAdi = new JLabel("Filialın (Obyektin) adı");
		lblMuesseAdi.setBounds(10, 20, 150, 20);
		pan.add(lblMuesseAdi);
		
		tfMuesseAdi = new JTextField();
		tfMuesseAdi.setBounds(120, 20, 150, 20);
		pan.add(tfMuesseAdi);
		
		
		JLabel lblMuesseKodu = new JLabel("Filialın (Obyektin) kodu");
		lblMuesseKodu.setBounds(10, 50, 150, 20);
		pan.add(lblMuesseKodu);
		
		tfMuesseKodu = new JTextField();
		tfMuesseKodu.setBounds(120, 50, 150, 20);
		pan.add(tfMuesseKodu);
		
		
		
		JButton btnQebul = new JButton("Qəbul");
		btnQebul.setBounds(70, 120, 80, 20);
		btnQebul.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!save())
				{
					JOptionPane.showMessageDialog(parent, "Məlumat qeyd olunmadı.", "Xəta", JOptionPane.ERROR_MESSAGE);
					return;
				}
				JOptionPane.showMessageDialog(parent, "Məlumat qeyd olundu.", "Informasiya", JOptionPane.INFORMATION_MESSAGE);
				dispose();
			}
		});
		pan.add(btnQebul);
		
		JButton btnImtina = new JButton("İmtina");
		btnImtina.setBounds(160, 120, 80, 20);
		btnImtina.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();				
			}
		});
		pan.add(btnImtina);
		
		getContentPane().add(pan);
		load();
		setVisible(true);
	}


	/**
	 * Returns true only after the object is written and flushed. The finally block still closes
	 * the stream and clears melumat, so the field holds nothing after either outcome.
	 */
	public boolean save()
	{
		melumat = new Melumat();
		melumat.muesseAdi = tfMuesseAdi.getText().trim();
		melumat.muesseKodu = tfMuesseKodu.getText().trim();
		ObjectOutputStream os = null;
		try {
			os = new ObjectOutputStream(new FileOutputStream("muesse_mel.dat"));
			os.writeObject(melumat);
			os.flush();
			return true;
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
		return false;
	}
	
	
	public void load()
	{
		melumat = new Melumat();
		// Load Parameters
		File f = new File("muesse_mel.dat");
		// Without a saved file the fields stay empty.
		if (!f.exists())
		{			
			return;
		}
		
		ObjectInputStream is = null;
		try {
			is = new ObjectInputStream(new FileInputStream(f));
			// A corrupt file or a different serialized type throws here. The exception is printed
			// and the fields keep their previous text.
			melumat = (Melumat) is.readObject();
			tfMuesseAdi.setText(melumat.muesseAdi);
			tfMuesseKodu.setText(melumat.muesseKodu);
			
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
