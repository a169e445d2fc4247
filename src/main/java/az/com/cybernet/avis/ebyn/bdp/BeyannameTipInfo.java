/*
 * Describes one declaration type by code, version, start and end date strings, and name, and
 * orders types first by name and then by numeric version.
 */
package az.com.cybernet.avis.ebyn.bdp;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class BeyannameTipInfo implements Comparable
{
	String kod;

	String versiyon;

	String baslangicTarihi;

	String bitisTarihi;

	String adi;

	public final String getAdi()
	{
		return this.adi;
	}

	public final void setAdi(final String adi)
	{
		this.adi = adi;
	}

	public final String getBaslangicTarihi()
	{
		return this.baslangicTarihi;
	}

	public final void setBaslangicTarihi(final String baslangicTarihi)
	{
		this.baslangicTarihi = baslangicTarihi;
	}

	public final String getBitisTarihi()
	{
		return this.bitisTarihi;
	}

	public final void setBitisTarihi(final String bitisTarihi)
	{
		this.bitisTarihi = bitisTarihi;
	}

	public final String getKod()
	{
		return this.kod;
	}

	public final void setKod(final String kod)
	{
		this.kod = kod;
	}

	public final String getVersiyon()
	{
		return this.versiyon;
	}

	public final void setVersiyon(final String versiyon)
	{
		this.versiyon = versiyon;
	}

	@Override
	public int compareTo(Object o)
	{
		// Returns -1 for any argument that is not a BeyannameTipInfo, including null.
		if (!(o instanceof BeyannameTipInfo))
		{
			return -1;
		}
		BeyannameTipInfo ti = (BeyannameTipInfo)o;

		// Names are compared with Turkish-locale collation rather than raw char codes.
		int r = collator.compare(adi, ti.adi);
		if (r != 0)
			return r;
		// Equal names fall back to numeric version. For example, "2" against "10" gives 2 - 10 =
		// -8, so "2" sorts first, unlike string order. A non-numeric version throws
		// NumberFormatException.
		return Integer.parseInt(versiyon) - Integer.parseInt(ti.versiyon);
	}
	
	/**
	 * Created once when the class loads and shared by every compareTo call.
	 */
	static Comparator collator = Collator.getInstance(new Locale("tr", "tr"));
}
