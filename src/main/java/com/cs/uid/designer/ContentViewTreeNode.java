/*
 * Tree row for one UIModelNode, where an in-place label edit renames that node. Non-String values
 * and the model root are ignored. An ID that checkDuplicateID rejects shows an error dialog.
 * Otherwise the component name and display name are set and nodeChanged is fired.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class ContentViewTreeNode extends DefaultMutableTreeNode {
	public ContentViewTreeNode(UIModelNode node) {
		super(node);
	}
	
	public void setUserObject(Object userObject) {
		// The user object itself is never replaced, so the row keeps pointing at the same model
		// node, which getPathForNode relies on.
		if (!(getUserObject() instanceof UIModelNode) ||
			!(userObject instanceof String))
			return;
		
		UIModelNode n = (UIModelNode)getUserObject();
		if (n.getRoot() == n)
			return;		// Cannot modify the root node
		
		// The new name is checked against the whole tree from the model root.
		try {
			((UIModel_Impl)n.getModel()).checkDuplicateID(((UIModel_Impl)n.getModel()).getRoot(), userObject.toString());
		}
		catch(Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE); 			
			return;
		}
				
		n.getComponent().setName(userObject.toString());
		n.setDisplayName(userObject.toString());
		
		UIModel model = n.getModel();
		if (model != null)
			((UIModel_Impl)model).fireNodeChanged(n);
	}
}
