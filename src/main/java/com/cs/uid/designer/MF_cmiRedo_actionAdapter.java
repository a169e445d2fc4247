/*
 * Forwards each action event unchanged to cmiRedo_actionPerformed on the MF given at construction.
 */
package com.cs.uid.designer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MF_cmiRedo_actionAdapter implements ActionListener
{
	MF adaptee;

	MF_cmiRedo_actionAdapter(MF adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.cmiRedo_actionPerformed(e);
	}
}
