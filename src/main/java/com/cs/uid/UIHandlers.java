/*
 * Keeps a component's handlers twice: in insertion order for access by index, and in a map keyed
 * by event name for lookup by name. add and remove update both together.
 */
package com.cs.uid;

import java.util.ArrayList;
import java.util.HashMap;

public class UIHandlers implements IUIHandlers {
  /**
   * Both collections stay null until the first add, so each accessor checks for null and reports
   * no handlers.
   */
  ArrayList  handlers;
  HashMap    handlers_name_map;
  
  UIComponent component;

  public UIHandlers(UIComponent component) {
    this.component = component;
  }

  public IUIHandler getHandler(String name) {
    if (handlers_name_map == null)
      return null;
    return (IUIHandler) handlers_name_map.get(name);
  }

  public int getHandlerCount() {
    if (handlers != null)
      return handlers.size();
    return 0;
  }

  public IUIHandler getHandler(int index) {
    if (handlers == null)
      return null;
    return (IUIHandler) handlers.get(index);
  }

  public void add(IUIHandler h) {
    String name = h.getEventName();

    if (handlers == null)
      handlers = new ArrayList();
    // A second handler for an event name that is already present is rejected before anything is
    // stored, so list and map are unchanged.
    if (handlers_name_map != null && handlers_name_map.get(name) != null)
      throw new IllegalArgumentException("Handler '" + name + "' already exist!.");

    handlers.add(h); 

    if (handlers_name_map == null)
      handlers_name_map = new HashMap();
    handlers_name_map.put(name, h);
  }

  public void remove(IUIHandler h) {
    if (handlers == null)
      return;
    // A handler that is not in the list is ignored; otherwise the map entry under its current
    // event name is removed as well.
    if (!handlers.contains(h))
      return;
    handlers.remove(h);
    handlers_name_map.remove(h.getEventName());
  }

  public IUIHandler newHandler() {
    return new UIHandler(component);
  }

  public IUIComponent getComponent() {
    return component;
  }
}
