/*
 * The base event of the run time: an EventObject that also carries a name identifying the kind of
 * event.
 */
package com.cs.uid.renderer.java.runtime;

import java.util.EventObject;

public class UIRunTimeEvent extends EventObject {
  String name;

  public UIRunTimeEvent(String name, Object source) {
    super(source);
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
