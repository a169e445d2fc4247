/*
 * Forwards each action event unchanged to cmiRegisterNewBean_actionPerformed on the MF instance
 * passed to its constructor.
 */
package com.cs.uid.designer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MF_cmiRegisterNewBean_actionAdapter implements ActionListener
{
	MF adaptee;

	MF_cmiRegisterNewBean_actionAdapter(MF adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.cmiRegisterNewBean_actionPerformed(e);
	}
}
