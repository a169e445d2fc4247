/*
 * Customizer with a single text field for the mask. init expects a MaskEditFormat and shows its
 * mask; getEditFormat builds a new one through setMask, so its mask data is parsed.
 */
package com.cs.ui.formattedEdit.editFormat;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class MaskEditFormatPanel extends EditFormatPanel {
	private static final long serialVersionUID = 1L;
	JLabel jLabel1 = new JLabel();
	JTextField tfMask = new JTextField();

	public MaskEditFormatPanel() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {

		jLabel1.setText("Mask:");
		this.tfMask.setPreferredSize(new Dimension(100, 21));
		this.add(jLabel1, null);
		this.add(tfMask, null);

	}

	public void init(EditFormat ef)
	{
		// The cast fails for any other format type, so this panel only works with MASKED formats.
		MaskEditFormat mef=(MaskEditFormat)ef;
		tfMask.setText(mef.mask);
	}

	public EditFormat getEditFormat()
	{
		MaskEditFormat mef=new MaskEditFormat();
		mef.setMask(tfMask.getText());
		return mef;
	}
}
