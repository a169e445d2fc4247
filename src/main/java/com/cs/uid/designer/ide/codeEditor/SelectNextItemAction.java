/*
 * Bound to the Down key in PopupList.init; it moves the selection one row down, does nothing on
 * the last row.
 */
package com.cs.uid.designer.ide.codeEditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SelectNextItemAction extends AbstractAction
{
    // Members
    PopupList popupList;

    // Constructor
    SelectNextItemAction(PopupList popupList)
    {
        this.popupList=popupList;
    }

    // ActionListener
    public void actionPerformed(ActionEvent e)
    {
        popupList.nextItem();
    }
}
