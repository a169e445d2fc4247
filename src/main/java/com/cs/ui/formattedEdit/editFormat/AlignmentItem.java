/*
 * Pairs a display name with a SwingConstants horizontal alignment value and offers three shared
 * constants for combo boxes and for the text form of NumberEditFormat. Text is turned back into a
 * constant by exact, case-sensitive name matching.
 */
package com.cs.ui.formattedEdit.editFormat;

import javax.swing.SwingConstants;

public class AlignmentItem {
	public static final AlignmentItem LEFT=new AlignmentItem("left",SwingConstants.LEFT);
    public static final AlignmentItem CENTER=new AlignmentItem("center",SwingConstants.CENTER);
    public static final AlignmentItem RIGHT=new AlignmentItem("right",SwingConstants.RIGHT);
    public static final Object items[]={LEFT,CENTER,RIGHT};

	String displayName;
	int alignment;


    /**
     * Returns the shared constant whose name matches exactly, or null for any other text,
     * including a different case such as "Left".
     */
    public static AlignmentItem getAlignmentItemFromString(String value)
	{

		if(value.equals("left"))
		  return LEFT;
		else if(value.equals("center"))
		  return CENTER;
		else if(value.equals("right"))
		  return RIGHT;
		else return null;
	}

	public static Object[] getAvaliableAlignmentItems()
	{
		return items;
	}

	public AlignmentItem(String name,int alignment) {
		displayName=name;
		this.alignment=alignment;
	}

	public int getAlignment()
	{
		return alignment;
	}

	public String  toString()
	{
		return displayName;
	}



    /**
     * Equality looks only at the SwingConstants value, so an item built elsewhere with CENTER
     * equals CENTER whatever its display name.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (! (o instanceof AlignmentItem)) {
            return false;
        }
        AlignmentItem al = (AlignmentItem) o;
		if(alignment==al.alignment)
		  return true;
		else return false;
    }




}
