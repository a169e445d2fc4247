/*
 * A JList for the completion popup that offers each typed character to its owning PopupList first
 * and lets other keys reach the normal list bindings.
 */
package com.cs.uid.designer.ide.codeEditor;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListModel;

class MyList extends JList
{
	PopupList popupList;

	MyList(PopupList popupList)
	{
		this(popupList,null);
	}

	MyList(PopupList popupList,ListModel model)
	{
		super(model);

		this.popupList=popupList;

		setCellRenderer(new PopupListRenderer());
	}


	protected void processKeyEvent(KeyEvent e)
	{
		// A KEY_TYPED event that PopupList handles is consumed, so no other key handling sees it.
		if(e.getID()==KeyEvent.KEY_TYPED)
			if(popupList.keyTyped(e))
			{
				e.consume();
				return;
			}

		super.processKeyEvent(e);
	}

	void processListKey(KeyEvent e)
	{
		super.processKeyBinding(KeyStroke.getKeyStrokeForEvent(e),e,JComponent.WHEN_FOCUSED,true);
	}
}
