/*
 * Bound to the Up key in PopupList.init; it moves the selection one row up, doing nothing on row 0
 * or with no selection.
 */
package com.cs.uid.designer.ide.codeEditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SelectPreviousItemAction extends AbstractAction
{
    // Members
    PopupList popupList;

    // Constructor
    SelectPreviousItemAction(PopupList popupList)
    {
        this.popupList=popupList;
    }

    // ActionListener
    public void actionPerformed(ActionEvent e)
    {
        popupList.previousItem();
    }
}
