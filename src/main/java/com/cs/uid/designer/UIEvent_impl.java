/*
 * Names one event of a UIComponent and records the handler chosen for it; setting the handler name
 * marks the component's node as changed, so model listeners hear of it.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIEvent;

public class UIEvent_impl implements UIEvent{
  private String name;
  private String code;
  private String handlerName;
  UIComponent component;

  public UIEvent_impl(UIComponent c){
    component = c;
  }

  public String getName(){
    return name;
  }

  public void setName(String newName){
    name=newName;
  }

  /**
   * The component must have a node, since fireChanged runs on every call, even when the name is
   * unchanged.
   */
  public void setHandlerName(String newHandlerName){
    handlerName = newHandlerName;
    component.getNode().fireChanged();
  }

  public String getHandlerName(){
    return handlerName;
  }

  public UIComponent getComponent(){
    return component;
  }
}
