/*
 * Validation rule that fails when a text field is empty or a combo box has nothing selected; it
 * then shows a message built from msg and moves focus to that field.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.uid.renderer.java.components.ComboWrapper;
import com.cs.uid.renderer.java.components.ControlWrapper;
import com.cs.uid.renderer.java.components.EditWrapper;
import com.cs.uid.renderer.java.components.WindowWrapper;

public class EmptyControl extends Control
{
	ControlWrapper cw;
	String msg;
	
	public EmptyControl(ControlWrapper cw, String msg)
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
						
			w.msgBox(msg + " daxil edilm\u0259lidir.");
			ew.focus();
		}	
		else
		if( cw instanceof ComboWrapper )
		{
			ComboWrapper cmb = (ComboWrapper) cw;

			if( cmb.getSelectedIndex() != -1 )
				return true;
						
			w.msgBox(msg + " m\u0259lumat\u0131 se\u00e7ilm\u0259lidir.");
			cmb.focus();
		}
		
		// A wrapper that is neither an edit nor a combo also reaches this line and fails with no
		// message or focus change.
		return false;
	}
	
}
