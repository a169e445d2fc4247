/*
 * The callback through which EventSupport delivers each UI run-time event.
 */
package com.cs.uid.renderer.java.runtime;

public interface IUIEventListener {
  void onEvent(UIRunTimeEvent e);
}
