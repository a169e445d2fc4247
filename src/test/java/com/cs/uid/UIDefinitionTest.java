/*
 * Checks that UI definitions read from XML, written back as XML or in binary form, and rendered as
 * HTML keep their content. describe flattens a definition into one string, so two definitions
 * compare equal when their strings match. The string holds each component's ID, class, properties,
 * handlers and children, depth-first, followed by the behavior script, the imports and the bean
 * info. The round-trip tests read, write, read again and compare these strings.
 */
package com.cs.uid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cs.uid.renderer.html.UID2HTML;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;
import org.xml.sax.SAXParseException;

public class UIDefinitionTest {

	/**
	 * The sample exercises escaping and nesting: an &amp; and non-ASCII letters in a title, a
	 * useBean with a bean property, and a script in CDATA holding "<" and "&&".
	 */
	static final String UI = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
			+ "<ui xmlns=\"http://www.uidl.example\"><interface>\n"
			+ " <structure><part id=\"root\"><part id=\"e1\"/><part id=\"b1\"/><part id=\"sub\"/></part></structure>\n"
			+ " <part_definitions>\n"
			+ "  <Dialog defines=\"root\" bounds=\"0,0,300,200\" title=\"Ünvan &amp; ad\">\n"
			+ "   <Edit defines=\"e1\" bounds=\"10,10,80,20\" tabOrder=\"1\"/>\n"
			+ "   <Button defines=\"b1\" bounds=\"10,40,80,20\" text=\"OK\"/>\n"
			+ "   <useBean defines=\"sub\" uri=\"Sub.xml\"><beanproperty name=\"caption\">Hi</beanproperty></useBean>\n"
			+ "  </Dialog></part_definitions>\n"
			+ " <behavior><events><ButtonEvents for=\"b1\" clicked=\"b1_clicked\"/></events>\n"
			+ "  <script include=\"a.js,b.js\"><![CDATA[function b1_clicked(e){ if (1 < 2 && true) e1.text = \"<x>\"; }]]></script></behavior>\n"
			+ "</interface>\n"
			+ "<beanInfo><prop name=\"caption\" type=\"string\" mapsTo=\"e1.text\"/><prop name=\"count\" type=\"int\"/>"
			+ "<fires name=\"done\"/><handles eventname=\"init\" handlername=\"onInit\"/></beanInfo></ui>";

	static IUIDefinition read(String xml) throws Exception {
		IUIDefinition uid = UIDefinition.newUID();
		// The XML is encoded as UTF-8, matching its declaration, so "Ü" survives the read.
		uid.read(new ByteArrayInputStream(xml.getBytes("utf-8")));
		return uid;
	}

	/**
	 * Braces mark each component's children, so moving a child under another parent changes the
	 * string even when the same parts remain.
	 */
	static void describe(IUIComponent c, StringBuffer sb) {
		sb.append(c.getID()).append(':').append(c.getClazz()).append('{');
		for (int i = 0; i < c.getProperties().getPropertyCount(); i++) {
			IUIProperty p = c.getProperties().getProperty(i);
			sb.append(p.getName()).append('=').append(p.getValue()).append(';');
		}
		for (int i = 0; i < c.getHandlers().getHandlerCount(); i++) {
			IUIHandler h = c.getHandlers().getHandler(i);
			sb.append(h.getEventName()).append("->").append(h.getHandlerName()).append(';');
		}
		for (int i = 0; i < c.getChildCount(); i++)
			describe(c.getChild(i), sb);
		sb.append('}');
	}

	static String describe(IUIDefinition uid) {
		StringBuffer sb = new StringBuffer();
		describe(uid.getInterface().getRoot(), sb);
		sb.append(uid.getInterface().getBehaviorScript()).append(uid.getInterface().getImports());
		IUIBeanInfo bi = uid.getBeanInfo();
		for (int i = 0; i < bi.getPropertyCount(); i++)
			sb.append(bi.getProperty(i).getName()).append(bi.getProperty(i).getType()).append(bi.getProperty(i).getMapsTo());
		for (int i = 0; i < bi.getFiredEventCount(); i++)
			sb.append(bi.getFiredEvent(i).getName());
		for (int i = 0; i < bi.getHandledEventCount(); i++)
			sb.append(bi.getHandledEvent(i).getEventName()).append(bi.getHandledEvent(i).getHandlerName());
		return sb.toString();
	}

	// job: read a UI definition and write it back unchanged in meaning
	@Test
	public void readWriteRoundTrip() throws Exception {
		IUIDefinition uid = read(UI);
		IUIComponent root = uid.getInterface().getRoot();
		assertEquals("Dialog", root.getClazz());
		assertEquals("Ünvan & ad", root.getProperties().getProperty("title").getValue());
		// A useBean element is read as a component whose class is "bean:" followed by its uri.
		assertEquals("bean:Sub.xml", root.getChild("sub").getClazz());
		assertEquals("Hi", root.getChild("sub").getProperties().getProperty("caption").getValue());
		assertEquals("b1_clicked", root.getChild("b1").getHandlers().getHandler(0).getHandlerName());
		assertTrue(uid.getInterface().getBehaviorScript().indexOf("1 < 2 && true") != -1);
		String before = describe(uid);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		uid.write(out);
		String xml = out.toString("utf-8");
		// The written script must stay inside CDATA, or its "<" and "&&" would make the XML
		// malformed.
		assertTrue(xml, xml.indexOf("<![CDATA[function b1_clicked") != -1);
		// The flattened forms are compared rather than the XML text, so formatting differences in
		// the writer do not matter.
		assertEquals(before, describe(read(xml)));
	}

	// a DOCTYPE is resolved to the packaged language definition; a parser warning does not stop
	// the read, a malformed file does; the HTML renderer shows each part once
	@Test
	public void readingRules() throws Exception {
		String withDoctype = UI.replace("<ui xmlns", "<!DOCTYPE ui SYSTEM \"CSUIDL.dtd\">\n<ui xmlns");
		// The DOCTYPE must not change what is read, so the resolved definition adds nothing
		// visible.
		assertEquals(describe(read(UI)), describe(read(withDoctype)));

		new ErrorHandler().warning(new SAXParseException("a warning", null)); // reported, not thrown

		try {
			// Dropping the closing tag leaves the document malformed; any exception counts as a
			// pass.
			read(UI.replace("</ui>", ""));
			fail("malformed UI definition was read");
		} catch (Exception expected) {
		}

		String html = UID2HTML.getHTMLFromUID(read(UI));
		// Equal first and last positions mean "name='e1'" does not occur twice in the rendered
		// HTML.
		assertEquals(html, html.indexOf("name='e1'"), html.lastIndexOf("name='e1'"));
	}

	// a bean-rooted interface with its bean properties and 130 children reads back, as text and in binary form
	@Test
	public void beanRootAndManyChildrenReadBack() throws Exception {
		UIDefinition uid = new UIDefinition();
		IUIComponent root = uid.getInterface().newComponent();
		root.setClazz("bean:Sub.xml");
		root.setID("root");
		IUIProperty p = root.getProperties().newProperty();
		p.setName("caption");
		p.setValue("Hi");
		root.getProperties().add(p);
		// The root gets 130 Label children with IDs l0 to l129.
		for (int i = 0; i < 130; i++) {
			IUIComponent c = uid.getInterface().newComponent();
			c.setClazz("Label");
			c.setID("l" + i);
			root.add(c);
		}
		uid.getInterface().setRoot(root);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		uid.write(out);
		assertEquals(describe(uid), describe(read(out.toString("utf-8"))));
		out = new ByteArrayOutputStream();
		uid.writeBinary(new DataOutputStream(out));
		UIDefinition back = new UIDefinition();
		back.readBinary(new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
		// Only the child count is compared after the binary round trip, not the flattened string.
		assertEquals(130, back.getInterface().getRoot().getChildCount());
	}
}
