/*
 * Forwards a child window's closed and activated internal-frame events to the matching handlers on
 * the CF it was built with; other events are ignored.
 */
package com.cs.uid.designer;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class CF_this_internalFrameAdapter extends InternalFrameAdapter
{
	CF adaptee;
	CF_this_internalFrameAdapter(CF adaptee)
	{
		this.adaptee = adaptee;
	}

	public void internalFrameClosed(InternalFrameEvent e)
	{
		adaptee.thisF_internalFrameClosed(e);
	}

	public void internalFrameActivated(InternalFrameEvent e)
	{
		adaptee.thisF_internalFrameActivated(e);
	}
}
