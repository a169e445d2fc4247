/*
 * Holds one binding from an event name to a handler name, tied to the component given at
 * construction.
 */
package com.cs.uid;

public class UIHandler implements IUIHandler {
  String       name;
  String       handlerName;
  UIComponent component;

  public UIHandler(UIComponent component) {
    this.component = component;
  }

  public String getEventName() {
    return name;
  }

  public void setEventName(String name) {
    this.name = name;
  }

  public String getHandlerName() {
    return handlerName;
  }

  public void setHandlerName(String name) {
    this.handlerName = name;
  }

  public IUIComponent getComponent() {
    return component;
  }
}
