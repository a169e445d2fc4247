package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIEvent;
import com.cs.uid.renderer.java.components.BeanWrapper;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.util.BeanIntrospector;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

public class UIEventHelper{
  /**
   * One shared empty array, returned whenever a component defines no events.
   */
  static UIEvent[] EMPTY_EVENTS = new UIEvent[0];

  // this assumes that the component wrapper for the given component has
  // already been created
  // also assumes this is a java wrapper
  public static UIEvent[] getEventsFromComponent(UIComponent c){
    UIEvent_impl event = null;
    Object[] events = null;
    try{
      ComponentWrapper cw = c.getWrapper();
      // Bean wrappers supply their event names directly. Other wrappers take them from the
      // "events" value of their class's bean descriptor.
      if(cw instanceof BeanWrapper){
	BeanWrapper bw = (BeanWrapper)cw;
	events = bw.getBeanEvents();
      }
      else {
	BeanInfo bi = BeanIntrospector.getBeanInfo(cw.getClass());
	BeanDescriptor desc = bi.getBeanDescriptor();
	events = (Object[])desc.getValue("events");
      }
    }
    catch(Exception e){
      // Any lookup failure is only printed, and the component is treated as having no events.
      e.printStackTrace();
    }
    if(events == null) // no events defined in the component descriptor
      return EMPTY_EVENTS;

    UIEvent[] events_arr = new UIEvent[events.length];

    // events holds the event names; wrap each one in a UIEvent
    for(int i = 0; i < events.length; i++){
      // Each entry must be a String. New events start with a null handler name.
      event = new UIEvent_impl(c);
      event.setName((String)events[i]);
      events_arr[i] = event;
    }
    return(events_arr);
  }
}
