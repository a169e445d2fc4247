/*
 * Holds an identification record made of a tax number, a name and an optional PIN. Records are
 * ordered by tax number and converted to and from a small XML fragment.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.util.XMLUtils;

import java.io.Serializable;

import org.w3c.dom.Node;

public class UcuncuSahisKimlikBilgileri implements  Serializable, Comparable
{
	String voen;

	String adi;

	public final String getPinNo()
	{
		return pinNo;
	}
	public final void setPinNo(String pinNo)
	{
		this.pinNo = pinNo;
	}

	String pinNo;

	public final String getAdi()
	{
		return adi;
	}
	public final void setAdi(String adi)
	{
		this.adi = adi;
	}
	public final String getVoen()
	{
		return voen;
	}
	public final void setVoen(String voen)
	{
		this.voen = voen;
	}

	/**
	 * Objects of any other type sort first because -1 is returned; a null voen on this object
	 * throws.
	 */
	public int compareTo(Object o)
	{
		if (!(o instanceof UcuncuSahisKimlikBilgileri)) return -1;
		UcuncuSahisKimlikBilgileri k = (UcuncuSahisKimlikBilgileri)o;
		return voen.compareTo(k.voen);
	}

	/**
	 * Only & in the name is escaped, voen and pinNo are written as stored, and a null adi throws
	 * at indexOf. The pinNo element is left out when pinNo is null or empty.
	 */
	public String toXML(String indent)
	{
		StringBuffer sb = new StringBuffer(360);
		String tempAdi = adi;
		sb.append(indent).append("<vergiNo>").append(voen).append("</vergiNo>\n");
		sb.append(indent).append("<adi>");
		if (adi.indexOf("&")!=-1) {
			tempAdi = Util.replaceStr(adi, "&", "&amp;");
		}
		sb.append(tempAdi);
		sb.append("</adi>\n");
		if (pinNo != null && pinNo.length() > 0)
			sb.append(indent).append("<pinNo>").append(pinNo).append("</pinNo>\n");
		return sb.toString();
	}

	/**
	 * A null node leaves the fields untouched. Otherwise all three fields are overwritten from the
	 * child elements that toXML writes.
	 */
	public void fromXML(Node n)
	{
		if (n == null) return;
		setVoen(XMLUtils.getChildNodeValue(n, "vergiNo"));
		setAdi(XMLUtils.getChildNodeValue(n, "adi"));
		setPinNo(XMLUtils.getChildNodeValue(n, "pinNo"));
	}

	public static UcuncuSahisKimlikBilgileri kb()
	{
		return new UcuncuSahisKimlikBilgileri();
	}

}
