/*
 * Selects nodes by the first letter of their component names. The constructor takes a snapshot of
 * the model's tree as a pre-order list and remembers a start node: the first selected node, or the
 * root when nothing is selected. selectNodeWithInitial then selects the next node in that list
 * whose name starts with the letter, ignoring case, and wraps around to the start.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;

import java.util.ArrayList;

class selectWithInitialStrategy
{
    UIModelNode currentSelection = null;
    int currentSelectionIndex = -1;
    char initial;
    UIModel model = null;
    ArrayList flatNodeTree;

    public selectWithInitialStrategy(UIModel model, char initial)
    {
        flatNodeTree = new ArrayList();

        this.model = model;
        // Stored in lower case so that the comparisons below ignore case.
        this.initial = Character.toLowerCase(initial);

        flattenNodeTree(model.getRoot());

        if (model.getSelection().getSelectedItemCount() < 1)
        {
            currentSelection = model.getRoot();
        }
        else
        {
            currentSelection = model.getSelection().getSelectedNode(
                    0);
        }
    }

    /**
     * Pre-order: each node is listed before its children, and the child subtrees follow in index
     * order.
     */
    void flattenNodeTree(UIModelNode root)
    {
        flatNodeTree.add(root);

        for (int i = 0; i < root.getChildCount(); i++)
        {
            flattenNodeTree(root.getChild(i));
        }
    }

    // Selects the next node (wrapping around) whose name starts with the initial
    void selectNodeWithInitial()
    {
        int i = 0;
        for (i = 0; i < flatNodeTree.size(); i++)
        {
            if (((UIModelNode) flatNodeTree.get(i)).equals(currentSelection))
            {
                currentSelectionIndex = i;
                break;
            }
        }

        // Example: list [form, btnA, label, btnB], starting at btnA (index 1), initial 'b': the
        // forward scan finds btnB. From btnB, the forward scan finds nothing and the wrap scan
        // finds btnA. The current node itself is never matched. If the start node is not in the
        // list, the index keeps its initial -1 and only the forward scan runs, from 0.
        for (i = currentSelectionIndex + 1; i < flatNodeTree.size(); i++)
        {
            UIModelNode n = (UIModelNode) flatNodeTree.get(i);
            // An empty component name throws StringIndexOutOfBoundsException here.
            if (Character.toLowerCase(n.getComponent().getName().charAt(0)) == Character.toLowerCase(
                    initial))
            {
                n.getModel().getSelection().clear();
                n.getModel().getSelection().add(n);

                return;
            }
        }

        for (i = 0; i < currentSelectionIndex; i++)
        {
            UIModelNode n = (UIModelNode) flatNodeTree.get(i);
            if (Character.toLowerCase(n.getComponent().getName().charAt(0)) == initial)
            {
                n.getModel().getSelection().clear();
                n.getModel().getSelection().add(n);

                return;
            }
        }
    }

}
