/*
 * Lists the function names found in a model's behavior script, in script order, for a Swing list.
 * setModel moves this listener from the old model to the new one and rescans. Later, only a
 * "behaviorScript" property change rescans, and node events are ignored. Each rescan clears the
 * list and reads the whole script again.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.event.UIModelListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractListModel;

// The functions of the model's script, by name, in the order they are written.
public class StructureListModel extends AbstractListModel implements UIModelListener
{
	/**
	 * Group 1 is the identifier after "function" and before "(". For example, "function onLoad ("
	 * gives "onLoad".
	 */
	static Pattern functionPattern = Pattern.compile("function\\s+(\\w+)\\s*\\(");
	UIModel model = null;
	ArrayList functions = new ArrayList();

	public StructureListModel()
	{
	}

	void setModel(UIModel model)
	{
		if (this.model != null)
			this.model.removeUIModelListener(this);
		this.model = model;
		if (this.model != null)
			this.model.addUIModelListener(this);
		refresh();
	}

	void refresh()
	{
		// The old range is reported as removed before the new names are added, so list views never
		// see a size that differs from getSize. No event is fired for an empty range.
		int oldSize = functions.size();
		functions.clear();
		if (oldSize > 0)
			fireIntervalRemoved(this, 0, oldSize - 1);
		// With no model or no script, the list stays empty after the removal.
		String script = model == null ? null : model.getBehaviorScript();
		if (script != null)
		{
			Matcher m = functionPattern.matcher(script);
			while (m.find())
				functions.add(m.group(1));
		}
		if (functions.size() > 0)
			fireIntervalAdded(this, 0, functions.size() - 1);
	}

	public int getSize()
	{
		return functions.size();
	}

	public Object getElementAt(int index)
	{
		return functions.get(index);
	}

	public void nodeAdded(UIModelNode n) {}
	public void nodeRemoved(UIModelNode oldParent, UIModelNode n) {}
	public void nodeChanged(UIModelNode n) {}

	public void modelPropertyChanged(String propertyName)
	{
		if (propertyName.equals("behaviorScript"))
			refresh();
	}
}
