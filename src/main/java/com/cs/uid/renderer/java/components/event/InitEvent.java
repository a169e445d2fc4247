/*
 * Runtime event named "init"; the name is a literal here, not a shared constant.
 */
package com.cs.uid.renderer.java.components.event;

import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

public class InitEvent extends UIRunTimeEvent {

  public InitEvent(Object source) {
    super("init",source);
  }
}
