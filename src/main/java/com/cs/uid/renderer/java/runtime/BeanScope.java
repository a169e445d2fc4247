package com.cs.uid.renderer.java.runtime;

import com.cs.uid.renderer.java.components.ComponentWrapper;

import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * The scope of a window or bean: its script functions and variables live here, the public
 * members of the wrapper (its parts and methods) are reached through the prototype, and
 * the shared global scope is the parent.
 */
public class BeanScope extends ScriptableObject {
  BeanScope(ComponentWrapper cw) {
    Scriptable global = ScriptRunTime.getGlobal();
    setParentScope(global);
    setPrototype(new NativeJavaObject(global, cw, cw.getClass()));
  }

  public static Scriptable fromCW(ComponentWrapper cw) {
    return new BeanScope(cw);
  }

  public String getClassName() {
    return "BeanScope";
  }
}
