/*
 * Parses XML into DOM documents, plainly or validated against an XML Schema, with external general
 * and parameter entities switched off, and navigates parsed trees by direct child elements. Name
 * lookups look only at immediate children, and the dotted-path variants descend one level per
 * segment through the first match. Value helpers read a node's own value or its first text child.
 */
package com.cs.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLUtils {

	
	/**
	 * Non-validating, namespace-aware parse that keeps comments; the caller owns and closes the
	 * stream.
	 */
	public static Document readDocument(InputStream is) throws Exception{

		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
				.newInstance();
		docBuilderFactory.setValidating(false);
		docBuilderFactory.setNamespaceAware(true);
		docBuilderFactory.setIgnoringComments(false);
		docBuilderFactory.setIgnoringElementContentWhitespace(true);
		// do not resolve external entities
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

		Document doc = docBuilder.parse(is);
		return doc;
	}
	

	/**
	 * The added slash resolves the name from the classpath root; a missing resource yields null.
	 */
	public static InputStream resourceStream(String resourceName) throws Exception {
		return XMLUtils.class.getResourceAsStream("/" + resourceName);
	}

	/**
	 * Throws when the resource is missing and closes the stream after parsing, ignoring close
	 * errors.
	 */
	public static Document readDocumentFromResource(String resourceName)
	throws Exception {
		InputStream is = null;
		try {
			is = resourceStream(resourceName);
			if (is == null)
				throw new Exception("XML resource not found: " + resourceName);
			return XMLUtils.readDocument(is);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Validates against XML Schema; when the parser asks for an entity whose system id ends with
	 * systemID, the file at schemaFileName is read instead, while other ids get the parser's
	 * default resolution by returning null.
	 */
	public static Document readValidDocument(InputStream is, final String systemID, final String schemaFileName)
	throws Exception {

		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		docBuilderFactory.setValidating(true);
		docBuilderFactory.setNamespaceAware(true);
		docBuilderFactory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage",
				"http://www.w3.org/2001/XMLSchema");
		docBuilderFactory.setIgnoringComments(false);
		docBuilderFactory.setIgnoringElementContentWhitespace(true);
		// do not resolve external entities
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		docBuilder.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(java.lang.String publicId,
					java.lang.String systemId) throws java.io.IOException {
				System.out.println("publicId=" + publicId + ",systemId=" + systemId);
				if (systemId.endsWith(systemID)) {
					return new InputSource(new FileInputStream(schemaFileName));
				} else {
					return null;
				}
			}
		});
		// Warnings are ignored, but any validation error or fatal error is thrown as a
		// SAXException, so parse fails instead of returning an invalid document.
		docBuilder.setErrorHandler(new ErrorHandler() {
			public void warning(SAXParseException e) {
			}

			public void error(SAXParseException e) throws SAXException {
				throw new SAXException(e);
			}

			public void fatalError(SAXParseException e) throws SAXException {
				throw new SAXException(e);
			}
		});

		Document doc = docBuilder.parse(is);
		return doc;
	}
	
	/**
	 * Same setup as the file-based overload, but the matching system id is answered with
	 * schemaStream.
	 */
	public static Document readValidDocument(InputStream is, final String systemID, 
			final InputStream schemaStream) throws Exception {

		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		docBuilderFactory.setValidating(true);
		docBuilderFactory.setNamespaceAware(true);
		docBuilderFactory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage",
				"http://www.w3.org/2001/XMLSchema");
		docBuilderFactory.setIgnoringComments(false);
		docBuilderFactory.setIgnoringElementContentWhitespace(true);
		// do not resolve external entities
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		docBuilder.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(java.lang.String publicId,
					java.lang.String systemId) throws java.io.IOException {
				System.out.println("publicId=" + publicId + ",systemId=" + systemId);
				if (systemId.endsWith(systemID)) {
					return new InputSource(schemaStream);
				} else {
					return null;
				}
			}
		});
		docBuilder.setErrorHandler(new ErrorHandler() {
			public void warning(SAXParseException e) {
			}

			public void error(SAXParseException e) throws SAXException {
				throw new SAXException(e);
			}

			public void fatalError(SAXParseException e) throws SAXException {
				throw new SAXException(e);
			}
		});

		Document doc = docBuilder.parse(is);
		return doc;
	}
	
	/**
	 * name parametresi nokta ile baglanmis birden cok component icerebilir
	 */
	public static NodeList getElementsByTagName2(Element e, String name){
		// Follows a dotted path such as a.b.c: each segment collects e's direct children with that
		// name and the first becomes the next e; the list for the last segment is returned, or
		// null once any segment has no match.
		NodeList nl=null;
		StringTokenizer st = new StringTokenizer(name, ".");
		while(st.hasMoreTokens()){
			String name2 = st.nextToken();
			nl = getElementsByTagName(e, name2);
			if (nl==null)
				return null;
			e = (Element) nl.item(0);
		}
		return nl;
	}

	/**
	 * Single-node form of the dotted path walk, descending through the first matching child per
	 * segment; null if any segment is missing.
	 */
	public static Node getElementByTagName2(Node e, String name){
		Node n = null;
		StringTokenizer st = new StringTokenizer(name, ".");
		while(st.hasMoreTokens()){
			String name2 = st.nextToken();
			n = getElementByTagName(e, name2);
			if (n==null)
				return null;
			e = (Element) n;
		}
		return n;
	}
	
	/**
	 * Unlike DOM's own getElementsByTagName this checks only direct children, and it returns null
	 * rather than an empty list when none match.
	 */
	public static NodeList getElementsByTagName(Element e, String name){
		NodeList_Impl nl = null;
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeName().equals(name)) {
				if(nl==null)
					nl = new NodeList_Impl();				
				nl.add(n);
			}
		}
		return nl;
	}

	/**
	 * Returns the first direct child with that name; if none matches the loop ends with n null, so
	 * null is returned.
	 */
	public static Node getElementByTagName(Node e, String name){
		Node n=null;
		for (n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeName().equals(name)) 
				return n;
		}
		return n;
	}
	
	//Child node value.
	public static String getChildNodeValue(Node n, String name) {
		// Only element children count; the first with the given name is read through getNodeValue,
		// and null is returned if none matches.
		NodeList l=n.getChildNodes();
		int count=l.getLength();
		for(int i=0;i<count;i++){
			n=l.item(i);
			if(n.getNodeType()==Node.ELEMENT_NODE
			   && n.getNodeName().equals(name)){
				return getNodeValue(n);
			}
		}
		return null;
	}

	/**
	 * Non-elements give null; a missing attribute on an element gives the DOM's empty string.
	 */
	public static String getAttributeValue(Node n, String name) {
		if (n instanceof Element)
			return ((Element)n).getAttribute(name);
		else
			return null;
	}

	/**
	 * A node with its own value, such as text or an attribute, returns it; an element returns its
	 * first child's text only when that child is a Text node, else null.
	 */
	public static String getNodeValue(Node n) {
		if (n.getNodeValue() != null)
		  return n.getNodeValue();
		if (n.getFirstChild() instanceof Text)
		  return ((Text)n.getFirstChild()).getNodeValue();
		return null;
	}

	/**
	 * index counts element children only, skipping text and comments: for children text, a, text,
	 * b, index 1 returns b's value.
	 */
	public static String getChildNodeValue(Node n, int index) {
		NodeList l=n.getChildNodes();
		int count=l.getLength();
		int elementIndex = 0;
		for(int i=0;i<count;i++){
			n=l.item(i);
			if(n.getNodeType()==Node.ELEMENT_NODE){
				if(elementIndex == index)
					return getNodeValue(n);
				else
					elementIndex++;
			}
		}
		return null;
	}

	/**
	 * Validates a local sample file, resolving the schema from the classpath resource of the same
	 * name.
	 */
	public static void main(String[] args) throws Exception {
		FileInputStream fis = new FileInputStream("c:\\temp\\t.xml");
		XMLUtils.readValidDocument(fis,"basvuru.xsd",resourceStream("basvuru.xsd"));
	}

}
