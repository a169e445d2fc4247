/*
 * Pairs a UIModelNode with a name, a type and the renderer's ComponentWrapper, and builds the
 * component's UIEvent list from that wrapper through UIEventHelper. Setting a wrapper on a "Table"
 * component links its UIDTableModel to this node. After registerWrapperListeners is called, any
 * property change the wrapper reports marks the node as changed. The wrapper should be set before
 * getEvents is first called, because that first result is cached.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIEvent;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;
import com.cs.uid.renderer.java.components.event.PropertyChangeEvent;
import com.cs.uid.renderer.java.runtime.IUIEventListener;
import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

import javax.swing.JTable;

public class UIComponent_Impl implements UIComponent, IUIEventListener{
  private String type;
  private String name;
  private UIModelNode node; // the instance of the object to which this component corresponds.

  private ComponentWrapper cw; // for the java renderer only
  private UIEvent [] events = null;

  public UIComponent_Impl(UIModelNode node, String name, String type){
    this.node = node;
    this.name = name;
    this.type = type;
  }

  public String getType(){
    return type;
  }

  public void setType(String newType){
    type = newType;
  }

  /**
   * Keeps the live wrapper's name in step on a rename; before a wrapper exists, only the field
   * changes.
   */
  public void setName(String newName){
    name = newName;
    if(cw != null)
      cw.setName(name);
  }

  public String getName(){
    return name;
  }

  public UIModelNode getNode(){
    return node;
  }

  /**
   * The first call builds the array and later calls return the same one, so the events reflect the
   * wrapper present at that first call.
   */
  public UIEvent[] getEvents(){
    if (events==null) {
      events = UIEventHelper.getEventsFromComponent(this);
    }
    return(events);
  }

  public UIEvent getEvent(String name){
    if (events==null)
      events = UIEventHelper.getEventsFromComponent(this);
    // Linear, case-sensitive search on the event name; returns null when nothing matches.
    for (int i=0; i<events.length; i++)
      if (events[i].getName().equals(name))
        return events[i];

    return null;
  }


  public ComponentWrapper getWrapper(){
    return cw;
  }

  public void setWrapper(ComponentWrapper cw){
    this.cw = cw;
    // For a Table, the wrapper must be a TableWrapper whose JTable uses a UIDTableModel, or these
    // casts throw ClassCastException. Linking that model to this node lets it count and name
    // columns from the node's children.
    if(type.equals("Table")){
      TableWrapper tw = (TableWrapper)cw;
      JTable t = tw.getTable();
      UIDTableModel tm = (UIDTableModel)t.getModel();
      tm.setNode(node);
    }
  }

  public void registerWrapperListeners(){
    cw.addUIEventListener("propertyChanged", this);
  }

  /**
   * Only PropertyChangeEvent instances count; other runtime events from the wrapper are ignored.
   */
  public void onEvent(UIRunTimeEvent e){
    if(e instanceof PropertyChangeEvent)
      getNode().fireChanged();
  }
}
