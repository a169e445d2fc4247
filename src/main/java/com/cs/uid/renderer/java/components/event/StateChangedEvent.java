/*
 * Runtime event with the fixed name "stateChanged", carrying whatever object raised it as its
 * source.
 */
package com.cs.uid.renderer.java.components.event;

import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

public class StateChangedEvent extends UIRunTimeEvent{

  public static final String STATE_CHANGED = "stateChanged";

  public StateChangedEvent(Object source) {
    super(STATE_CHANGED, source);
  }
}
