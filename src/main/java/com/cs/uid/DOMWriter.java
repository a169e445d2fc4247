/*
 * Writes a DOM node recursively to a PrintWriter. An element with child elements gets each
 * non-blank child on its own line, one INDENT deeper in pretty mode. An element with only text or
 * entity references stays on one line, and one with no children is self-closed. Elements directly
 * under the document end their line, and print flushes once after the whole tree.
 */
package com.cs.uid;

import java.io.PrintWriter;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * <p>
 * Writes a DOM tree as XML text; child elements are indented, text and CDATA sections are kept.
 * </p>
 */
public class DOMWriter {
	static final String INDENT = "  ";

	PrintWriter out;
	boolean pretty;

	public DOMWriter(PrintWriter out, boolean pretty) {
		this.out = out;
		this.pretty = pretty;
	}

	public void print(Node node, String indent) {
		write(node, indent);
		out.flush();
	}

	void write(Node node, String indent) {
		switch (node.getNodeType()) {
		case Node.DOCUMENT_NODE:
			for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
				write(n, indent);
			break;
		case Node.ELEMENT_NODE:
			out.print(indent + "<" + node.getNodeName());
			NamedNodeMap attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Node a = attrs.item(i);
				out.print(" " + a.getNodeName() + "=\"" + escape(a.getNodeValue(), true) + "\"");
			}
			// Self-closes only when there are no children at all. An element holding just
			// whitespace text takes the text-only branch and keeps that text.
			if (node.getFirstChild() == null) {
				out.print("/>");
			} else if (hasElements(node)) {
				out.print(">");
				for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
					// Whitespace-only text between child elements is dropped, because the writer
					// adds its own line breaks and indentation.
					if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().length() == 0)
						continue;
					newLine();
					// Outside pretty mode children get no indent and newLine prints nothing, so
					// the output is compact.
					write(n, pretty ? indent + INDENT : "");
				}
				newLine();
				out.print(indent + "</" + node.getNodeName() + ">");
			} else {
				out.print(">");
				for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
					write(n, "");
				out.print("</" + node.getNodeName() + ">");
			}
			if (node.getParentNode() != null && node.getParentNode().getNodeType() == Node.DOCUMENT_NODE)
				out.println();
			break;
		case Node.TEXT_NODE:
			out.print(escape(node.getNodeValue(), false));
			break;
		case Node.CDATA_SECTION_NODE:
			out.print(indent + "<![CDATA[" + node.getNodeValue() + "]]>");
			break;
		case Node.COMMENT_NODE:
			out.print(indent + "<!--" + node.getNodeValue() + "-->");
			break;
		case Node.PROCESSING_INSTRUCTION_NODE:
			out.print(indent + "<?" + node.getNodeName() + " " + node.getNodeValue() + "?>");
			break;
		case Node.ENTITY_REFERENCE_NODE:
			out.print("&" + node.getNodeName() + ";");
			break;
		}
	}

	void newLine() {
		if (pretty)
			out.println();
	}

	/**
	 * Text and entity references count as inline content. Any other child, such as a comment or a
	 * CDATA section, forces the multi-line layout.
	 */
	static boolean hasElements(Node node) {
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() != Node.TEXT_NODE && n.getNodeType() != Node.ENTITY_REFERENCE_NODE)
				return true;
		return false;
	}

	static String escape(String s, boolean attr) {
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			// In attribute values, quotes and whitespace controls become character references, so
			// a parser reads them back as written instead of turning them into spaces. In text
			// they stay literal.
			case '"': sb.append(attr ? "&quot;" : "\""); break;
			case '\n': sb.append(attr ? "&#10;" : "\n"); break;
			case '\r': sb.append(attr ? "&#13;" : "\r"); break;
			case '\t': sb.append(attr ? "&#9;" : "\t"); break;
			default: sb.append(ch);
			}
		}
		return sb.toString();
	}
}
