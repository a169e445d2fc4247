package com.cs.uid.renderer.java.runtime;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Base64;

import javax.swing.JOptionPane;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.Scriptable;

/**
 * The shared script runtime: one global scope for all windows and beans, and the stack of
 * the script environments that are currently running.
 */
public class ScriptRunTime {

  /**
   * The global scope. While read-only, scripts can not add, change or delete its properties.
   */
  public static class GlobalScope extends ImporterTopLevel {
    boolean readOnly = false;

    GlobalScope(Context cx) {
      super(cx);
      // load the lazily defined standard objects now, later they could not be defined
      Object[] ids = getAllIds();
      for (int i = 0; i < ids.length; i++) {
        if (ids[i] instanceof String)
          get((String)ids[i], this);
      }
    }

    public void setReadOnly(boolean b) {
      readOnly = b;
    }

    public void put(String name, Scriptable start, Object value) {
      if (readOnly && start == this)
        return;
      super.put(name, start, value);
    }

    public void put(int index, Scriptable start, Object value) {
      if (readOnly && start == this)
        return;
      super.put(index, start, value);
    }

    public void delete(String name) {
      if (readOnly)
        return;
      super.delete(name);
    }
  }

  static GlobalScope global = null;
  static ArrayList seStack = new ArrayList();

  static Context enter() {
    Context cx = Context.enter();
    cx.setOptimizationLevel(-1);
    return cx;
  }

  public static synchronized GlobalScope getGlobal() {
    if (global == null) {
      Context cx = enter();
      try {
        global = new GlobalScope(cx);
      }
      finally {
        Context.exit();
      }
    }
    return global;
  }

  public static Object executeScriptFunction(ScriptEnvironment se, Scriptable scope, Scriptable thisObj,
                                             String functionName, Object[] params) throws Exception {
    Function f = findScriptFunction(scope, functionName);
    if (f == null)
      throw new Exception("script function '" + functionName + "' not found");
    return executeScriptFunction(se, scope, thisObj, f, params);
  }

  public static Object executeScriptFunction(ScriptEnvironment se, Scriptable scope, Scriptable thisObj,
                                             Function function, Object[] params) throws Exception {
    Context cx = enter();
    pushSE(se);
    try {
      Object[] args = new Object[params == null ? 0 : params.length];
      for (int i = 0; i < args.length; i++) {
        Object p = params[i]; // strings, numbers and booleans are script values already
        args[i] = (p instanceof String || p instanceof Number || p instanceof Boolean) ? p
            : cx.getWrapFactory().wrap(cx, scope, p, null);
      }
      return function.call(cx, scope, thisObj, args);
    }
    catch (Exception ex) {
      if (UIRunTime.debug)
        System.err.println("script error: " + ex.getMessage());
      throw ex;
    }
    finally {
      popSE();
      Context.exit();
    }
  }

  public static Object executeString(Scriptable scope, String code) throws Exception {
    Context cx = enter();
    try {
      return cx.evaluateString(scope, code, "script", 1, null);
    }
    finally {
      Context.exit();
    }
  }

  /**
   * Returns the script function with the given name defined in the scope (or its parents), or null.
   */
  public static Function findScriptFunction(Scriptable scope, String functionName) {
    if (functionName == null)
      return null;
    for (Scriptable s = scope; s != null; s = s.getParentScope()) {
      Object o = s.get(functionName, s);
      if (o instanceof Function)
        return (Function)o;
      if (o != Scriptable.NOT_FOUND)
        return null;
    }
    return null;
  }

  /**
   * Encodes the script text so that it can be kept as a constant in a generated class.
   */
  public static String encodeScript(String script) {
    if (script == null)
      return null;
    try {
      return Base64.getEncoder().encodeToString(script.getBytes("UTF-8"));
    }
    catch (UnsupportedEncodingException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Decodes a script text encoded by encodeScript.
   */
  public static String decodeScript(String code) {
    if (code == null)
      return null;
    try {
      return new String(Base64.getDecoder().decode(code), "UTF-8");
    }
    catch (UnsupportedEncodingException ex) {
      throw new RuntimeException(ex);
    }
  }

  public static synchronized ScriptEnvironment getCurrentSE() {
    if (seStack.size() == 0)
      return null;
    return (ScriptEnvironment)seStack.get(seStack.size() - 1);
  }

  public static synchronized void pushSE(ScriptEnvironment se) {
    seStack.add(se);
  }

  public static synchronized void popSE() {
    if (seStack.size() > 0)
      seStack.remove(seStack.size() - 1);
  }

  public static void msgBox(String msg) {
    JOptionPane.showMessageDialog(null, msg);
  }
}
