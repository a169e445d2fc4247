/*
 * Keeps three lists in the order entries were added: bean properties, fired events and handled
 * events. It moves them between DOM elements and a compact binary stream. The read methods and
 * readBinary append to whatever the lists already hold rather than replacing it, and write appends
 * new child elements to the given element, so each should run on a fresh object or element to
 * avoid duplicates. Lookups by name scan a list and return the first match. The binary form stores
 * each list as a one-byte count followed by its strings.
 */
package com.cs.uid;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * A markup beaninfo section holder for uidefinition.
 * </p>
 * 
 */
public class UIBeanInfo implements IUIBeanInfo {
	/**
	 * Element names used both when writing child elements and when collecting them in read.
	 */
	static final String EN_BEANINFO = "beanInfo";
	static final String EN_PROP     = "prop";
	static final String EN_FIRES    = "fires";
	static final String EN_HANDLES    = "handles";
	
	/**
	 * Attribute names. Properties and fired events share the name attribute, while handled events
	 * use eventname and handlername instead.
	 */
	static final String AN_TYPE    = "type";
	static final String AN_MAPSTO    = "mapsTo";
	static final String AN_NAME    = "name";
	static final String AN_EVENTNAME = "eventname";
	static final String AN_HANDLERNAME = "handlername";

	/**
	 * Hold IUIBeanProperty, IUIBeanFiredEvent and IUIBeanHandledEvent entries in insertion order,
	 * which is also the order they are written to XML and to the binary stream.
	 */
	ArrayList props = new ArrayList();
	ArrayList firedEvents = new ArrayList();
	ArrayList handledEvents = new ArrayList();

	public UIBeanInfo() {
	}

	public void addProperty(IUIBeanProperty p) {
		props.add(p);
	}

	public void removeProperty(IUIBeanProperty p) {
		// Removes only the first matching entry and does nothing if p is absent.
		props.remove(p);
	}

	public int getPropertyCount() {
		return props.size();
	}
	
	public int getFiredEventsCount() {
		return firedEvents.size();
	}
	
	public int getHandledEventsCount() {
		return handledEvents.size();
	}

	public IUIBeanProperty getProperty(int index) {
		return (IUIBeanProperty) props.get(index);
	}

	/**
	 * Returns the first property in insertion order whose name equals the argument, or null when
	 * none matches. Each stored property needs a non-null name for the comparison to run.
	 */
	public IUIBeanProperty getProperty(String name) {
		for (int i = 0; i < props.size(); i++) {
			IUIBeanProperty p = getProperty(i);
			if (p.getName().equals(name))
				return p;
		}
		return null;
	}

	public IUIBeanProperty newProperty(String name, String type, String mapsTo) {
		return new UIBeanProperty(name, type, mapsTo);
	}
	
	public void addFiredEvent(IUIBeanFiredEvent e) {
		firedEvents.add(e);
	}
	
	public void removeFiredEvent(IUIBeanFiredEvent e) {
		// UIBeanFiredEvent does not override equals, so for that class only the same instance is
		// removed, not another event with an equal name.
		firedEvents.remove(e);
	}
	
	public int getFiredEventCount() {
		return firedEvents.size();
	}
	
	public IUIBeanFiredEvent getFiredEvent(int index) {
		return (IUIBeanFiredEvent)firedEvents.get( index );
	}
	
	public IUIBeanFiredEvent getFiredEvent(String name) {
		for ( int i=0; i<firedEvents.size(); ++i )
			if ( ((IUIBeanFiredEvent)firedEvents.get( i )).getName().equals(name))
				return (IUIBeanFiredEvent)firedEvents.get( i );
		return null;
	}
	
	public IUIBeanFiredEvent newFiredEvent(String name) {
		return new UIBeanFiredEvent(name);
	}
	
	public int getHandledEventCount() {
		return handledEvents.size();
	}
	
	public IUIBeanHandledEvent newHandledEvent(String eventName, String handlerName) {
		return new UIBeanHandledEvent(eventName, handlerName);
	}
	
	public void addHandledEvent(IUIBeanHandledEvent e) {
		handledEvents.add(e);
	}
	
	public void removeHandledEvent(IUIBeanHandledEvent e) {
		handledEvents.remove(e);
	}
	
	public IUIBeanHandledEvent getHandledEvent(int index) {
		return (IUIBeanHandledEvent) handledEvents.get(index);
	}
	
	/**
	 * Matches on the event name only, so if two entries handle the same event the one added first
	 * is returned.
	 */
	public IUIBeanHandledEvent getHandledEvent(String eventName) {
		for ( int i=0; i<handledEvents.size(); ++i ) {
			if (((IUIBeanHandledEvent)handledEvents.get( i )).getEventName().equals( eventName )) {
				return (IUIBeanHandledEvent)handledEvents.get( i );
			}
		}
		return null;
	}

	/**
	 * A null element is ignored. Children are created in the element's own document in the order
	 * properties, fired events, handled events; each call adds new children, so writing twice into
	 * one element repeats them.
	 */
	public void write(Element beanInfo) throws Exception  {
		if ( beanInfo == null )
			return;
		Document doc = beanInfo.getOwnerDocument();
		writeBeanProperties(doc, beanInfo);
		writeBeanFiredEvents(doc, beanInfo);
		writeBeanHandledEvents(doc, beanInfo);
	}
	
	void writeBeanProperties(Document doc, Element beanInfo) {
		for ( int i=0; i<getPropertyCount(); ++i ) {
			Element prop = doc.createElement(EN_PROP);
			IUIBeanProperty p = getProperty(i);
			
			prop.setAttribute(AN_NAME, p.getName());
			// Type and mapsTo become attributes only when set, while name is always written.
			if ( p.getType() != null ) prop.setAttribute(AN_TYPE, p.getType());
			if ( p.getMapsTo() != null ) prop.setAttribute(AN_MAPSTO, p.getMapsTo());
			
			beanInfo.appendChild( prop );
		}
	}
	
	void writeBeanFiredEvents(Document doc, Element beanInfo) {
		for ( int i=0; i<getFiredEventCount(); ++i ) {
			Element fires = doc.createElement(EN_FIRES);
			IUIBeanFiredEvent e = getFiredEvent(i);
			
			fires.setAttribute(AN_NAME, e.getName());
			beanInfo.appendChild( fires );
		}
	}
	
	void writeBeanHandledEvents(Document doc, Element beanInfo) {
		for ( int i=0; i<getHandledEventCount(); ++i ) {
			Element handles = doc.createElement( EN_HANDLES );
			IUIBeanHandledEvent e = getHandledEvent(i);
			handles.setAttribute( AN_EVENTNAME, e.getEventName() );
			handles.setAttribute( AN_HANDLERNAME, e.getHandlerName() );
			beanInfo.appendChild( handles );
		}
	}

	/**
	 * Collects the matching elements for each list in turn and appends the results to the lists
	 * already held.
	 */
	public void read(Element e) throws Exception {
		readBeanProperties(e);
		readBeanFiredEvents(e);
		readBeanHandledEvents(e);
	}
	
	public void readBeanProperties(Element e) throws Exception {
		NodeList propNodes = UIInterface.getElementsByTagName(e, EN_PROP);
		// When the lookup yields no list nothing is added; an empty list simply skips the loop.
		if ( propNodes == null )
			return;
		for ( int i=0; i<propNodes.getLength(); ++i ) {
			Node prop = propNodes.item( i );
			String name = UIInterface.getAttr( prop, AN_NAME );
			String type = UIInterface.getAttr( prop, AN_TYPE );
			String mapsTo = UIInterface.getAttr( prop, AN_MAPSTO );
			addProperty ( newProperty( name, type, mapsTo ) );
		}
	}
	
	public void readBeanFiredEvents(Element e) throws Exception {
		NodeList eventNodes = UIInterface.getElementsByTagName(e, EN_FIRES);
		if ( eventNodes == null )
			return;
		for ( int i=0; i<eventNodes.getLength(); ++i ) {
			Node event = eventNodes.item( i );
			String name = UIInterface.getAttr( event, AN_NAME );
			addFiredEvent( newFiredEvent( name ) );
		}
	}

	public void readBeanHandledEvents(Element e) throws Exception {
		NodeList eventNodes = UIInterface.getElementsByTagName(e, EN_HANDLES);
		if ( eventNodes == null )
			return;
		for ( int i=0; i<eventNodes.getLength(); ++i ) {
			Node event = eventNodes.item( i );
			String eventname = UIInterface.getAttr( event, AN_EVENTNAME );
			String handlername = UIInterface.getAttr( event, AN_HANDLERNAME );
			addHandledEvent( newHandledEvent( eventname, handlername ) );
		}
	}
	
	/**
	 * Reads the layout written by writeBinary in the same order: an unsigned byte count then three
	 * UTF strings per property, a count then one string per fired event, and a count then two
	 * strings per handled event. Entries bypass the add methods and go straight onto the existing
	 * lists.
	 */
	public void readBinary(DataInputStream is) throws Exception
	{
		int count = 0;

		count = is.readUnsignedByte();
		for ( int i=0; i<count; ++i ) {
			String name = is.readUTF();
			String type = is.readUTF();
			String mapsTo = is.readUTF();
			// A null type or mapsTo was stored as an empty string, so after a round trip it comes
			// back as "" rather than null, and writeBeanProperties then emits it as an empty
			// attribute.
			props.add(new UIBeanProperty( name, type, mapsTo));
		}
		
		count = is.readUnsignedByte();
		for (int i = 0; i < count; ++ i) {
			String name = is.readUTF();
			firedEvents.add( new UIBeanFiredEvent(name) );
		}
		
		count = is.readUnsignedByte();
		for (int i = 0; i < count; ++ i) {
			String eventName = is.readUTF();
			String handlerName = is.readUTF();
			handledEvents.add( new UIBeanHandledEvent( eventName, handlerName ) );
		}
	}
	
	public void writeBinary(DataOutputStream os) throws Exception
	{
		int count = 0;

		count = props.size();
		// writeByte keeps only the low 8 bits, so each list must hold at most 255 entries for
		// readBinary to recover the count; for example 300 entries would be read back as 44.
		os.writeByte(count);
		for ( int i=0; i<count; ++i ) {
			IUIBeanProperty p = getProperty(i);
			// The name must be non-null, as writeUTF rejects null; type and mapsTo fall back to
			// empty strings.
			os.writeUTF( p.getName() );
			os.writeUTF( p.getType() == null ? "" : p.getType() );
			os.writeUTF( p.getMapsTo() == null ? "" : p.getMapsTo() );
		}
		
		count = firedEvents.size();
		os.writeByte(count);
		for ( int i=0; i<count; ++i ) {
			IUIBeanFiredEvent e = getFiredEvent( i );
			os.writeUTF( e.getName() );
		}
		
		count = handledEvents.size();
		os.writeByte(count);
		for ( int i=0; i<count; ++i ) {
			IUIBeanHandledEvent e = getHandledEvent( i );
			os.writeUTF( e.getEventName() );
			os.writeUTF( e.getHandlerName() );
		}
	}

	/**
	 * Round trip from the command line: loads a definition, writes it in binary form to a file,
	 * reads that file into a fresh UIDefinition and serializes it through write to a second file.
	 * Any failure after loading is only printed.
	 */
	public static void main(String args[]) throws Exception
	{
		UIDefinition d = (UIDefinition) UIDefinition.fromURL("file:///c:/temp/eThkFrame.xml");
		try {
			DataOutputStream dos = new DataOutputStream(new FileOutputStream("c:\\temp\\binary_uid.txt"));
			d.writeBinary(dos);
			dos.close();

			DataInputStream dis = new DataInputStream(new FileInputStream("c:\\temp\\binary_uid.txt"));
			d = new UIDefinition();
			d.readBinary(dis);

			dos = new DataOutputStream(new FileOutputStream("c:\\temp\\binary_uid2.txt"));
			d.write(dos);
			dos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
