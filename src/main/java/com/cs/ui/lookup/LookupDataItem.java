/*
 * Name/value pair whose equality and hash both use the two strings, with null equal to null, so
 * equal items share a hash code.
 */
package com.cs.ui.lookup;

/**
 * A named value (one field) of a {@link com.cs.ui.lookup.LookupData LookupData}.
 */
public class LookupDataItem {

	String name;
	String value;

	public LookupDataItem(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Changing the value changes hashCode, so an item should not be changed while it is held in a
	 * hash-based collection.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public boolean equals(Object o) {
		if (!(o instanceof LookupDataItem))
			return false;
		LookupDataItem oth = (LookupDataItem) o;
		return (name == null ? oth.name == null : name.equals(oth.name))
				&& (value == null ? oth.value == null : value.equals(oth.value));
	}

	public int hashCode() {
		return (name == null ? 0 : name.hashCode()) * 31
				+ (value == null ? 0 : value.hashCode());
	}
}
