/*
 * Holds a phone number and a user ID that DlgSignQeyd serializes. The getMuesseAdi/setMuesseAdi
 * pair accesses telNo, getMuesseKodu/setMuesseKodu accesses userID, and ordering follows userID.
 */
package com.cs.ui.vhf.qeydler;

import java.io.Serializable;

public class MelumatSign implements Serializable, Comparable {

	String telNo;
	String userID;
	
	
	public String getMuesseAdi() {
		return telNo;
	}


	public void setMuesseAdi(String muesseAdi) {
		this.telNo = muesseAdi;
	}


	public String getMuesseKodu() {
		return userID;
	}


	public void setMuesseKodu(String muesseKodu) {
		this.userID = muesseKodu;
	}


	public static MelumatSign melumat()
	{
		return new MelumatSign();
	}
	
	
	@Override
	public int compareTo(Object o) {
		if (!(o instanceof MelumatSign))
			return -1;
		
		MelumatSign m = (MelumatSign) o;
		
		return this.userID.compareTo(m.userID);
	}

}
