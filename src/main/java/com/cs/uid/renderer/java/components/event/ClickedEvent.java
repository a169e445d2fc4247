/*
 * Runtime event named "clicked"; the constructor passes the given source object straight to the
 * base event.
 */
package com.cs.uid.renderer.java.components.event;

import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

public class ClickedEvent extends UIRunTimeEvent {

  public static final String CLICKED = "clicked";

  public ClickedEvent(Object source) {
    super(CLICKED, source);
  }

}
