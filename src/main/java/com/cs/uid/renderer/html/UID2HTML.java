/*
 * Converts a UI definition into an HTML page string. The root becomes a Panel container, and
 * createSubNodes then turns each child into an element through newElement. newElement dispatches
 * on the mapped Swing class name to createTable, createTabbedPane or createElement, which copy
 * properties and recurse into container classes. HtmlUI then renders the tree, and the result is
 * wrapped in HTML and BODY tags.
 */
package com.cs.uid.renderer.html;

import com.cs.uid.IUIComponent;
import com.cs.uid.IUIDefinition;
import com.cs.uid.IUIHandler;
import com.cs.uid.IUIHandlers;
import com.cs.uid.IUIProperties;
import com.cs.uid.IUIProperty;

import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class UID2HTML {
	public final static Object[] defaultComboData={"item 1","item 2","item 3","item 4","item 5","item 6","...","item 100"};
	public static String getHTMLFromUID(IUIDefinition uid) throws Exception {
		HtmlUI ui=new HtmlUI();
		// The root is always built as a Panel container with a null id, whatever class the
		// definition root has; only its properties, such as bounds, are copied from it.
		IHtmlContainer rootContainer=(IHtmlContainer)newElement("Panel",null);
		ui.setRoot(rootContainer);
		IUIComponent root=uid.getInterface().getRoot();
		String id=root.getID();
		populateProperties(rootContainer,root);
		createSubNodes(root,rootContainer);
        String code="<HTML><BODY>";
		String body;
		// Example: a root with bounds "0,0,300,200" and one Label child with text "Name" and
		// bounds "10,10,50,20" yields two nested absolute SPANs with "Name" inside the inner one.
		body=ui.getCode();
		if (body!=null) {
			code+=body;
		}
		code+="</BODY></HTML>";
		return code;
	}
	static void mapHandlers(JComponent p,IUIComponent c) {
		IUIHandlers handlers=c.getHandlers();
		for (int i=0;i<handlers.getHandlerCount();i++) {
			IUIHandler h=handlers.getHandler(i);
			String eventName=h.getEventName();
		}
	}



	/**
	 * Children are converted and added in definition order. A child without a class stops the
	 * whole conversion with a RuntimeException that names its id.
	 */
	static void createSubNodes(IUIComponent root,IHtmlContainer container) throws Exception {
		for (int i=0;i<root.getChildCount();i++) {
			IUIComponent c=root.getChild(i);
			String clazz=c.getClazz();
			if (clazz==null) {
				throw new RuntimeException("no class attribute in component '"+c.getID()+"' !.");
			}
			IHtmlElement e=newElement(c);
			container.add(e);
		}
	}

	/**
	 * A combo box gets a one-entry model holding the component id, matching the single option the
	 * HTML Combo renders.
	 */
	static void addToParent(JComponent parent,JComponent sc,IUIComponent c) {
		parent.add(sc);
		if (sc instanceof JComboBox) {
			JComboBox cmb=(JComboBox)sc;
			cmb.setModel(new DefaultComboBoxModel(new Object[] {c.getID()}));
		}
	}

	static String getText(IUIComponent c) {
		return getProp(c,"text");
	}
	/**
	 * Returns null both when the property is absent and when its value is null, so callers test
	 * one condition.
	 */
	static String getProp(IUIComponent c,String prop) {
		if (c.getProperties().getProperty(prop)==null) return null;
		if (c.getProperties().getProperty(prop).getValue()==null) return null;
		return c.getProperties().getProperty(prop).getValue();
	}
	/**
	 * Matching is exact and case-sensitive; any other class yields an empty string rather than
	 * null.
	 */
	static String mapClazz(String clazz) {
		if (clazz.equals("Edit")) return "javax.swing.JTextField";
		if (clazz.equals("Label")) return "javax.swing.JLabel";
		if (clazz.equals("Panel")) return "javax.swing.JPanel";
		if (clazz.equals("Button")) return "javax.swing.JButton";
		if (clazz.equals("Combo")) return "javax.swing.JComboBox";
		if (clazz.equals("CheckBox")) return "javax.swing.JCheckBox";
		if (clazz.equals("Table")) return "javax.swing.JTable";
		if (clazz.equals("TabbedPane")) return "javax.swing.JTabbedPane";
		if (clazz.equals("TabbedPage")) return "javax.swing.JPanel";
		return "";
	}

	static void populateProperties(IHtmlElement e,IUIComponent c) {
		IUIProperties props=c.getProperties();
		for (int i=0;i<props.getPropertyCount();i++) {
			IUIProperty p=props.getProperty(i);
			mapProperty(e,c,p);
		}
	}

	/**
	 * Names and values are copied verbatim. A failure is printed with the component id and
	 * property name and then swallowed, so the remaining properties are still copied.
	 */
	static void mapProperty(IHtmlElement e,IUIComponent c,IUIProperty p) {
		try {
			IHtmlProperty hp=e.getProperties().newProperty();
			hp.setName(p.getName());
			hp.setValue(p.getValue());
			e.getProperties().add(hp);
		}
		catch (Exception ex) {
			System.out.println("exception when setting "+c.getID()+"."+p.getName());
			ex.printStackTrace();
		}

	}


	/**
	 * Table counts as a container, so its columns become child elements; a null class throws
	 * NullPointerException.
	 */
	static boolean isContainer(String clazz) {
		if (clazz.equals("TabbedPage") ||
			clazz.equals("TabbedPane") ||
			clazz.equals("Panel") ||
			clazz.equals("Table") ) return true;
		return false;
	}
	static boolean isContainer(IUIComponent uic) {
		return isContainer(uic.getClazz());
	}
	/**
	 * Returns a container named and classed after the component; newElement then copies its
	 * properties and adds its columns through createSubNodes.
	 */
	static IHtmlContainer createTable(IUIComponent uic) {
		IHtmlContainer table=null;
		try {
			table=new HtmlContainer(uic.getID(),uic.getClazz());
			if (table!=null) return table;
			Vector colNames=new Vector();
			for (int i=0;i<uic.getChildCount();i++) {
				IUIComponent column=uic.getChild(i);
				if (isContainer(column)) {
					throw new IllegalArgumentException("a table column can not be a container!.");
				}
				String header=getProp(column,"headerText");
				if (header==null) {
					throw new IllegalArgumentException("a table column must have a 'headerText' attribute!.");
				}
				colNames.add(header);
			}
			Vector data=new Vector();
			Vector data1=new Vector();
			Vector data2=new Vector();
			for (int i=0;i<colNames.size();i++) {
				data1.add("");
				data2.add("");
			}
			data.add(data1);
			data.add(data2);
			return table;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return table;
		}
	}
	/**
	 * Every page needs a text property. A missing one is printed, not propagated, and the
	 * container is still returned. The pages reach the container through the createSubNodes call
	 * in newElement.
	 */
	static IHtmlContainer createTabbedPane(IUIComponent uic) {
		IHtmlContainer tab=null;
		try {
			tab=new HtmlContainer(uic.getID(),uic.getClazz());
			for (int i=0;i<uic.getChildCount();i++) {
				IUIComponent page=uic.getChild(i);
				String text=getText(page);
				if (text==null) {
					throw new IllegalArgumentException("a tabbed page must have a 'text' attribute!.");
				}
				createElement(page);
			}
			return tab;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return tab;
		}
	}
	/**
	 * Passes the original class, not the mapped Swing name, so HtmlElement.toString2 sees Label,
	 * Edit or Combo. Properties are copied before any recursion into children.
	 */
	static IHtmlElement createElement(IUIComponent uic) throws Exception {
		IHtmlElement e=newElement(uic.getClazz(),uic.getID());
		populateProperties(e,uic);
		if (e instanceof IHtmlContainer) {
			createSubNodes(uic,(IHtmlContainer)e);
		}
		return e;
	}
	static IHtmlElement newElement(IUIComponent uic) throws Exception {
		IHtmlElement e=null;
		String clazz=uic.getClazz();
		String id=uic.getID();
		// The mapped name only chooses the branch; an unknown class maps to an empty string and
		// takes the createElement path with its original class.
		clazz=mapClazz(clazz);
		if (clazz==null) {
			throw new RuntimeException("unknown component class: "+clazz);
		}
		try {
			if (clazz.equals("javax.swing.JTable")) {
				e=createTable(uic);
			}
			else if (clazz.equals("javax.swing.JTabbedPane")) {
				e=createTabbedPane(uic);
			}
			else {
				// Returns at once because createElement has already copied properties and
				// children, so the steps below run only for tables and tabbed panes.
				return createElement(uic);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
		populateProperties(e,uic);
		if (e instanceof IHtmlContainer) {
			createSubNodes(uic,(IHtmlContainer)e);
		}
		return e;
	}



	/**
	 * Builds an HtmlContainer for the four container classes and an HtmlElement for any other
	 * class. A failure is printed, and whatever was assigned, possibly null, is returned.
	 */
	static IHtmlElement newElement(String clazz,String name) {
		IHtmlElement e=null;
		try {
			if (isContainer(clazz)) {
				e=new HtmlContainer(name,clazz);
			}
			else {
				e=new HtmlElement(name,clazz);
			}
			e.setID(name);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return e;
	}
	/**
	 * Needs at least four comma-separated integers; extra tokens are ignored, and consecutive
	 * commas count as one separator. Fewer tokens throw NoSuchElementException, and a non-integer
	 * or space-padded token throws NumberFormatException.
	 */
	static Rectangle rectFromString(String bounds) {
		StringTokenizer st=new StringTokenizer(bounds,",");
		int x=Integer.valueOf(st.nextToken()).intValue();
		int y=Integer.valueOf(st.nextToken()).intValue();
		int w=Integer.valueOf(st.nextToken()).intValue();
		int h=Integer.valueOf(st.nextToken()).intValue();
		return new Rectangle(x,y,w,h);
	}
}
