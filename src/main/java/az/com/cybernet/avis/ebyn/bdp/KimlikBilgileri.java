/*
 * Holds one payer's identity record as strings and converts it to and from a flat sequence of XML
 * elements. toXML writes the fields as indented child elements, and fromXML fills them back from a
 * DOM node's children with the same names, so the element names in the two methods must stay in
 * step. compareTo orders records by vkn alone, and kb returns a new empty record.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.util.XMLUtils;

import java.io.Serializable;

import org.w3c.dom.Node;

public class KimlikBilgileri implements Serializable, Comparable {
	String vkn;
	String soyadi;
	String adi;
	String pinNo;
	String eposta;
	String ataAdi ;
	String odeyiciTuru;
	/**
	 * Has no accessor here and is neither written by toXML nor read by fromXML; only code in this
	 * package can reach it directly.
	 */
	String alanKodu;
	String telNo;

	public final String getOdeyiciTuru() {
		return odeyiciTuru;
	}

	public final void setOdeyiciTuru(String odeyiciTuru) {
		this.odeyiciTuru = odeyiciTuru;
	}

	public final String getPinNo() {
		return pinNo;
	}

	public final void setPinNo(String pinNo) {
		this.pinNo = pinNo;
	}

	public final String getAtaAdi() {
		return ataAdi;
	}

	public final void setAtaAdi(String ataAdi) {
		this.ataAdi = ataAdi;
	}

	public final String getAdi() {
		return adi;
	}

	public final void setAdi(String adi) {
		this.adi = adi;
	}

	public final String getEposta() {
		return eposta;
	}

	public final void setEposta(String eposta) {
		this.eposta = eposta;
	}


	public final String getSoyadi() {
		return soyadi;
	}

	public final void setSoyadi(String soyadi) {
		this.soyadi = soyadi;
	}

	public final String getTelNo() {
		return telNo;
	}

	public final void setTelNo(String telNo) {
		this.telNo = telNo;
	}

	public final String getVkn() {
		return vkn;
	}

	public final void setVkn(String vkn) {
		this.vkn = vkn;
	}

	
	/**
	 * Orders by plain string comparison of vkn, so "100" sorts before "20". An object of any other
	 * type gives -1, and a null vkn on either side throws NullPointerException.
	 */
	public int compareTo(Object o) {
		if (!(o instanceof KimlikBilgileri))
			return -1;
		KimlikBilgileri kb = (KimlikBilgileri) o;
        return this.vkn.compareTo(kb.vkn);
	}
	
	/**
	 * vergiNo and odeyiciTuru are written every time, and a null value comes out as the text null.
	 * The other six elements are written only when their field is non-null and non-empty. Each
	 * element goes on its own line, prefixed by indent.
	 */
	public String toXML(String indent) {
		StringBuffer sb = new StringBuffer(360);
		String tempSoyadi=soyadi;
		String tempAdi=adi;
		String tempAtaAdi=ataAdi;
		sb.append(indent);
		sb.append("<vergiNo>");
		sb.append(vkn);
		sb.append("</vergiNo>\n");
		
		sb.append(indent);
		sb.append("<odeyiciTuru>");
		sb.append(odeyiciTuru);
		sb.append("</odeyiciTuru>\n");
		
		// Only the three name fields get & replaced by &amp; through Util.replaceStr; pinNo,
		// eposta and telNo are appended as they are.
		if (adi!=null && adi.length()>0) {
			sb.append(indent);
			sb.append("<adi>");
			if(adi.indexOf("&")!=-1){
				tempAdi=Util.replaceStr(adi, "&", "&amp;");
			}
			sb.append(tempAdi);
			sb.append("</adi>\n");
		}
		if (soyadi!=null && soyadi.length()>0) {
			sb.append(indent);
			sb.append("<soyadi>");
			if(soyadi.indexOf("&")!=-1){
				tempSoyadi=Util.replaceStr(soyadi, "&", "&amp;");
			}
			sb.append(tempSoyadi);
			sb.append("</soyadi>\n");
		}
		if (ataAdi!=null && ataAdi.length()>0) {
			sb.append(indent);
			sb.append("<ataAdi>");
			if(ataAdi.indexOf("&")!=-1){
				tempAtaAdi=Util.replaceStr(tempAtaAdi, "&", "&amp;");
			}
			sb.append(tempAtaAdi);
			sb.append("</ataAdi>\n");
		}
		if (pinNo!=null && pinNo.length()>0) {
			sb.append(indent);
			sb.append("<pinNo>");
			sb.append(pinNo);
			sb.append("</pinNo>\n");
		}
		if (eposta!=null && eposta.length()>0) {
			sb.append(indent);
			sb.append("<eposta>");
			sb.append(eposta);
			sb.append("</eposta>\n");
		}
		
		if (telNo!=null && telNo.length()>0) {
			sb.append(indent);
			sb.append("<telNo>");
			sb.append(telNo);
			sb.append("</telNo>\n");
		}
		return sb.toString();
	}
	
	/**
	 * A null node leaves every field unchanged. Otherwise all eight XML fields are overwritten
	 * with whatever XMLUtils.getChildNodeValue returns for each child name.
	 */
	public void fromXML(Node n) {
		if (n==null)
			return;
		
		setVkn(XMLUtils.getChildNodeValue(n,"vergiNo"));
		setOdeyiciTuru(XMLUtils.getChildNodeValue(n,"odeyiciTuru"));
		setSoyadi(XMLUtils.getChildNodeValue(n,"soyadi"));
		setAdi(XMLUtils.getChildNodeValue(n,"adi"));
		setAtaAdi(XMLUtils.getChildNodeValue(n,"ataAdi"));
		setPinNo(XMLUtils.getChildNodeValue(n,"pinNo"));
		setEposta(XMLUtils.getChildNodeValue(n,"eposta"));
		setTelNo(XMLUtils.getChildNodeValue(n,"telNo"));		
		
	}
	public static KimlikBilgileri kb() {
		return new KimlikBilgileri();
	}	
}
