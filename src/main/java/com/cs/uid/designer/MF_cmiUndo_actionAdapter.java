/*
 * Forwards each action event unchanged to cmiUndo_actionPerformed on the MF given at construction.
 */
package com.cs.uid.designer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MF_cmiUndo_actionAdapter implements ActionListener
{
	MF adaptee;

	MF_cmiUndo_actionAdapter(MF adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.cmiUndo_actionPerformed(e);
	}
}
