/*
 * Names three input constraints as shared constants, listed with NONE first for choice lists, and
 * maps their names back to those constants. Lookup is exact and case-sensitive, and unknown text
 * gives null.
 */
package com.cs.ui.formattedEdit.editFormat;

public class ConstraintItem {
	public static final ConstraintItem ALPHABETIC=new ConstraintItem("alphabetic");
    public static final ConstraintItem ALPHANUMERIC=new ConstraintItem("alphanumeric");
    public static final ConstraintItem NONE=new ConstraintItem("none");



    public static final Object items[]={NONE,ALPHANUMERIC,ALPHABETIC};

	String displayName;

    public static ConstraintItem getConstraintItemFromString(String value)
	{
		if(value.equals("alphabetic"))
		  return ALPHABETIC;
		else if(value.equals("alphanumeric"))
		  return ALPHANUMERIC;
		else if(value.equals("none"))
		  return NONE;
		else return null;
	}


	public static Object[] getAvaliableConstraintItems()
	{
		return items;
	}

	public ConstraintItem(String name) {
		displayName=name;
	}


	public String toString()
	{
		return displayName;
	}



    /**
     * Two items are equal when their names match, so a separately constructed "none" item equals
     * NONE.
     */
    public boolean equals(Object o) {
        if (o == this) {
			return true;
		}
        if (! (o instanceof ConstraintItem)) {
			return false;
		}
        ConstraintItem al = (ConstraintItem) o;
        return displayName.equals(al.displayName);
    }




}
