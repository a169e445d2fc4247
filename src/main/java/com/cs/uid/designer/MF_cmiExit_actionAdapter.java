/*
 * Forwards each action event unchanged to cmiExit_actionPerformed on the MF given at construction.
 */
package com.cs.uid.designer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MF_cmiExit_actionAdapter implements ActionListener
{
	MF adaptee;

	MF_cmiExit_actionAdapter(MF adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.cmiExit_actionPerformed(e);
	}
}
