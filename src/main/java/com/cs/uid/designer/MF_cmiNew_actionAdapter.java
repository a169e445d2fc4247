/*
 * Forwards each action event unchanged to cmiNew_actionPerformed on the MF given at construction.
 */
package com.cs.uid.designer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MF_cmiNew_actionAdapter implements ActionListener
{
	MF adaptee;

	MF_cmiNew_actionAdapter(MF adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.cmiNew_actionPerformed(e);
	}
}
