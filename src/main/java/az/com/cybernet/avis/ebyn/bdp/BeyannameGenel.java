/*
 * Gathers the general section of a declaration: administrative data, taxpayer identity,
 * declaration attributes, and optional parties such as hsv, duzenleyen, gonderen, YMM and
 * darMukellefTemsilcisi. toXML wraps each part's own toXML output in a <genel> element. idari and
 * mukellef are always written and must be set first; the other parts are written only when
 * non-null. Two static helpers map sifat keywords to the SIFAT_ codes and map codes to display
 * text.
 */
package az.com.cybernet.avis.ebyn.bdp;

public class BeyannameGenel
{
	BeyannameBilgileri beyanname;

	IdariBilgiler idari;

	KimlikBilgileri mukellef;

	KimlikBilgileri hsv;

	/**
	 * Kept as text and written verbatim as the sifat attribute of the hsv element. Nothing in this
	 * class converts it with getSifatIntValue.
	 */
	String sifat;

	KimlikBilgileri duzenleyen;

	KimlikBilgileri gonderen;

	KimlikBilgileri YMM;

	KimlikBilgileri darMukellefTemsilcisi;

	/**
	 * Carried only through its accessors; toXML ignores it.
	 */
	boolean fromEVDO = false;

	/**
	 * Codes returned by getSifatIntValue and accepted by getSifatDescription.
	 */
	public static final int SIFAT_KENDISI = 0;
	public static final int SIFAT_MIRASCISI = 1;
	public static final int SIFAT_KANUNI_TEMSILCISI = 2;
	public static final int SIFAT_VERGI_SORUMLUSU = 3;
	public static final int SIFAT_DIGER = 4;

	public final boolean isFromEVDO()
	{
		return this.fromEVDO;
	}

	public final void setFromEVDO(final boolean fromEVDO)
	{
		this.fromEVDO = fromEVDO;
	}

	public final BeyannameBilgileri getBeyanname()
	{
		return this.beyanname;
	}

	public final void setBeyanname(final BeyannameBilgileri beyanname)
	{
		this.beyanname = beyanname;
	}

	public final KimlikBilgileri getMukellef()
	{
		return this.mukellef;
	}

	public final void setMukellef(final KimlikBilgileri mukellef)
	{
		this.mukellef = mukellef;
	}

	public final KimlikBilgileri getHsv()
	{
		return this.hsv;
	}

	public final void setHsv(final KimlikBilgileri hsv)
	{
		this.hsv = hsv;
	}

	public final KimlikBilgileri getDuzenleyen()
	{
		return this.duzenleyen;
	}

	public final void setDuzenleyen(final KimlikBilgileri duzenleyen)
	{
		this.duzenleyen = duzenleyen;
	}

	public final IdariBilgiler getIdari()
	{
		return this.idari;
	}

	public final void setIdari(final IdariBilgiler idari)
	{
		this.idari = idari;
	}

	public final String getSifat()
	{
		return this.sifat;
	}

	public final void setSifat(final String sifat)
	{
		this.sifat = sifat;
	}


	public String toXML(String indent)
	{
		StringBuffer sb = new StringBuffer(1250);

		sb.append(indent);
		sb.append("<genel>\n");

		sb.append(indent);
		sb.append("\t<idari>\n");
		// idari and mukellef are dereferenced without a check, so if either is null this throws
		// NullPointerException.
		sb.append(idari.toXML(indent + "\t\t"));
		sb.append(indent);
		sb.append("\t</idari>\n");

		sb.append(indent);
		sb.append("\t<mukellef>\n");
		sb.append(mukellef.toXML(indent + "\t\t"));
		sb.append(indent);
		sb.append("\t</mukellef>\n");

		if (beyanname != null)
		{
			sb.append(indent);
			sb.append("\t<beyanname>\n");
			// Wrapper tags sit at indent plus one tab and child content at indent plus two tabs.
			// For indent "\t", this gives "\t\t<beyanname>" with its fields at "\t\t\t".
			sb.append(beyanname.toXML(indent + "\t\t"));
			sb.append(indent);
			sb.append("\t</beyanname>\n");
		}

		if (hsv != null)
		{
			sb.append(indent);
			sb.append("\t<hsv sifat=\"");
			// sifat is written only when hsv is present. A null sifat is emitted as sifat="null".
			sb.append(sifat);
			sb.append("\">\n");
			sb.append(hsv.toXML(indent + "\t\t"));
			sb.append(indent);
			sb.append("\t</hsv>\n");
		}

		if (duzenleyen != null)
		{
			sb.append(indent);
			sb.append("\t<duzenleyen>\n");
			sb.append(duzenleyen.toXML(indent + "\t\t"));
			sb.append(indent);
			sb.append("\t</duzenleyen>\n");
		}

		if (gonderen != null)
		{
			sb.append(indent);
			sb.append("\t<gonderen>\n");
			sb.append(gonderen.toXML(indent + "\t\t"));
			sb.append(indent);
			sb.append("\t</gonderen>\n");
		}

		if (YMM != null)
		{
			sb.append(indent);
			sb.append("\t<ymm>\n");
			sb.append(YMM.toXML(indent + "\t\t"));
			sb.append(indent);
			sb.append("\t</ymm>\n");
		}

		if (darMukellefTemsilcisi != null)
		{
			sb.append(indent);
			sb.append("\t<darMukellefTemsilcisi>\n");
			sb.append(darMukellefTemsilcisi.toXML(indent + "\t\t"));
			sb.append(indent);
			sb.append("\t</darMukellefTemsilcisi>\n");
		}

		sb.append(indent);
		sb.append("</genel>\n");

		return sb.toString();
	}

	/**
	 * Matches exact, case-sensitive keywords against the SIFAT_ codes. Any other string gives -1,
	 * and a null argument throws NullPointerException at the first equals call.
	 */
	public static int getSifatIntValue(String sifat)
	{
		int value = -1;
		if (sifat.equals("kendisi"))
			value = SIFAT_KENDISI;
		else if (sifat.equals("mirasci"))
			value = SIFAT_MIRASCISI;
		else if (sifat.equals("temsilci"))
			value = SIFAT_KANUNI_TEMSILCISI;
		else if (sifat.equals("sorumlu"))
			value = SIFAT_VERGI_SORUMLUSU;
		else if (sifat.equals("diger"))
			value = SIFAT_DIGER;
		return value;
	}

	/**
	 * Returns the display text for a SIFAT_ code, or an empty string for any other value,
	 * including the -1 that getSifatIntValue gives for an unknown keyword.
	 */
	public static String getSifatDescription(int sifat)
	{
		String desc = "";
		switch (sifat)
		{
			case SIFAT_KENDISI:	desc = "M\ufffdkellef";	break;
			case SIFAT_MIRASCISI: desc = "Miras\ufffd\ufffds\ufffd";	break;
			case SIFAT_KANUNI_TEMSILCISI: desc = "Kanuni Temsilcisi"; break;
			case SIFAT_VERGI_SORUMLUSU: desc = "Vergi Sorumlusu"; break;
			case SIFAT_DIGER: desc = "Di\ufffder"; break;
		}
		return desc;
	}

	/**
	 * @return the gonderen
	 */
	public final KimlikBilgileri getGonderen()
	{
		return this.gonderen;
	}

	/**
	 * @param gonderen the gonderen to set
	 */
	public final void setGonderen(final KimlikBilgileri gonderen)
	{
		this.gonderen = gonderen;
	}

	/**
	 * @param YMM the YMM to set
	 */
	public final void setYMM(KimlikBilgileri YMM)
	{
		this.YMM = YMM;
	}

	/**
	 * @return the YMM
	 */
	public final KimlikBilgileri getYMM()
	{
		return YMM;
	}

	/**
	 * @return the darMukellefTemsilcisi
	 */
	public final KimlikBilgileri getDarMukellefTemsilcisi()
	{
		return darMukellefTemsilcisi;
	}

	/**
	 * @param darMukellefTemsilcisi the darMukellefTemsilcisi to set
	 */
	public final void setDarMukellefTemsilcisi(KimlikBilgileri darMukellefTemsilcisi)
	{
		this.darMukellefTemsilcisi = darMukellefTemsilcisi;
	}
}
