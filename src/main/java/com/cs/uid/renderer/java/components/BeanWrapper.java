/*
 * Wraps a container component that carries its own script scope, which BeanScope builds from this
 * wrapper during init. Script calls run in that scope, which serves as both scope and this-object.
 * When the bean is given a parent, it registers as that parent's listener for every event named in
 * handlesMap, and onEvent runs the mapped script function with the event as its argument. Only
 * ControlWrapper children can be added. User events can be fired only if getBeanEvents lists them;
 * the base list is empty, so fireUserEvent throws for every name unless that method is overridden.
 */
package com.cs.uid.renderer.java.components;

import com.cs.uid.renderer.java.components.event.UserEvent;
import com.cs.uid.renderer.java.runtime.BeanScope;
import com.cs.uid.renderer.java.runtime.FocusControlPolicy;
import com.cs.uid.renderer.java.runtime.ScriptEnvironment;
import com.cs.uid.renderer.java.runtime.ScriptRunTime;
import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JComponent;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class BeanWrapper extends PanelWrapper implements ScriptEnvironment {
  static String[] emptyEventsArray = new String[] { };

  protected Scriptable scope = null;
	protected boolean bInited = false;
	protected URL url = null;
	protected FocusControlPolicy fcp;
  /**
   * Maps an event name to the name of the script function that handles it; setParent registers
   * each key with the parent.
   */
  protected HashMap handlesMap=new HashMap();

  public BeanWrapper() {
		fcp = new FocusControlPolicy();
	}

	/**
	 * Maps a declared type name to a Java type name: "boolean" and "int" stay as they are,
	 * "string" becomes "String", and anything else becomes "Object".
	 */
	public static String mapPropertyType(String type) {
		if (type.equals("boolean")) return type;
		if (type.equals("int")) return type;
		if (type.equals("string")) return "String";
		return "Object";
	}

	/**
	 * scope stays null until this runs, so bindNamedObject and the script methods depend on init
	 * having been called.
	 */
	public void init() throws Exception {
		super.init();
		scope = BeanScope.fromCW(this);
	}

	public void setBackground(Color color) {
		((JComponent)c).setBackground(color);
	}

	public Color getBackground() {
		return ((JComponent)c).getBackground();
	}

	public void addControl(ControlWrapper cw) {
		cw.setParent(this);
		((JComponent)c).add((JComponent)cw.c);
	}

	/**
	 * Any child that is not a ControlWrapper is rejected with an exception.
	 */
	public void addChild(ComponentWrapper child) throws Exception {
		if (child instanceof ControlWrapper) {
			addControl((ControlWrapper)child);
		}
		else throw new Exception("Only a 'Control' can be added to a 'Bean'");
	}

	public org.mozilla.javascript.Scriptable getScope() {
		return scope;
	}

	public void bindNamedObject(String name, Object o) throws Exception {
		scope.put(name, scope, o);
	}

	/**
	 * Both overloads pass scope twice, as the lookup scope and as the this-object for the call.
	 */
	public Object executeScriptFunction(String functionName, Object[] params) throws Exception {
		return ScriptRunTime.executeScriptFunction(this, scope, scope, functionName, params);
	}

	public Object executeScriptFunction(Function function, Object[] params) throws Exception {
		return ScriptRunTime.executeScriptFunction(this, scope, scope, function, params);
	}

	public Object executeScript(String code) throws Exception {
		return ScriptRunTime.executeString(scope, code);
	}

	public Object executeScript(String code, Object param) throws Exception {
		return ScriptRunTime.executeString(scope, code);
	}

	public Function findScriptFunction(String functionName) throws Exception {
		return ScriptRunTime.findScriptFunction(scope, functionName);
	}

	public boolean isInited() {
		return bInited;
	}

	public void setInited() {
		bInited = true;
	}

	public void setURL(URL url) {
		this.url = url;
	}

	public URL getURL() {
		return url;
	}

	public FocusControlPolicy getFocusControlPolicy() {
		return fcp;
	}

	public void onEvent(UIRunTimeEvent e) {
		// call appropriate script method
		String functionName = findMethodFromHandlesMap(e.getName());
		paramArray[0] = e;
		try {
			executeScriptFunction(functionName, paramArray);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

  // the bean handles the events of its container (handlesMap: event name -> script function)
  public void setParent(ComponentWrapper parent) {
    // Runs on every setParent call, registering this bean with the new parent once per handlesMap
    // key.
    super.setParent(parent);
    for (java.util.Iterator it = handlesMap.keySet().iterator(); it.hasNext();)
      parent.addUIEventListener((String) it.next(), this);
  }

  String findMethodFromHandlesMap(String eventName) {
    return (String) handlesMap.get(eventName);
  }

	//bean's props
	public void setSize(Dimension size) {
		((JComponent)c).setSize(size);
	}

	public Dimension getSize() {
		return ((JComponent)c).getSize();
	}

	/**
	 * Also sets the preferred size, so layouts that use preferred size keep the bean at the size
	 * given in the bounds.
	 */
	public void setBounds(Rectangle r) {
		super.setBounds(r);
		((JComponent)c).setPreferredSize(r.getSize());
	}

  public String[] getBeanEvents() {
    return emptyEventsArray;
  }

  /**
   * Linear search of getBeanEvents by name.
   */
  public boolean canFireEvent(String name) {
    String[] events=getBeanEvents();
    for (int i = 0; i < events.length; i++) {
      if(events[i].equals(name)) return true;
    }
    return false;
  }

  public void fireUserEvent(String eventName){
    // Names not declared by getBeanEvents throw a RuntimeException; declared ones are sent through
    // fireUIEvent as a UserEvent whose source is this bean.
    if(!canFireEvent(eventName)) throw new RuntimeException("this user event ("+eventName+") not defined in this beans's definition.");
    fireUIEvent(eventName,new UserEvent(eventName,this));
  }
}
