/*
 * Makes a Control whose check runs the script function "kontrol" on the wrapped bean, passing the
 * window wrapper as its only argument, and turns the script's result into a boolean with Rhino's
 * Context.toBoolean.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.uid.renderer.java.components.BeanWrapper;
import com.cs.uid.renderer.java.components.WindowWrapper;

import org.mozilla.javascript.Context;

public class BeanControl extends Control
{

    BeanWrapper bw;

    public BeanControl(BeanWrapper bw)
    {
        this.bw = bw;
    }

    @Override
	public boolean control(WindowWrapper w)
    {
        final Object params[] = {
            w
        };
        try
        {
            return Context.toBoolean(bw.executeScriptFunction("kontrol", params));
        }
        catch(Exception ex)
        {
        	// A script failure is printed and rethrown unchecked, so an error never comes back as
        	// false.
        	ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }
}
