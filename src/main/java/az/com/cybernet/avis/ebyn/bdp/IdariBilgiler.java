/*
 * Holds a tax office code and an optional Donem period, and converts both to and from XML. toXML
 * writes the vdKodu element and then the period's own XML at the same indent. fromXML reads both
 * back from a DOM node.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.util.XMLUtils;

import java.io.Serializable;

import org.w3c.dom.Node;

// administrative part of the declaration: tax office and period
public class IdariBilgiler implements Serializable
{
	String vdKodu;

	Donem donem;

	public IdariBilgiler()
	{
	}

	public final String getVdKodu()
	{
		return this.vdKodu;
	}

	public final void setVdKodu(final String vdKodu)
	{
		this.vdKodu = vdKodu;
	}

	public final Donem getDonem()
	{
		return this.donem;
	}

	public final void setDonem(final Donem donem)
	{
		this.donem = donem;
	}

	public String toXML(String indent)
	{
		StringBuffer sb = new StringBuffer(200);

		sb.append(indent);
		sb.append("<vdKodu>");
		sb.append(vdKodu);
		sb.append("</vdKodu>\n");

		// an invalid period (tip -1) is not written
		if (donem != null && donem.getTip() != -1)
			sb.append(donem.toXML(indent));

		return sb.toString();
	}

	public void fromXML(Node n)
	{
		// A null node leaves every field as it was.
		if (n == null)
			return;

		setVdKodu(XMLUtils.getChildNodeValue(n, "vdKodu"));
		Node d = XMLUtils.getElementByTagName(n, "donem");
		// The period is replaced only when a donem element exists; otherwise the field keeps its
		// earlier value.
		if (d != null)
		{
			donem = new Donem();
			donem.fromXML(d);
		}
	}

	public static IdariBilgiler ib()
	{
		return new IdariBilgiler();
	}
}
