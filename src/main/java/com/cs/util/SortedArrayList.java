/*
 * List kept in ascending order by the comparator, or by natural order when none is given.
 */
package com.cs.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SortedArrayList extends ArrayList{

	Comparator c;
	
	public SortedArrayList() {
	}

	public SortedArrayList(Comparator c) {
		this.c = c;
	}
	
	 public boolean add (Object o) {
		 int n;
		 if(c == null){
			 n = Collections.binarySearch(this, o);
		 }else {
			 n = Collections.binarySearch(this, o, c);
		 }
	     // A non-negative result means an equal element already exists, so duplicates are
	     // rejected; otherwise -n-1 is the insertion point, e.g. adding 3 to [2,5] gives n=-2 and
	     // index 1.
	     if (n >= 0)
	    	 return false;
	     
	     add(-n-1, o);
	     return true;
	 }

}
