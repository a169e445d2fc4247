/*
 * Supplies a code editor with the identifiers and properties of a UI model: one Editor.Identifier
 * per node (type and component name), gathered depth-first and sorted, plus a name-to-wrapper
 * table used to list each component's properties. It listens to its model and rebuilds everything
 * when nodes are added or removed, or when a changed node's name is no longer among the
 * identifiers. Property lists are cached only for the last name asked for.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.ide.codeEditor.Editor;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.renderer.java.components.ComponentWrapper;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

class UIModelContext extends Editor.Context implements UIModelListener{
  UIModel model;
  ArrayList identifiers = new ArrayList();
  Hashtable components = new Hashtable();
  Editor.Identifier[] cache;
  Editor.Property[] propertyCache;
  String lastIdentifier;

  public UIModelContext(UIModel m){
    setModel(m);
  }

  /**
   * Detaches from the previous model before attaching to the new one, so the old model stops
   * triggering rebuilds; null is accepted and leaves no identifiers.
   */
  public void setModel(UIModel m){
    if(model != null)
      model.removeUIModelListener(this);
    model = m;
    makeIdentifiers();
    if(model != null)
      model.addUIModelListener(this);
  }

  void makeIdentifiers(){
    identifiers.clear();
    components.clear();
    // A null cache stands for no model or no root, and getIdentifiers and
    // getPropertiesForIdentifier then return null.
    cache = null;
    if(model == null)
      return;
    UIModelNode root = model.getRoot();
    if(root == null)
      return;
    makeIdentifier(identifiers, root);
    cache = new Editor.Identifier[identifiers.size()];
    identifiers.toArray(cache);
    Arrays.sort(cache);
  }

  void makeIdentifier(ArrayList v, UIModelNode root){
    v.add(new Editor.Identifier(root.getComponent().getType(),
      root.getComponent().getName() ));
    // Components with the same name overwrite each other here, with the later one in depth-first
    // order winning, while the identifier list keeps both.
    components.put(root.getComponent().getName(), root.getComponent().getWrapper());
    for(int i = 0; i < root.getChildCount(); i++)
      makeIdentifier(v, root.getChild(i));
  }

  public Editor.Identifier[] getIdentifiers(){
    if(cache == null)
      return null;
    return cache;
  }

  public Editor.Property[] getPropertiesForIdentifier(String name){
    if(cache == null)
      return null;
    // Repeated lookups of the same name reuse propertyCache; for example, asking for "button1"
    // twice builds the array once. An unknown name caches null.
    if(lastIdentifier != null && lastIdentifier.equals(name))
      return propertyCache;

    lastIdentifier = name;
    propertyCache = null;
    ComponentWrapper cw = (ComponentWrapper)components.get(name);
    if(cw != null)
      propertyCache = getPropertiesFromComponent(cw);

    return propertyCache;
  }

  // this assumes that the component wrapper for the given component has
  // already been created
  Editor.Property[] getPropertiesFromComponent(ComponentWrapper cw) {
    Editor.Property p = null;
    PropertyDescriptor [] props = null;

    props = cw.getProperties();
    Editor.Property[] props_arr = new Editor.Property[props.length];
    PropertyDescriptor pd = null;
    for(int i = 0; i < props.length; i++) {
      pd = props[i];
      // Each property's type name comes from the wrapper's getPropertyType, not from the
      // PropertyDescriptor.
      p = new Editor.Property(cw.getPropertyType(pd.getName()).getName(), pd.getName());
      props_arr[i] = p;
    }
    Arrays.sort(props_arr);
    return props_arr;
  }

  public void nodeAdded(UIModelNode n){
    makeIdentifiers();
  }
  public void nodeRemoved(UIModelNode oldParent, UIModelNode n){
    makeIdentifiers();
  }
  /**
   * A changed node forces a rebuild only when its current name is missing from the cache, which is
   * how a rename is caught; other changes keep the cache as it is.
   */
  public void nodeChanged(UIModelNode n){
    if(cache == null)
      return;
    for(int i = 0; i < cache.length; i++)
      if(cache[i].name.equals(n.getComponent().getName()))
        return;

    makeIdentifiers();
  }
  /**
   * Model-level property changes don't affect identifiers, so nothing is rebuilt.
   */
  public void modelPropertyChanged(String propertyName){}
}
