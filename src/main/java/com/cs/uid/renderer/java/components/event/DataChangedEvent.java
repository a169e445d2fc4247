/*
 * Runtime event with the fixed name "dataChanged", built around the source object handed to the
 * constructor.
 */
package com.cs.uid.renderer.java.components.event;

import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

public class DataChangedEvent extends UIRunTimeEvent {
  public static final String DATA_CHANGED = "dataChanged";
  public DataChangedEvent(Object source) {
    super(DATA_CHANGED,source);
  }
}
