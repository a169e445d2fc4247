/*
 * Holds an ordered list of named items plus a key property name, and looks items up by name with a
 * linear scan in insertion order. put updates an existing item or appends a new one, and equals
 * compares the key name and the item list.
 */
package com.cs.ui.lookup;

import java.util.ArrayList;

public class LookupData {

	String keyPropertyName;
	ArrayList list = new ArrayList();

	public void setKeyPropertyName(String keyPropertyName) {
		this.keyPropertyName = keyPropertyName;
	}

	public String getKeyPropertyName() {
		return keyPropertyName;
	}

	public int getCount() {
		return list.size();
	}

	public LookupDataItem get(int i) {
		return (LookupDataItem) list.get(i);
	}

	public String getKey(int i) {
		return get(i).getName();
	}

	public LookupDataItem find(String name) {
		// Returns the first item whose name matches, so when add(LookupDataItem) has appended a
		// duplicate name, the later one is never found.
		for (int i = 0; i < list.size(); i++) {
			LookupDataItem ldi = get(i);
			if (ldi.getName().equals(name))
				return ldi;
		}
		return null;
	}

	public String get(String name) {
		LookupDataItem ldi = find(name);
		if (ldi == null)
			return null;
		return ldi.getValue();
	}

	public void add(LookupDataItem ldi) {
		list.add(ldi);
	}

	public LookupDataItem add(String name) {
		LookupDataItem ldi = new LookupDataItem(name, "");
		add(ldi);
		return ldi;
	}

	public void put(String name, String value) {
		LookupDataItem ldi = find(name);
		if (ldi == null)
			ldi = add(name);
		ldi.setValue(value);
	}

	public boolean equals(Object o) {
		if (o instanceof LookupData) {
			LookupData oth = (LookupData) o;
			// A null key name on either side makes the two unequal; otherwise the lists must match
			// item by item and in order.
			if (keyPropertyName != null && oth.keyPropertyName != null) {
				if (!keyPropertyName.equals(oth.keyPropertyName))
					return false;
			} else
				return false;

			return list.equals(oth.list);
		}
		return false;
	}

}
