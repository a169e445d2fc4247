/*
 * Forwards window activation to BaseDialog.this_windowActivated so the dialog can focus its chosen
 * component.
 */
package com.cs.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BaseDialog_this_windowAdapter extends WindowAdapter 
{
	BaseDialog adaptee;
    BaseDialog_this_windowAdapter(BaseDialog adaptee) 
	{
		this.adaptee = adaptee;
	}
    public void windowActivated(WindowEvent e) 
	{
		adaptee.this_windowActivated(e);
	}
}
