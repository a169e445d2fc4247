/*
 * Runtime event named "updated"; the constructor forwards the given source to the base event.
 */
package com.cs.uid.renderer.java.components.event;

import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

public class UpdatedEvent extends UIRunTimeEvent {
  public static final String UPDATED = "updated";
  public UpdatedEvent(Object src) {
    super(UPDATED,src);
  }
}
