/*
 * Hands out numbered default names per component type, e.g. the first two calls for "Button" give
 * "Button1" then "Button2".
 */
package com.cs.uid.designer;

import com.cs.util.MutableInteger;

import java.util.Hashtable;

class Comp_Indexes
{
	Hashtable compIndexes;

	Comp_Indexes()
	{
		compIndexes = new Hashtable();
	}

	String generateCompName(String comp_type)
	{
		MutableInteger i = (MutableInteger)compIndexes.get(comp_type);
		if (i == null)
		{
			i = new MutableInteger(0);
			compIndexes.put(comp_type, i);
		}
		i.setValue(i.getValue() + 1);
		return comp_type + i.getValue();
	}

	void increment(String comp_type)
	{
		MutableInteger i = (MutableInteger)compIndexes.get(comp_type);
		// Unknown types are skipped, so increment never starts a counter.
		if (i == null)
			return ;
		i.setValue(i.getValue() + 1);
	}
}
