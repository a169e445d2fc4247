/*
 * Applies the same empty-field check as EmptyControl, with English messages: an edit needs at
 * least one character, and a combo needs a selected index other than -1.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.uid.renderer.java.components.ComboWrapper;
import com.cs.uid.renderer.java.components.ControlWrapper;
import com.cs.uid.renderer.java.components.EditWrapper;
import com.cs.uid.renderer.java.components.WindowWrapper;

public class EmptyControl_en extends Control
{
	ControlWrapper cw;
	String msg;
	
	public EmptyControl_en(ControlWrapper cw, String msg)
	{
		this.cw = cw;
		this.msg = msg;
	}
	
	@Override
	public boolean control(WindowWrapper w)
	{
		if( cw instanceof EditWrapper )
		{
			EditWrapper ew = (EditWrapper) cw;

			if( ew.getText().length() > 0 )
				return true;
						
			w.msgBox(msg + " information must be entered.");
			ew.focus();
		}	
		else
		if( cw instanceof ComboWrapper )
		{
			ComboWrapper cmb = (ComboWrapper) cw;

			if( cmb.getSelectedIndex() != -1 )
				return true;
						
			w.msgBox(msg + " information must be selected from the list.");
			cmb.focus();
		}
		
		// A wrapper that is neither an edit nor a combo also reaches this line and fails with no
		// message shown and no field focused.
		return false;
	}
	
}
