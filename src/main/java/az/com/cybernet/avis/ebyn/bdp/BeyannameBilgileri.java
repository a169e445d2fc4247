/*
 * Holds the general attributes of one declaration: activity code and name, ilaveSayisi,
 * declaration type, cancellation date, version and two oids. toXML writes one element for each XML
 * field at the given indent, and fromXML reads the same child elements back, so the two must stay
 * in step when a field is added. version, beyannameOid and oid are kept only through their
 * accessors and are never serialized. lagvTarihi is written and read only when beyannameTipi
 * equals BT_LAGV.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.util.XMLUtils;

import org.w3c.dom.Node;

/**
 * Beyanname aidiyyatı bilgiləri.
 * 
 * Beyannamenin ümumi atributlarının toplandığı class.
 *
 */
public class BeyannameBilgileri
{

	/**
	 * Values for beyannameTipi. Only BT_LAGV changes what toXML and fromXML handle.
	 */
	public static final int BT_CARI = 0;

	public static final int BT_DEQIQLESMIS = 1;

	public static final int BT_LAGV = 2;

	String faaliyetNovuKodu;

	String faaliyetNovuAdi;

	public int ilaveSayisi;

	public int beyannameTipi; // cari, deqiqlesmis, lagv

	String lagvTarihi;

	String version;

	public String beyannameOid;
	public String oid;

	public final String getFaaliyetNovuKodu()
	{
		return this.faaliyetNovuKodu;
	}

	public final void setFaaliyetNovuKodu(final String faaliyetNovuKodu)
	{
		this.faaliyetNovuKodu = faaliyetNovuKodu;
	}

	public final String getFaaliyetNovuAdi()
	{
		return this.faaliyetNovuAdi;
	}

	public final void setFaaliyetNovuAdi(final String faaliyetNovuAdi)
	{
		this.faaliyetNovuAdi = faaliyetNovuAdi;
	}

	public final int getIlaveSayisi()
	{
		return this.ilaveSayisi;
	}

	public final void setIlaveSayisi(final int ilaveSayisi)
	{
		this.ilaveSayisi = ilaveSayisi;
	}

	public final int getBeyannameTipi()
	{
		return this.beyannameTipi;
	}

	/**
	 * Takes a short, widened to int, to match the Short.parseShort call in fromXML.
	 */
	public final void setBeyannameTipi(short beyannameTipi)
	{
		this.beyannameTipi = beyannameTipi;
	}

	public final String getLagvTarihi()
	{
		return this.lagvTarihi;
	}

	public final void setLagvTarihi(final String lagvTarihi)
	{
		this.lagvTarihi = lagvTarihi;
	}


	public String toXML(String indent)
	{
		StringBuffer sb = new StringBuffer(100);

		sb.append(indent);
		sb.append("<faaliyetNovuKodu>");
		// Values are appended as they are, so a null string field appears as the text null.
		sb.append(faaliyetNovuKodu);
		sb.append("</faaliyetNovuKodu>\n");

		sb.append(indent);
		sb.append("<faaliyetNovuAdi>");
		sb.append(faaliyetNovuAdi);
		sb.append("</faaliyetNovuAdi>\n");

		sb.append(indent);
		sb.append("<ilaveSayisi>");
		sb.append(Integer.toString(ilaveSayisi));
		sb.append("</ilaveSayisi>\n");

		sb.append(indent);
		sb.append("<beyannameTipi>");
		sb.append(Integer.toString(beyannameTipi));
		sb.append("</beyannameTipi>\n");

		// A cancellation date is emitted only for type 2, for example: type 0 or 1 omits the
		// lagvTarihi element entirely.
		if (beyannameTipi == BT_LAGV)
		{
			sb.append(indent);
			sb.append("<lagvTarihi>");
			sb.append(lagvTarihi);
			sb.append("</lagvTarihi>\n");
		}

		return sb.toString();
	}

	public void fromXML(Node n)
	{
		if (n == null)
			return;

		setFaaliyetNovuKodu(XMLUtils.getChildNodeValue(n, "faaliyetNovuKodu"));
		setFaaliyetNovuAdi(XMLUtils.getChildNodeValue(n, "faaliyetNovuAdi"));
		// The type must be set before the BT_LAGV check below, since that check reads the field. A
		// non-numeric type or ilaveSayisi value makes parseShort or parseInt throw
		// NumberFormatException.
		setBeyannameTipi(Short.parseShort(XMLUtils.getChildNodeValue(n, "beyannameTipi")));
		setIlaveSayisi(Integer.parseInt(XMLUtils.getChildNodeValue(n, "ilaveSayisi")));

		if (beyannameTipi == BT_LAGV)
		{
			setLagvTarihi(XMLUtils.getChildNodeValue(n, "lagvTarihi"));
		}
	}


	/**
	 * Returns a new, empty instance: its strings are null, ilaveSayisi is 0 and beyannameTipi is
	 * 0, which equals BT_CARI.
	 */
	public static BeyannameBilgileri bb()
	{
		return new BeyannameBilgileri();

	}

	/**
	 * @return the beyannameOid
	 */
	public final String getBeyannameOid()
	{
		return this.beyannameOid;
	}

	/**
	 * @param beyannameOid the beyannameOid to set
	 */
	public final void setBeyannameOid(String beyannameOid)
	{
		this.beyannameOid = beyannameOid;
	}

	/**
	 * @return the oid
	 */
	public final String getOid()
	{
		return this.oid;
	}

	/**
	 * @param oid the oid to set
	 */
	public final void setOid(String oid)
	{
		this.oid = oid;
	}

	/**
	 * @return the version
	 */
	public final String getVersion()
	{
		return this.version;
	}

	/**
	 * @param version the version to set
	 */
	public final void setVersion(String version)
	{
		this.version = version;
	}
}
