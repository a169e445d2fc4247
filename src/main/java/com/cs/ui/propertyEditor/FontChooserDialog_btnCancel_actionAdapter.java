/*
 * Forwards Cancel button clicks to the dialog's package-private handler, keeping them apart from
 * the dialog's own actionPerformed for the style and combo controls.
 */
package com.cs.ui.propertyEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontChooserDialog_btnCancel_actionAdapter implements
	ActionListener
{
   FontChooserDialog adaptee;

   FontChooserDialog_btnCancel_actionAdapter(FontChooserDialog adaptee)
   {
	   this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
	   adaptee.btnCancel_actionPerformed(e);
   }
}
