/*
 * Shows a small modeless dialog with a blue wait message that names the given verification code;
 * the constructor builds, sizes and positions it, then makes it visible before returning.
 */
package com.cs.ui.vhf;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DlgLoading extends JDialog 
{
	private static final long serialVersionUID = 1L;

	private Image image;
	private Color bgColor = new Color(198,219,204);
	private JLabel lblMSG = null;
	
	public DlgLoading(JDialog parent, String verificationCode)
	{
		super(parent);
		
		JPanel pan = new JPanel();
		
		// Null layout, so the label's setBounds alone places it.
		pan.setLayout(null);
		
		lblMSG = new JLabel("Zəhmət olmasa '"+verificationCode+"' kodunun təsdiqlənməsini gözləyin...");
		
		lblMSG.setForeground(Color.BLUE);
		lblMSG.setBounds(20, 20, 400, 20);
		lblMSG.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		pan.add(this.lblMSG);

		// Runs before setSize, so centering uses the dialog's earlier, smaller size.
		this.setLocationRelativeTo(parent);
		setBackground(bgColor);
		setSize(500, 100);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);	 

		this.getContentPane().add(pan);
		
		// Modeless, so setVisible below does not block the caller.
		this.setModalityType(ModalityType.MODELESS);		
		
		this.setVisible(true);
	}
}
