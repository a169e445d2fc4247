/*
 * Runtime event with the fixed name "selChanged", wrapping the source object given to the
 * constructor.
 */
package com.cs.uid.renderer.java.components.event;

import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

public class SelChangedEvent extends UIRunTimeEvent{
  public static final String SEL_CHANGED = "selChanged";
  public SelChangedEvent(Object source) {
    super(SEL_CHANGED,source);
  }
}
