/*
 * Wraps a top-level window, a JFrame or JDialog in the title lookups, and gives it a script
 * environment. init builds a per-window scope, in which named objects are bound and script
 * functions and strings run. The shared global object gets a host binding the first time any
 * window initialises. Bounds are exchanged without the window's insets. The msgBox, confirm,
 * information and warning helpers show JOptionPane dialogs over the window, titled with the
 * window's title when it has one.
 */
package com.cs.uid.renderer.java.components;

import com.cs.uid.renderer.java.runtime.BeanScope;
import com.cs.uid.renderer.java.runtime.FocusControlPolicy;
import com.cs.uid.renderer.java.runtime.ScriptEnvironment;
import com.cs.uid.renderer.java.runtime.ScriptHost;
import com.cs.uid.renderer.java.runtime.ScriptRunTime;
import com.cs.util.Utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class WindowWrapper extends ComponentWrapper implements ScriptEnvironment
{
    /**
     * Created in init; the script calls and bindNamedObject use it, so init must run before any of
     * them.
     */
    protected Scriptable scope = null;
    /**
     * Only setInited sets this, and nothing here resets it.
     */
    protected boolean    bInited = false;
    protected URL        url = null;
	/**
	 * One focus policy per window, handed out by getFocusControlPolicy.
	 */
	protected FocusControlPolicy fcp = new FocusControlPolicy();
	
    public void init() throws Exception
    {
        super.init();

        // create the scope, this will be used by functions that live
        // in this component
        scope = BeanScope.fromCW(this);

        // Only the first window to initialise installs host, and setReadOnly is called after the
        // put. Later windows find host already present and skip this block.
        if (ScriptRunTime.getGlobal().get("host", ScriptRunTime.getGlobal()) == Scriptable.NOT_FOUND)
        {
            ScriptRunTime.getGlobal().put("host", ScriptRunTime.getGlobal(), new ScriptHost(this));
            ScriptRunTime.getGlobal().setReadOnly(true);
        }
    }

    public void setVisible(boolean newVisible)
    {
        // Calls made before a component exists are ignored.
        if (c == null)
        	return;
        ((Component)c).setVisible(newVisible);
    }

    public boolean isVisible()
    {
        // With no component, the window counts as visible.
        if (c == null)
            return true;
        return ((Component)c).isVisible();
    }
    
    /**
     * Reports the size inside the insets and leaves the position unchanged. For example, a 400x300
     * window with a top inset of 23 and 4 on the other sides gives width 392 and height 273. The
     * component c must be a Container.
     */
    public Rectangle getBounds()
    {
        if (c == null)
            return null;        
        Rectangle r = ((Component)c).getBounds();
        Container comp = (Container)c;
        Insets i = comp.getInsets();
        r.width -= (i.left + i.right);
        r.height -= (i.top + i.bottom);
        return r;
    }
    
    /**
     * Inverse of getBounds: the insets are added to the requested size in place, so 392x273 with
     * those insets becomes 400x300.
     */
    public void setBounds(Rectangle r)
    {
        if (c == null)
            return;
        Container comp = (Container)c;
        Insets i = comp.getInsets();
        r.width += (i.left + i.right);
        r.height += (i.top + i.bottom);
        ((Component)c).setBounds(r);
    }
    

    public Scriptable getScope()
    {
        return scope;
    }

    /**
     * Binds the object into this window's scope rather than into the global object.
     */
    public void bindNamedObject(String name, Object o) throws Exception
    {
        scope.put(name, scope, o);
    }

    /**
     * Both overloads pass this window and its scope to ScriptRunTime; one names the function and
     * the other passes the Function itself.
     */
    public Object executeScriptFunction(String functionName, 
                                        Object[] params) throws Exception
    {
        return ScriptRunTime.executeScriptFunction(this, scope, scope,
                                                   functionName,
                                                   params);
    }

    public Object executeScriptFunction(Function function, 
                                        Object[] params) throws Exception
    {
        return ScriptRunTime.executeScriptFunction(this, scope, scope,
                                                   function,
                                                   params);
    }
    
    public Object executeScript(String script) throws Exception
    {
        return ScriptRunTime.executeString(scope, script);
    }

    public Object executeScript(String code, Object param) throws Exception
    {
        return ScriptRunTime.executeString(scope, code);
    }
    
    public Function findScriptFunction(String functionName) throws Exception
    {
        return ScriptRunTime.findScriptFunction(scope, functionName);
    }
    
    public boolean isInited()
    {
        return bInited; 
    }
    
    public void setInited()
    {
        bInited = true;
    }
    
    public void setURL(URL url)
    {
        this.url = url;
    }
    
    public URL getURL()
    {
        return url;
    }
    
    public FocusControlPolicy getFocusControlPolicy()
    {
    	return fcp;
    }
    
    public void msgBox(String msg)
    {
        // The title comes from a JDialog or JFrame and stays null for any other component.
        String title = null;
        if (getComponent() instanceof JDialog)
            title = ((JDialog)getComponent()).getTitle(); 
        else if (getComponent() instanceof JFrame)
            title = ((JFrame)getComponent()).getTitle();
        msgBox(title, msg);
    }
    
    public void msgBox(String title, String msg)
    {
        msgBox(this, title, msg);
    }

    /**
     * The message goes through Utils.b2html before display, and the dialog is parented to the
     * wrapper's component.
     */
    public static void msgBox(WindowWrapper parent, String title, String msg)
    {
        JOptionPane.showMessageDialog((Component)parent.getComponent(), Utils.b2html(msg), 
										title, JOptionPane.OK_OPTION);
    }
    
    public void log(String msg)
    {
        System.err.println(msg);
        // Flushes at once so each message appears immediately.
        System.err.flush();
    }

    public boolean confirm(String msg)
    {
        String title = null;
        if (getComponent() instanceof JDialog)
            title = ((JDialog)getComponent()).getTitle(); 
        else if (getComponent() instanceof JFrame)
            title = ((JFrame)getComponent()).getTitle();
        return confirm(this, title, msg);
    }
    
    public boolean confirm(String title, String msg)
    {
        return confirm(this, title, msg);
    }

    /**
     * Returns true only for the Yes button; No or closing the dialog gives false.
     */
    public static boolean confirm(WindowWrapper parent, String title, String msg)
    {
        if (JOptionPane.showConfirmDialog((Component)parent.getComponent(), Utils.b2html(msg), 
				title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			return true;
		return false;
    }

    public void information(String msg)
    {
        String title = null;
        if (getComponent() instanceof JDialog)
            title = ((JDialog)getComponent()).getTitle(); 
        else if (getComponent() instanceof JFrame)
            title = ((JFrame)getComponent()).getTitle();
        information(this, title, msg);
    }
    
    public void information(String title, String msg)
    {
        information(this, title, msg);
    }

    /**
     * Shows the message with JOptionPane.INFORMATION_MESSAGE styling over the window.
     */
    public static void information(WindowWrapper parent, String title, String msg)
    {
        JOptionPane.showMessageDialog((Component)parent.getComponent(), Utils.b2html(msg), 
										title, JOptionPane.INFORMATION_MESSAGE);
    }
    
    public void warning(String msg)
    {
        String title = null;
        if (getComponent() instanceof JDialog)
            title = ((JDialog)getComponent()).getTitle(); 
        else if (getComponent() instanceof JFrame)
            title = ((JFrame)getComponent()).getTitle();
        warning(this, title, msg);
    }
    
    public void warning(String title, String msg)
    {
        warning(this, title, msg);
    }

    /**
     * Like information, but with JOptionPane.WARNING_MESSAGE styling.
     */
    public static void warning(WindowWrapper parent, String title, String msg)
    {
        JOptionPane.showMessageDialog((Component)parent.getComponent(), Utils.b2html(msg), 
										title, JOptionPane.WARNING_MESSAGE);
    }
}
