/*
 * Forwards each action event unchanged to cmiOpenFromURL_actionPerformed on the MF instance given
 * at construction.
 */
package com.cs.uid.designer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MF_cmiOpenFromURL_actionAdapter implements ActionListener
{
	MF adaptee;

	MF_cmiOpenFromURL_actionAdapter(MF adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.cmiOpenFromURL_actionPerformed(e);
	}
}
