/*
 * Keeps two registries of identity records in memory, each as an array plus a map keyed by
 * getVkn(), and stores both arrays in one file in the working directory using Java serialization.
 * load() fills both structures from that file. Each set or delete call changes the map, rebuilds
 * and sorts the array from it, then rewrites the whole file through save(). A failed load sets a
 * flag, and the next save then moves the unreadable file aside before writing a new one.
 */
package az.com.cybernet.avis.ebyn.bdp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;

public class KayitliBilgilerElave {

	
	static KimlikBilgileriElave[] duzenleyenler = new KimlikBilgileriElave[0];
	static KimlikBilgileriElave[] mukellefler = new KimlikBilgileriElave[0];
	static HashMap hmDuzenleyenler = new HashMap();
	static HashMap hmMukellefler = new HashMap();
	/**
	 * Set only when the file exists but reading it throws; save() checks it so the unreadable data
	 * is not overwritten.
	 */
	static boolean yuklemeHatasi = false;
	
	public static void load() {
		duzenleyenler = new KimlikBilgileriElave[0];
		mukellefler = new KimlikBilgileriElave[0];
		hmMukellefler.clear();
		yuklemeHatasi = false;
		File f = new File(new File("").getAbsolutePath() + File.separator + "odeyici_melumatlari.dat");
		// A missing file leaves both arrays empty and the flag clear, so the next save just
		// creates the file.
		if (!f.exists())
			return;
		ObjectInputStream is = null;

		try {
			is = new ObjectInputStream(new FileInputStream(f));
			// The read order must match save(), which writes the editors' array first and the
			// taxpayers' array second.
			KimlikBilgileriElave[] d = (KimlikBilgileriElave[]) is.readObject();
			KimlikBilgileriElave[] m = (KimlikBilgileriElave[]) is.readObject();
			
			hmMukellefler.clear();
			mukellefler = m;
			for (int i=0; i< mukellefler .length; i++){
				// For duplicate keys, the map keeps the last record while the array still holds
				// every record.
				hmMukellefler.put(mukellefler[i].getVkn(), mukellefler[i]);
			}
			
			hmDuzenleyenler.clear();
			duzenleyenler = d;
			for (int i=0; i< duzenleyenler.length; i++){
				hmDuzenleyenler.put(duzenleyenler[i].getVkn(), duzenleyenler[i]);
			}
			
		} catch (Exception ex) {
			yuklemeHatasi = true;
			ex.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public static void save() {
		ObjectOutputStream os = null;

		if (yuklemeHatasi) {
			// Keep the unreadable file aside instead of overwriting it
			if (!new File("odeyici_melumatlari.dat").renameTo(new File("odeyici_melumatlari.dat.bozuk")))
				return;
			// If the rename fails, save() returns without writing and leaves the flag set, so each
			// later save tries the rename again.
			yuklemeHatasi = false;
		}

		try {
			os = new ObjectOutputStream(new FileOutputStream("odeyici_melumatlari.dat"));
			os.writeObject(duzenleyenler);
			os.writeObject(mukellefler);
	
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
				}
			}
		}
	}


	public static KimlikBilgileriElave getDuzenleyen(String vkn) {
		return (KimlikBilgileriElave) hmDuzenleyenler.get(vkn);
	}

	public static KimlikBilgileriElave[] getDuzenleyenler() {
		return duzenleyenler;
	}

	public static KimlikBilgileriElave getMukellef(String vkn) {
		return (KimlikBilgileriElave) hmMukellefler.get(vkn);
	}

	public static KimlikBilgileriElave[] getMukellefler() {
		return mukellefler;
	}

	private static void mukellefleriAyarlaVeKaydet() {
		mukellefler = new KimlikBilgileriElave[hmMukellefler.size()];
		hmMukellefler.values().toArray(mukellefler );
		// Sorting uses the elements' natural ordering; the array comes from the map values, so it
		// has at most one record per key.
		Arrays.sort(mukellefler);
		save();
	}

	private static void duzenleyenleriAyarlaVeKaydet() {
		duzenleyenler = new KimlikBilgileriElave[hmDuzenleyenler.size()];
		hmDuzenleyenler.values().toArray(duzenleyenler );
		Arrays.sort(duzenleyenler);
		save();
	}

	public static void setMukellef(KimlikBilgileriElave b) {
		hmMukellefler.put(b.getVkn(), b);
		mukellefleriAyarlaVeKaydet();
	}

	/**
	 * Copies nine fields into a new record and stores it the same way as any other taxpayer
	 * record.
	 */
	public static void setMukellef(KimlikBilgileri b) {
		KimlikBilgileriElave e = new KimlikBilgileriElave();
		e.vkn = b.vkn;
		e.soyadi = b.soyadi;
		e.adi = b.adi;
		e.pinNo = b.pinNo;
		e.eposta = b.eposta;
		e.ataAdi = b.ataAdi;
		e.odeyiciTuru = b.odeyiciTuru;
		e.alanKodu = b.alanKodu;
		e.telNo = b.telNo;
		setMukellef(e);
	}
	
	public static void setDuzenleyen(KimlikBilgileriElave b) {
		hmDuzenleyenler.put(b.getVkn(), b);
		duzenleyenleriAyarlaVeKaydet();
	}

	public static void deleteMukellef(String vkn) {
		hmMukellefler.remove(vkn);
		mukellefleriAyarlaVeKaydet();
	}

	public static void deleteDuzenleyen(String vkn) {
		hmDuzenleyenler.remove(vkn);
		duzenleyenleriAyarlaVeKaydet();
	}

	public static void main(String[] args) {
		
	}

}
