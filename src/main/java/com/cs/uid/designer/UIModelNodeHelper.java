package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIBrowser;
import com.cs.uid.designer.interfaces.UIModelNode;

import java.awt.Component;

public class UIModelNodeHelper{
  /**
   * Depth-first search by identity. Every node visited must have a wrapper.
   */
  public static UIModelNode findNode(UIModelNode n, Component c){
    if((Component)n.getComponent().getWrapper().getComponent() == c)
      return n;
    int count = n.getChildCount();
    for(int i = 0; i < count; i++){
      UIModelNode n1 = findNode(n.getChild(i), c);
      if(n1 != null)
        return n1;
    }
    return null;
  }

  public static int getChildNodeIndex(UIModelNode child){
    // The child must have a parent.
    return child.getParent().getChildIndex(child);
  }

  // finds the model node of the closest ancestor of c that belongs to the model
  public static UIModelNode findClosestParentNode(UIModelNode root, Component c){
    // walk up the parents
    for(Component parent = c.getParent(); parent != null; parent = parent.getParent()){
      UIModelNode n = findNode(root, parent);
      if(n != null)
        return n;
    }
    return null;
  }

  // finds a ui model node that is closest to the parent of the object being moved
  static UIModelNode findModelNodeFromLiveObject(Component parent){
    try{
      // find the node from the parent object in the active UI model
      UIBrowser b = UIBrowserHelper.getBrowser();
      UIModelNode nodeParent = UIModelNodeHelper.findNode(
        b.getActiveFile().getModel().getRoot(), parent);
      if(nodeParent != null)
        return nodeParent;
      else{
        // parent not found in UI model, try the next parent up the tree (if possible)
        if(parent.getParent() == null)
          return null;
        return findModelNodeFromLiveObject(parent.getParent());
      }
    }
    catch(Exception ex){
      ex.printStackTrace();
      return null;
    }
  }
}
