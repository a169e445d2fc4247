/*
 * Runtime event fired under the name "beforeShow", carrying the object that raised it as its
 * source.
 */
package com.cs.uid.renderer.java.components.event;

import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

public class BeforeShowEvent extends UIRunTimeEvent {

  public static final String BEFORE_SHOW = "beforeShow";

  public BeforeShowEvent(Object source) {
    super(BEFORE_SHOW, source);
  }
}
