/*
 * Bound to Enter in PopupList.init; it chooses the selected entry, which notifies the action
 * listener and hides the popup.
 */
package com.cs.uid.designer.ide.codeEditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ReturnAction extends AbstractAction
{
    // Members
    PopupList popupList;

    // Constructor
    ReturnAction(PopupList popupList)
    {
        this.popupList=popupList;
    }

    // ActionListener
    public void actionPerformed(ActionEvent e)
    {
        popupList.chooseSelected();
    }
}
