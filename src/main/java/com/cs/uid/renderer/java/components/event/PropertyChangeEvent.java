/*
 * A UI run-time event named "propertyChanged" that records which property of its source changed,
 * with the old and new value. Only the property name has a getter.
 */
package com.cs.uid.renderer.java.components.event;

import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

public class PropertyChangeEvent extends UIRunTimeEvent {
  public static final String PROPERTY_CHANGED = "propertyChanged";

  String propertyName;
  Object oldValue;
  Object newValue;

  public PropertyChangeEvent(Object source, String propertyName, Object oldValue, Object newValue) {
    super(PROPERTY_CHANGED, source);
    this.propertyName = propertyName;
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  public String getPropertyName() {
    return propertyName;
  }
}
