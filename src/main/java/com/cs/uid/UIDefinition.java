/*
 * Holds one UI definition made of an interface part and a bean-info part, and moves it to and from
 * XML or a binary stream. Reading XML parses the stream into a DOM, passes the first interface
 * child of the root element to the interface object, and passes the first beanInfo child, if any,
 * to the bean-info object. Writing XML builds the same shape and serializes it as UTF-8. The
 * binary form puts the interface before the bean info, and reading must keep that order.
 */
package com.cs.uid;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UIDefinition implements IUIDefinition {
  

  /**
   * Every parse in getDocument uses these, so the same entity resolver and error handler apply to
   * all definitions read through this class.
   */
  static final UIDEntityResolver resolver   = new UIDEntityResolver();
  static final ErrorHandler      errorhandler = new ErrorHandler();


  /**
   * Both parts are created with the definition; read and readBinary fill them in place, and the
   * getters return these same objects.
   */
  UIBeanInfo                     bi         = new UIBeanInfo();
  UIInterface                    intf       = new UIInterface();


  public UIDefinition() {
  }

  static public IUIDefinition newUID() {
    return new UIDefinition();
  }

  /**
   * The stream is closed in finally even when parsing fails; an error while closing is only
   * printed, so the caller sees the parse result or the parse exception.
   */
  static public IUIDefinition fromURL(String ui_url) throws Exception {
    InputStream is = null;
    try {
      URL url = new URL(ui_url);
      IUIDefinition uid = UIDefinition.newUID();
      uid.read(is = url.openStream());
      return uid;
    } finally {
      if (is != null)
        try {
          is.close();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
    }
  }

  static public Document getDocument(InputStream in) throws Exception {

    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();

    // Non-validating, namespace-aware and keeping comments; getNodeName in the readers therefore
    // returns qualified names, prefix included.
    docBuilderFactory.setValidating(false);
    docBuilderFactory.setNamespaceAware(true);
    docBuilderFactory.setIgnoringComments(false);
    docBuilderFactory.setIgnoringElementContentWhitespace(true);

    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
    docBuilder.setErrorHandler(errorhandler);
    docBuilder.setEntityResolver(resolver);

    Document doc = docBuilder.parse(in);
    return doc;
  }

  static void write(Document doc, OutputStream os) throws Exception {
    OutputStreamWriter osw = new OutputStreamWriter(os, "utf-8");
    PrintWriter pw = new PrintWriter(osw);
    // The XML declaration is printed by hand, then DOMWriter prints the tree starting from an
    // empty indent.
    pw.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
    DOMWriter writer = new DOMWriter(pw, true);
    writer.print(doc, "");
  }

  public IUIBeanInfo getBeanInfo() {
    return bi;
  }

  public IUIInterface getInterface() {
    return intf;
  }


  //----------------------------------------------------------------------------------------------------------------------
  // IO
  //----------------------------------------------------------------------------------------------------------------------
  public void readBinary(DataInputStream is) throws Exception {
    // The interface record comes first and the bean info second, mirroring writeBinary.
    intf.readBinary(is);
    bi.readBinary(is);
  }

  public void writeBinary(DataOutputStream os) throws Exception {
    intf.writeBinary(os);
    bi.writeBinary(os);
  }

  public void read(InputStream is) throws Exception {
    Document doc = getDocument(is);
    Element ui = doc.getDocumentElement();

    // Only direct children of the root element are searched, and only the first interface element
    // is used.
    NodeList interfaces = UIInterface.getElementsByTagName(ui, UIInterface.EN_INTERFACE);

    Node _interface = interfaces.item(0);
    intf.read((Element) _interface);


    NodeList beanInfos = UIInterface.getElementsByTagName(ui, "beanInfo");
    // beanInfo is optional: getElementsByTagName returns null when there is no such child, and the
    // bean info is then left as it was.
    if (beanInfos != null) {
      bi.read((Element) beanInfos.item(0));
    }
  }

  public void write(OutputStream os) throws Exception {
    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
    Document doc = docBuilder.newDocument();

    // The root ui element gets a default namespace, the XML Schema instance namespace and a schema
    // location naming CSUIDL.xsd.
    Element ui = doc.createElement(UIInterface.EN_UI);
    ui.setAttribute("xmlns", "http://www.uidl.example");
    ui.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
    ui.setAttribute("xsi:schemaLocation", "http://www.uidl.example CSUIDL.xsd");
    doc.appendChild(ui);

    Element _interface = doc.createElement(UIInterface.EN_INTERFACE);
    ui.appendChild(_interface);
    intf.write(_interface);
    // beanInfo is written only when there is at least one property, fired event or handled event,
    // and read treats the element as optional.
    if (bi.getPropertyCount() > 0 || bi.getFiredEventCount() > 0 || bi.getHandledEventCount() > 0) {
      Element beanInfo = doc.createElement("beanInfo");
      ui.appendChild(beanInfo);
      bi.write(beanInfo);
    }

    write(doc, os);
  }
}
