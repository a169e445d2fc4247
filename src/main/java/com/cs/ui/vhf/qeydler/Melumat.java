/*
 * Holds a branch name and code as a serializable value that DlgQeydler saves and restores.
 * Instances are ordered by code, and any argument that is not a Melumat compares as -1.
 */
package com.cs.ui.vhf.qeydler;

import java.io.Serializable;

public class Melumat implements Serializable, Comparable {

	String muesseAdi;
	String muesseKodu;
	
	
	public String getMuesseAdi() {
		return muesseAdi;
	}


	public void setMuesseAdi(String muesseAdi) {
		this.muesseAdi = muesseAdi;
	}


	public String getMuesseKodu() {
		return muesseKodu;
	}


	public void setMuesseKodu(String muesseKodu) {
		this.muesseKodu = muesseKodu;
	}


	public static Melumat melumat()
	{
		return new Melumat();
	}
	
	
	@Override
	public int compareTo(Object o) {
		if (!(o instanceof Melumat))
			return -1;
		
		Melumat m = (Melumat) o;
		
		return this.muesseKodu.compareTo(m.muesseKodu);
	}

}
