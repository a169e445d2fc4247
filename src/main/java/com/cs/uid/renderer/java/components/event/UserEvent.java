/*
 * Runtime event whose name is chosen by the caller rather than fixed by the class.
 */
package com.cs.uid.renderer.java.components.event;

import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

public class UserEvent extends UIRunTimeEvent {

  public UserEvent(String eventName, Object source) {
    super(eventName, source);
  }

}
