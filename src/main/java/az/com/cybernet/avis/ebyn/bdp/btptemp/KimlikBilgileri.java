/*
 * A serializable identity record that KayitliBilgiler stores, keys and sorts by its vkn field.
 * Apart from the ordering and the factory method, it is plain fields with getters and setters.
 */
package az.com.cybernet.avis.ebyn.bdp.btptemp;

import java.io.Serializable;

public class KimlikBilgileri implements Serializable, Comparable {

	/**
	 * The fields have package access, so compareTo can read the other record's vkn directly.
	 */
	String vkn;
	String soyadi;
	String adi;
	String pinNo;
	String eposta;
	String ataAdi;
	String odeyiciTuru;
	String alanKodu;
	String telNo;

	/**
	 * Orders records by comparing vkn strings; any object that is not a KimlikBilgileri is treated
	 * as greater, because -1 is returned. If this record's vkn is null, String.compareTo is never
	 * reached and a NullPointerException is thrown, which would also break Arrays.sort in
	 * KayitliBilgiler.
	 */
	public int compareTo(Object o) {
		if(!(o instanceof KimlikBilgileri)) return -1;
		KimlikBilgileri kb = (KimlikBilgileri)o;
		return vkn.compareTo(kb.vkn);
	}
	
	/**
	 * Returns a fresh instance with every field null.
	 */
	public static KimlikBilgileri kb() {
		return new KimlikBilgileri();
	}

	public String getAdi() {
		return adi;
	}

	public void setAdi(String adi) {
		this.adi = adi;
	}

	public String getAlanKodu() {
		return alanKodu;
	}

	public void setAlanKodu(String alanKodu) {
		this.alanKodu = alanKodu;
	}

	public String getAtaAdi() {
		return ataAdi;
	}

	public void setAtaAdi(String ataAdi) {
		this.ataAdi = ataAdi;
	}

	public String getEposta() {
		return eposta;
	}

	public void setEposta(String eposta) {
		this.eposta = eposta;
	}

	public String getOdeyiciTuru() {
		return odeyiciTuru;
	}

	public void setOdeyiciTuru(String odeyiciTuru) {
		this.odeyiciTuru = odeyiciTuru;
	}

	public String getPinNo() {
		return pinNo;
	}

	public void setPinNo(String pinNo) {
		this.pinNo = pinNo;
	}

	public String getSoyadi() {
		return soyadi;
	}

	public void setSoyadi(String soyadi) {
		this.soyadi = soyadi;
	}

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}

	public String getVkn() {
		return vkn;
	}

	public void setVkn(String vkn) {
		this.vkn = vkn;
	}
}
