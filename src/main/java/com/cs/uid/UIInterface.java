/*
 * Converts a tree of UI components to and from the interface element of a definition, and to and
 * from a compact binary form. In the XML, structure nests part elements by id. part_definitions
 * gives one element per component, whose tag is the component's class and whose attributes are its
 * properties. behavior holds per-component event mappings and a script with an include list.
 * Reading must start with the structure, because part definitions and event mappings find their
 * components by id under the root it builds.
 */
package com.cs.uid;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class UIInterface implements IUIInterface {

  /**
   * The XML reader and writer here and UIDefinition all use these names, so changing one changes
   * the file format in both directions.
   */
  static final String EN_UI           = "ui";                //element name
  static final String EN_INTERFACE    = "interface";         //element name
  static final String EN_STRUCTURE    = "structure";         //element name
  static final String EN_STYLE        = "style";             //element name
  static final String EN_PARTDEFS     = "part_definitions";  //element name
  static final String EN_PROPERTIES   = "properties";        //element name
  static final String EN_PROPERTY     = "property";          //element name
  static final String EN_BEHAVIOR     = "behavior";          //element name
  static final String EN_HANDLERS     = "handlers";          //element name
  static final String EN_EVENTS       = "events";            //element name
  static final String EN_SCRIPT       = "script";            //element name
  static final String EN_PART         = "part";              //element name
  static final String EN_BEANPROPERTY = "beanproperty";      //element name
  
  static final String AN_ID            = "id";               //attribute name
  static final String AN_FOR           = "for";              //attribute name
  static final String AN_NAME          = "name";             //attribute name
  static final String AN_PART          = "part";             //attribute name
  static final String AN_INCLUDE	   = "include";          //attribute name
  
  /**
   * These attributes on a part definition carry the component id and a bean's uri; addProp skips
   * them, so they never become properties.
   */
  static final String PN_DEFINES		= "defines";		 //property name
  static final String PN_URI			= "uri";			 //property name


  /**
   * Set by readStructure or readBinary; write produces nothing while it is null.
   */
  IUIComponent       root            = null;   // component root
  /**
   * When null, no script element is written and the binary form stores -1 in the script's place.
   */
  String             behaviorScript  = null; 
  /**
   * Only readImports replaces this list, and the binary form does not store it.
   */
  ArrayList          imports		 = null;
 
  public UIInterface() {
  }

  /**
   * Returns null both for nodes without an attribute map, such as text nodes, and for a missing
   * attribute.
   */
  static String getAttr(Node n, String attr) {
    if (n.getAttributes() == null)
      return null;
    if (n.getAttributes().getNamedItem(attr) == null)
      return null;
    return n.getAttributes().getNamedItem(attr).getNodeValue();
  }

  /*
   * In DOM, it is not possible to get child by name
  */
  static NodeList getElementsByTagName(Element e, String name) {
    // Only direct children of e are matched by node name: for the children text, part, text, part
    // and the name part, the result is a list of two. The result is null, not an empty list, when
    // e has no children or none match.
    NodeList_Impl nl = null;

    Node n = e.getFirstChild();
    if (n == null)
      return null;

    if (n.getNodeName().equals(name)) {
      nl = new NodeList_Impl();
      nl.add(n);
    }

    while (true) {
      if (n.getNextSibling() == null)
        break;
      n = n.getNextSibling();
      if (n.getNodeName().equals(name)) {
        if (nl == null)
          nl = new NodeList_Impl();
        nl.add(n);
      }
    }

    return nl;
  }

  public static NodeList getElementsByTagName2(Element e, String name) {
    NodeList nl = null;
    // Follows a dot-separated path through the first match at each level: behavior.events finds
    // the first behavior child, then that child's events children. Returns null if any step finds
    // nothing, and also for a name with no tokens.
    StringTokenizer st = new StringTokenizer(name, ".");
    while (st.hasMoreTokens()) {
      String name2 = st.nextToken();
      nl = UIInterface.getElementsByTagName(e, name2);
      if (nl == null)
        return null;
      e = (Element) nl.item(0);
    }
    return nl;
  }

  public IUIComponent getRoot() {
    return root;
  }

  public void setRoot(IUIComponent root) {
    this.root = root;
  }

  public String getBehaviorScript() {
    return behaviorScript;
  }

  public void setBehaviorScript(String script) {
    this.behaviorScript = script;
  }
  
  public void setImports(ArrayList imports) {
	 this.imports = imports;
  }
  
  public ArrayList getImports() {
	  return imports;
  }

  public IUIComponent newComponent() {
    return new UIComponent();
  }

  //----------------------------------------------------------------------------------------------------------------------
  // IUIInterface write
  //----------------------------------------------------------------------------------------------------------------------
  void write(Element intf) throws Exception {
    // With no root component, the interface element is left empty.
    if (root == null)
      return;
    Document doc = intf.getOwnerDocument();

    Element structure = doc.createElement(EN_STRUCTURE);
    Element part_definitions = doc.createElement(EN_PARTDEFS);
    Element behaviors = doc.createElement(EN_BEHAVIOR);

    Element rootPartDefinition = null;
    // The structure nests part elements to mirror the tree and holds only ids; class and
    // properties go into the part definitions.
    writeParts(root, structure);
    intf.appendChild(structure);
    // The root's definition element also contains every descendant's definition, and read takes
    // the first element under part_definitions as the root.
    rootPartDefinition = writePartDefiniton(root, doc);
    writePartDefinitions(root, rootPartDefinition);
    part_definitions.appendChild(rootPartDefinition);

    intf.appendChild(part_definitions);

    writeBehaviors(root, behaviors);
    // The behavior section is left out when it has neither event mappings nor a script.
    if (behaviors.getChildNodes().getLength() > 0) {
      intf.appendChild(behaviors);
    }
  }

  void writeParts(IUIComponent c, Element e) throws Exception {
    Document doc = e.getOwnerDocument();

    Element part = doc.createElement(EN_PART);
    part.setAttribute(AN_ID, c.getID());
    e.appendChild(part);


    for (int i = 0; i < c.getChildCount(); i++) {
      IUIComponent child = c.getChild(i);
      writeParts(child, part);
    }
  }

  void writeEventHandlerMappings(IUIComponent c, Element e) throws Exception {
    IUIHandlers handlers = c.getHandlers();
    Document doc = e.getOwnerDocument();
    if (handlers.getHandlerCount() > 0) {
      
    	// The element name is the class plus Events, so class button gives buttonEvents and every
    	// bean: class gives beanEvents; read ignores this name and uses only the for attribute.
    	String clazz = c.getClazz();
    	if(clazz.startsWith("bean:"))
    		clazz = "bean";
    	
      Element event = doc.createElement(clazz + "Events");
      event.setAttribute(AN_FOR, c.getID());
      e.appendChild(event);
      for (int i = 0; i < handlers.getHandlerCount(); i++) {
        IUIHandler h = handlers.getHandler(i);
        // Each handler becomes an attribute named after its event, with the handler name as its
        // value; handlers without an event name are skipped.
        if (h.getEventName() != null) {
          event.setAttribute(h.getEventName(), h.getHandlerName());
        }
      }
    }

    // Child mappings are appended to the same events element rather than nested, so all components
    // appear as siblings.
    for (int i = 0; i < c.getChildCount(); i++) {
      IUIComponent child = c.getChild(i);
      writeEventHandlerMappings(child, e);
    }
  }
  
	void writeImports(Element scripts) {
		if (imports == null)
			return;
		// Entries are joined with commas, so a and b give a,b; with no entries, no include
		// attribute is written.
		StringBuffer importList = new StringBuffer();
		for (int i = 0; i < imports.size(); i++) {
			if (!importList.toString().equals(""))
				importList.append(",");
			importList.append((String) imports.get(i));
		}
		
		if (!importList.toString().equals(""))
			scripts.setAttribute(AN_INCLUDE, importList.toString());
	}

  void writeBehaviors(IUIComponent c, Element e) throws Exception {
    Document doc = e.getOwnerDocument();

    Element events = doc.createElement(EN_EVENTS);
    // The events element is attached only if some component in the tree has handlers.
    writeEventHandlerMappings(c, events);
    if (events.getChildNodes().getLength() > 0) {
      e.appendChild(events);
    }

    if (behaviorScript != null) {
      Element scripts = doc.createElement(EN_SCRIPT);
      writeImports(scripts);
      // The whole script goes into one CDATA section, which getCode returns unchanged.
      scripts.appendChild(doc.createCDATASection(behaviorScript));
      e.appendChild(scripts);
    }
  }

  Element writePartDefiniton(IUIComponent c, Document doc) {
    Element partDef = null;

    int propCount = c.getProperties().getPropertyCount();
    String tagname = c.getClazz();

    // A class starting with bean: is written as useBean, and the rest of the class after the
    // five-character prefix becomes the uri: bean:x.Y gives uri x.Y.
    if (c.getClazz().startsWith("bean:"))
      tagname = "useBean";

    partDef = doc.createElement(tagname);
    partDef.setAttribute(PN_DEFINES, c.getID());

    if (tagname.equals("useBean")) {
      
    	String uri = c.getClazz().substring(5);
    	partDef.setAttribute(PN_URI,uri);
    	
      // Bean properties become beanproperty child elements holding the value as text, not
      // attributes.
      for (int i = 0; i < propCount; i++) {
        String propName = c.getProperties().getProperty(i).getName();
        String propValue = c.getProperties().getProperty(i).getValue();

        Element beanProp = doc.createElement(EN_BEANPROPERTY);
        beanProp.setAttribute(AN_NAME, propName);
        beanProp.appendChild(doc.createTextNode(propValue));
        partDef.appendChild(beanProp);
      }
      return partDef;
    }

    // For any other class, each property becomes an attribute on the element, next to defines.
    for (int i = 0; i < propCount; i++) {
      partDef.setAttribute(c.getProperties().getProperty(i).getName(), c.getProperties().getProperty(i).getValue());
    }

    return partDef;
  }

  void writePartDefinitions(IUIComponent c, Element e) throws Exception {
    Document doc = e.getOwnerDocument();

    // Recursion passes e on unchanged, so descendants at any depth land directly under the root's
    // definition, in depth-first order.
    for (int i = 0; i < c.getChildCount(); i++) {
      IUIComponent child = c.getChild(i);
      Element partDef = writePartDefiniton(child, doc);

      e.appendChild(partDef);

      writePartDefinitions(child, e);
    }
  }

  //----------------------------------------------------------------------------------------------------------------------
  // IUIInterface read
  //----------------------------------------------------------------------------------------------------------------------

  void read(Element e) throws Exception {
    // A structure child is required and only the first one is read; it has to be read first
    // because part definitions look components up under root.
    NodeList structures = getElementsByTagName(e, EN_STRUCTURE);
    if (structures == null)
      throw new Exception("UI Definition must include at least one structure!.");

    Node structure = structures.item(0);
    readStructure((Element) structure);

    NodeList partDefs = getElementsByTagName(e, EN_PARTDEFS);
    if (partDefs != null) {

      // The first element child of part_definitions is the root's definition; the node type test
      // skips any whitespace text before it.
      Node partDef = partDefs.item(0);
      NodeList partDefChilds = partDef.getChildNodes();
      Node rootPart = null;
      for (int i = 0; i < partDefChilds.getLength(); i++) {
        if (partDefChilds.item(i).getNodeType() == Node.ELEMENT_NODE) {
          rootPart = partDefChilds.item(i);
          break;
        }
      }
      // The root's own attributes are applied first, and then its element children are read as the
      // definitions of the other components.
      readPartDefinition((Element) rootPart, getRoot());
      readPartDefinitions((Element) rootPart);
    }


    NodeList behaviors = getElementsByTagName(e, EN_BEHAVIOR);
    if (behaviors != null && behaviors.getLength() >= 1) {
      Node behavior = behaviors.item(0);
      readBehaviors((Element) behavior);
    }
  }

  public void readStructure(Element e) throws Exception {
    // Only the first part child of structure becomes the root; any further top-level parts are
    // ignored.
    NodeList parts = getElementsByTagName(e, EN_PART);
    if (parts == null)
      throw new Exception("UI Definition must include at least one part!.");

    Node rootn = parts.item(0);
    IUIComponent root = newComponent();

    // The tree is built completely before setRoot, so root changes only when the whole structure
    // was read without error.
    readParts(root, (Element) rootn);
    setRoot(root);
  }

  public void readParts(IUIComponent parent, Element e) throws Exception {
    String id = getAttr(e, AN_ID);
    // A part without an id, at any depth, aborts the read with an exception.
    if (id == null)
      throw new Exception("every part must have an '" + AN_ID + "' attribute!.");


    parent.setID(id);
    NodeList parts = getElementsByTagName(e, EN_PART);
    if (parts == null)
      return;

    // Each nested part becomes a new child of parent in document order and is then read
    // recursively for its own parts.
    for (int i = 0; i < parts.getLength(); i++) {
      Node part = parts.item(i);
      id = getAttr(part, AN_ID);
      if (id == null)
        throw new Exception("every part must have an '" + AN_ID + "' attribute!.");

      IUIComponent c = newComponent();
      c.setID(id);
      parent.add(c);
      readParts(c, (Element) part);
    }

    return;
  }


  public void readPartDefinitions(Element e) throws Exception {
    NodeList partDefList = e.getChildNodes();
    if (partDefList == null)
      return;

    for (int i = 0; i < partDefList.getLength(); i++) {
      Node partDef = partDefList.item(i);
      
      // Non-element nodes are skipped, and so are beanproperty children, which belong to the root
      // definition when it is a useBean.
      if (partDef.getNodeType() != Node.ELEMENT_NODE || partDef.getNodeName().equals(EN_BEANPROPERTY))
    	  continue;
      
      // A definition without defines aborts the read; one whose id root.getChild does not find is
      // skipped without error.
      String partID = getAttr(partDef, PN_DEFINES);
      if (partID == null)
        throw new Exception("every part def must have a '" + PN_DEFINES + "' attribute!.");

      IUIComponent c = root.getChild(partID);
      if (c != null)
        readPartDefinition((Element) partDef, c);
    }
  }

  public void readPartDefinition(Element e, IUIComponent c) throws Exception {    
    IUIProperties props = c.getProperties();

    // Every attribute goes through addProp, which drops defines and uri.
    for (int i = 0; i < e.getAttributes().getLength(); i++) {
      String propName = e.getAttributes().item(i).getNodeName();
      String propValue = e.getAttributes().item(i).getNodeValue();
      addProp(propName, propValue, props);
    }

    // For useBean the class is rebuilt as bean: plus the uri attribute, the reverse of
    // writePartDefiniton; for any other element the tag name becomes the class.
    if (e.getNodeName().equals("useBean")) {
      NodeList beanProperties = e.getChildNodes();

      for (int i = 0; i < beanProperties.getLength(); i++) {
        Node beanProperty = beanProperties.item(i);
        if (beanProperty.getNodeType() != Node.ELEMENT_NODE || !beanProperty.getNodeName().equals(EN_BEANPROPERTY))
          continue;
        String propName = getAttr(beanProperty, AN_NAME);
        String propValue = "";
        // The value is the text only when that text is the single child; an empty element or mixed
        // content gives the empty string.
        if (beanProperty.getChildNodes().getLength() == 1 && (beanProperty.getFirstChild() instanceof Text)) {
          propValue = beanProperty.getFirstChild().getNodeValue();
        }

        addProp(propName, propValue, props);
      }
      c.setClazz("bean:" + e.getAttribute(PN_URI));
      return;
    }
    c.setClazz(e.getNodeName());
  }

  
  void addProp(String propName, String propValue, IUIProperties props) {
	  if(propName.equals(PN_DEFINES))
		  return;
	  if(propName.equals(PN_URI))
		  return;
	  
      // An existing property with the same name is reused, so a repeated name leaves one property
      // holding the last value; a null value is stored as the empty string.
      IUIProperty p = props.getProperty(propName);
      if (p == null) {
        p = props.newProperty();
        p.setName(propName);
        props.add(p);
      }

      p.setValue(propValue == null ? "" : propValue);
  }

  public void readBehaviors(Element e) throws Exception {
    NodeList eventss = getElementsByTagName(e, EN_EVENTS);
    
    if (eventss != null) {
      
          
    	// Only the first events element is read; each element child maps one component, whatever
    	// its tag name.
    	Node events = eventss.item(0);
    
    	for (int i = 0; i < events.getChildNodes().getLength(); i++) {

	      Node eventDef = events.getChildNodes().item(i);
	      if (eventDef.getNodeType() != Node.ELEMENT_NODE)
	        continue;
	
	      String _for = getAttr(eventDef, AN_FOR);
	      if (_for == null)
	        throw new Exception("every '" + EN_HANDLERS + "' must have a '" + AN_FOR + "' attribute!.");
	
	      // Unlike in part definitions, an unknown part id here aborts the read.
	      IUIComponent c = root.getChild(_for);
	      if (c == null)
	        throw new Exception("component with part id '" + _for + "' that is referenced in '"
	            + EN_HANDLERS + "' element not found!.");
	
	      IUIHandlers uihandlers = c.getHandlers();
	
	      for (int j = 0; j < eventDef.getAttributes().getLength(); j++) {
	        Node event = eventDef.getAttributes().item(j);
	        if (event.getNodeName().equals(AN_FOR))
	          continue;
	
	        // Each attribute other than for becomes one handler; UIHandlers.add throws if the
	        // component already has a handler for that event, for example when two mappings name
	        // the same id.
	        IUIHandler h = uihandlers.newHandler();
	        h.setEventName(event.getNodeName());
	        h.setHandlerName(event.getNodeValue());
	        c.getHandlers().add(h);
	      }
	  }
    }

    NodeList scriptCode = getElementsByTagName(e, EN_SCRIPT);
    if (scriptCode != null) {
      
      // Only the first script element is read, and its include list is read before the code.
      readImports(scriptCode.item(0));
      
      behaviorScript = getCode(scriptCode.item(0));
    }
  }
  
  void readImports(Node script) {
	  
	  if (script.getAttributes() == null)
	      return;
	  
	  if (script.getAttributes().getNamedItem(AN_INCLUDE) == null)
	      return;
	  
	  // The list is replaced only when an include attribute exists; StringTokenizer drops empty
	  // pieces, so a,,b gives two entries.
	  imports = new ArrayList();
	  
	  String importList = script.getAttributes().getNamedItem(AN_INCLUDE).getNodeValue();
	  
	  StringTokenizer st = new StringTokenizer(importList, ",");
		while (st.hasMoreTokens()) {
			String include = st.nextToken();
			imports.add(include);
		}
  }


  String getCode(Node root) {
    String code = "";

    NodeList nodes = root.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node n = nodes.item(i);
      
      // A CDATA section is returned as soon as it is found, and any text collected before it is
      // discarded. Without one, the node values of all children are concatenated; element children
      // add nothing because their value is null.
      if( n instanceof CDATASection ) {
    	  return n.getNodeValue();
      }
      
      String nodeValue = n.getNodeValue();
      if (nodeValue != null)
        code = code + nodeValue;
    }
    
    return code;
  }

  boolean isWhiteFully(String s) {
    // True for null, empty or whitespace-only strings, using Character.isWhitespace.
    if(s == null)
      return true;
    if(s.length() < 1)
      return true;
    
    char[] chars = s.toCharArray();
    for(int i =0; i < chars.length; i++) {
     if(!Character.isWhitespace(chars[i]))
       return false;
    }

    return true;
  }

  
  public void readBinary(DataInputStream is) throws Exception {
    // A fresh root replaces the current tree; the layout read here must match writeBinary exactly.
    root = new UIComponent();
    readComponentBinary(root, is);
      short len = is.readShort();
      // -1 means no script follows; any other value only signals that a UTF string comes next.
      if(len != -1)
        behaviorScript = is.readUTF();
  }

  void readComponentBinary(IUIComponent root, DataInputStream is) throws Exception {
    int count = 0;

    // Each component record holds class, id, properties, handlers and children, in that order.
    // Each list is preceded by an unsigned byte count, so it holds 0 to 255 entries.
    String clazz = is.readUTF();
    String ID = is.readUTF();

    root.setClazz(clazz);
    root.setID(ID);


    //read props
    count = is.readUnsignedByte();
    IUIProperties props = root.getProperties();
    for (int i = 0; i < count; i++) {
      String name = is.readUTF();
      String value = is.readUTF();

      IUIProperty p = props.newProperty();
      p.setName(name);
      p.setValue(value);

      props.add(p);
    }

    //read handlers
    count = is.readUnsignedByte();
    IUIHandlers handlers = root.getHandlers();
    for (int i = 0; i < count; i++) {
      String ename = is.readUTF();
      String hname = is.readUTF();

      IUIHandler h = handlers.newHandler();
      h.setEventName(ename);
      h.setHandlerName(hname);
      handlers.add(h);
    }

    //read children
    count = is.readUnsignedByte();
    for (int i = 0; i < count; i++) {
      IUIComponent c = newComponent();
      // Children are read depth-first, and each is added to its parent only after its whole
      // subtree has been read.
      readComponentBinary(c, is);
      root.add(c);
    }
  }

  public void writeComponentBinary(IUIComponent root, DataOutputStream os) throws Exception {
    int count = 0;

    // The field order here is what readComponentBinary expects; writeUTF limits each string to
    // 65535 encoded bytes.
    os.writeUTF(root.getClazz());
    os.writeUTF(root.getID());

    //write props
    IUIProperties props = root.getProperties();
    count = props.getPropertyCount();

    // The count is written as one byte and read back unsigned.
    os.writeByte(count);
    for (int i = 0; i < count; i++) {
      IUIProperty p = props.getProperty(i);
      os.writeUTF(p.getName());
      os.writeUTF(p.getValue());
    }


    //write handlers
    IUIHandlers handlers = root.getHandlers();
    count = handlers.getHandlerCount();

    os.writeByte(count);
    for (int i = 0; i < count; i++) {
      IUIHandler h = handlers.getHandler(i);
      os.writeUTF(h.getEventName());
      os.writeUTF(h.getHandlerName());
    }


    //write children
    count = root.getChildCount();

    os.writeByte(count);
    for (int i = 0; i < count; i++) {
      writeComponentBinary(root.getChild(i), os);
    }
  }

  public void writeBinary(DataOutputStream os) throws Exception {
    writeComponentBinary(root, os);
      // The short is the script's character length cast to short, or -1 when there is no script;
      // the reader only compares it with -1.
      short len = -1 ;
      if(behaviorScript != null)
        len = (short) behaviorScript.length();
      os.writeShort(len);
      if(behaviorScript != null)
        os.writeUTF(behaviorScript);
  }

  /**
   * A minimal NodeList backed by an ArrayList, filled by getElementsByTagName; item throws
   * IndexOutOfBoundsException for an out-of-range index rather than returning null.
   */
  static class NodeList_Impl implements NodeList {
    ArrayList v = new ArrayList();

    public void add(Node n) {
      v.add(n);
    }

    public Node item(int i) {
      return (Node) v.get(i);
    }

    public int getLength() {
      return v.size();
    }
  }
}
