/*
 * Forwards each action event unchanged to cmiDelete_actionPerformed on the MF given at
 * construction.
 */
package com.cs.uid.designer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MF_cmiDelete_actionAdapter implements ActionListener
{
	MF adaptee;

	MF_cmiDelete_actionAdapter(MF adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.cmiDelete_actionPerformed(e);
	}
}
