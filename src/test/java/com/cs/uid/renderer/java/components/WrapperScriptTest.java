/*
 * Exercises the component wrappers without the designer: building parts with
 * ComponentWrapper.create, reading and writing properties as text, running a window's script and
 * its handlers, loading a bean from XML, dispatching events and walking the focus order. Steps
 * that show or lay out real windows run on the event thread through invokeAndWait. Wrapper-only
 * steps run on the test thread. The handler helper links a wrapper event to a script function, as
 * code built from a definition would. One test sets ScriptRunTime's shared global scope to
 * read-only and does not reset it.
 */
package com.cs.uid.renderer.java.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cs.ui.formattedEdit.editFormat.EditFormat;
import com.cs.uid.renderer.java.components.event.PropertyChangeEvent;
import com.cs.uid.renderer.java.components.event.TableDataChangedEvent;
import com.cs.uid.renderer.java.runtime.FocusControlPolicy;
import com.cs.uid.renderer.java.runtime.IUIEventListener;
import com.cs.uid.renderer.java.runtime.ScriptRunTime;
import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mozilla.javascript.Scriptable;

public class WrapperScriptTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// calls a script function of a window when an event comes, as the generated classes do
	static IUIEventListener handler(final WindowWrapper w, final String function) {
		// onEvent declares no checked exception here, so a failing script function is rethrown
		// unchecked to whoever fired the event, such as doClick.
		return new IUIEventListener() {
			public void onEvent(UIRunTimeEvent e) {
				try {
					w.executeScriptFunction(function, new Object[] { e });
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		};
	}

	/**
	 * Returns the file's URL string, which newDialog takes. The bean file goes in the same folder
	 * because the host refers to it by the bare uri "SubBean.xml".
	 */
	static String write(File dir, String name, String xml) throws Exception {
		File f = new File(dir, name);
		FileOutputStream os = new FileOutputStream(f);
		os.write(xml.getBytes("utf-8"));
		os.close();
		return f.toURI().toURL().toString();
	}

	// job: a dialog built from wrappers; a click on its button runs the script handler, which changes other parts
	@Test
	public void dialogFromWrappers() throws Exception {
		final DialogWrapper dlg = (DialogWrapper) ComponentWrapper.create("Dialog");
		ComponentWrapper e1 = ComponentWrapper.create("Edit");
		ComponentWrapper b1 = ComponentWrapper.newWrapper("Button");
		ComponentWrapper sp = ComponentWrapper.create("ScrollPane");
		TableWrapper t1 = (TableWrapper) ComponentWrapper.create("Table");
		ComponentWrapper col = ComponentWrapper.create("TableColumn");
		dlg.setPropertyAsText("title", "Test");
		e1.setPropertyAsText("bounds", "10,10,80,20");
		b1.setPropertyAsText("text", "OK");
		col.setPropertyAsText("headerText", "Name");
		t1.addChild(col);
		sp.addChild(t1);
		dlg.addChild(e1);
		dlg.addChild(b1);
		dlg.addChild(sp);
		// Only e1 and t1 are bound as script names; the button is reached only through the event
		// passed to its handler.
		dlg.bindNamedObject("e1", e1);
		dlg.bindNamedObject("t1", t1);
		dlg.executeScript("function b1_clicked(e) { t1.addRow(); t1.setData(0, 0, 'row');"
				+ " e1.setPropertyAsText('text', e.getName() + ' ' + t1.getRowCount()); }");
		// doClick fires "clicked", so b1_clicked runs with the event: it adds one row, writes
		// "row" into cell 0,0, and sets the edit's text to the event name plus the row count,
		// "clicked 1".
		b1.addUIEventListener("clicked", handler(dlg, "b1_clicked"));

		((JButton) b1.getComponent()).doClick();

		// The text properties set before the script ran must read back unchanged.
		assertEquals("Test", dlg.getPropertyAsText("title"));
		assertEquals("10,10,80,20", e1.getPropertyAsText("bounds"));
		assertEquals("OK", b1.getPropertyAsText("text"));
		assertEquals("clicked 1", e1.getPropertyAsText("text"));
		assertEquals("row", t1.getData(0, 0));

		// shown without a parent, and over a part that is not a window
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// _show returns while the dialog is still showing, so the same event-thread step
				// can check it and end it with dlgEnd.
				dlg._show(null);
				assertTrue(((JDialog) dlg.getComponent()).isShowing());
				assertSame(dlg.getFocusControlPolicy(), ((JDialog) dlg.getComponent()).getFocusTraversalPolicy());
				dlg.dlgEnd(DialogWrapper.OK);
				DialogWrapper dlg2 = new DialogWrapper();
				dlg2.setLocation(new Point(120, 80));
				// The owner given is no window, and the location set before showing must be kept
				// as 120,80.
				dlg2._show(new MDIChildFrameWrapper());
				assertEquals(new Point(120, 80), ((JDialog) dlg2.getComponent()).getLocation());
				dlg2.dlgEnd(DialogWrapper.CANCEL);
			}
		});
		// The result passed to dlgEnd is still readable after the dialog has ended.
		assertEquals(DialogWrapper.OK, dlg.getModalResult());
	}

	// job: a bean in a window; its bean properties map to its parts and the events it handles reach its script
	@Test
	public void beanInWindow() throws Exception {
		File dir = tmp.newFolder();
		// caption maps to l1.text, and beforeShow is handled by onShow, which appends "!" to the
		// caption.
		write(dir, "SubBean.xml", "<ui><interface><structure><part id=\"root\"><part id=\"l1\"/></part></structure>"
				+ "<part_definitions><Bean defines=\"root\" bounds=\"0,0,200,40\"><Label defines=\"l1\" bounds=\"0,0,100,20\"/></Bean></part_definitions>"
				+ "<behavior><script><![CDATA[function onShow(e) { l1.setPropertyAsText('text', getCaption() + '!'); }]]></script></behavior>"
				+ "</interface><beanInfo><prop name=\"caption\" type=\"string\" mapsTo=\"l1.text\"/>"
				+ "<handles eventname=\"beforeShow\" handlername=\"onShow\"/></beanInfo></ui>");
		String url = write(dir, "HostDlg.xml", "<ui><interface><structure><part id=\"root\"><part id=\"sub\"/></part></structure>"
				+ "<part_definitions><Dialog defines=\"root\" title=\"Host\" bounds=\"0,0,300,100\">"
				+ "<useBean defines=\"sub\" uri=\"SubBean.xml\"><beanproperty name=\"caption\">Hello</beanproperty></useBean>"
				+ "</Dialog></part_definitions></interface></ui>");

		DialogWrapper dlg = ComponentWrapper.newDialog(url);
		// The parts of the loaded definition are public fields named by their part ids, read here
		// through reflection.
		BeanWrapper sub = (BeanWrapper) dlg.getClass().getField("sub").get(dlg);
		JLabel label = (JLabel) ((ComponentWrapper) sub.getClass().getField("l1").get(sub)).getComponent();
		// The beanproperty "Hello" sets caption, and through its mapping also the label's text.
		assertEquals("Hello", sub.getPropertyAsText("caption"));
		assertEquals("Hello", label.getText());

		// The host's beforeShow reaches the bean's onShow: getCaption() gives "Hello", so the
		// label becomes "Hello!".
		dlg.fireBeforeShow();
		assertEquals("Hello!", label.getText());
	}

	// property values as text: colours, fonts, booleans, numbers, enumerations and a lookup edit's format (rectangles: dialogFromWrappers)
	@Test
	public void propertyConversions() throws Exception {
		ComponentWrapper l = ComponentWrapper.create("Label");
		// Colours are written as "red,green,blue" and give the same text back.
		l.setPropertyAsText("foreground", "10,20,30");
		assertEquals(new Color(10, 20, 30), l.getProperty("foreground"));
		assertEquals("10,20,30", l.getPropertyAsText("foreground"));
		// Fonts are written as "name,style,size"; "bold" becomes Font.BOLD.
		l.setPropertyAsText("font", "Dialog,bold,14");
		assertEquals(new Font("Dialog", Font.BOLD, 14), l.getProperty("font"));
		// Alignment words map to SwingConstants values and back to the same word.
		l.setPropertyAsText("alignment", "center");
		assertEquals(Integer.valueOf(SwingConstants.CENTER), l.getProperty("alignment"));
		assertEquals("center", l.getPropertyAsText("alignment"));
		l.setPropertyAsText("visible", "false");
		assertEquals(Boolean.FALSE, l.getProperty("visible"));

		ComponentWrapper b = ComponentWrapper.create("Button");
		b.setPropertyAsText("tabOrder", "7");
		assertEquals(Integer.valueOf(7), b.getProperty("tabOrder"));
		assertEquals("7", b.getPropertyAsText("tabOrder"));

		ComponentWrapper le = ComponentWrapper.create("LookupEdit");
		// The expected value is parsed from the same text, so this holds only if EditFormat
		// compares by content.
		le.setPropertyAsText("format", "PLAIN,left,10,none");
		assertEquals(EditFormat.getEditFormatFromString("PLAIN,left,10,none"), le.getProperty("format"));
	}

	// each tab page lays out its own child; a button whose image is missing still opens, without an icon
	@Test
	public void tabPagesAndMissingImage() throws Exception {
		// Each page holds its own edit; laying out p1 at 200x100 must make e1 fill the whole page.
		TabPageWrapper p1 = new TabPageWrapper();
		TabPageWrapper p2 = new TabPageWrapper();
		EditWrapper e1 = new EditWrapper();
		p1.addChild(e1);
		p2.addChild(new EditWrapper());
		JPanel panel = (JPanel) p1.getComponent();
		panel.setSize(200, 100);
		panel.doLayout();
		assertEquals(panel.getSize(), ((Component) e1.getComponent()).getSize());

		ButtonWrapper b = new ButtonWrapper();
		// An image file that does not exist must leave the button without an icon, not throw.
		b.setImage("missing.gif");
		assertNull(((JButton) b.getComponent()).getIcon());
	}

	// events reach the listeners of their name only, until removed; property and table changes carry their details
	@Test
	public void eventDispatch() throws Exception {
		final ArrayList got = new ArrayList();
		IUIEventListener l = new IUIEventListener() {
			public void onEvent(UIRunTimeEvent e) {
				got.add(e);
			}
		};
		ComponentWrapper b = ComponentWrapper.create("Button");
		// Only "propertyChanged" is listened to, so setting the text gives exactly one event,
		// naming "text", with b as source.
		b.addUIEventListener("propertyChanged", l);
		b.setPropertyAsText("text", "A");
		assertEquals(1, got.size());
		PropertyChangeEvent pce = (PropertyChangeEvent) got.get(0);
		assertEquals("propertyChanged", pce.getName());
		assertEquals("text", pce.getPropertyName());
		assertSame(b, pce.getSource());
		((JButton) b.getComponent()).doClick(); // no listener for "clicked"
		assertEquals(1, got.size());
		// After removal a further change reaches nobody, and the count stays 1.
		b.removeUIEventListener("propertyChanged", l);
		b.setPropertyAsText("text", "B");
		assertEquals(1, got.size());

		// addRow may also fire events, so only the last event is checked: the one from setData on
		// cell 0,0.
		TableWrapper t = (TableWrapper) ComponentWrapper.create("Table");
		t.addChild(ComponentWrapper.create("TableColumn"));
		t.addUIEventListener("dataChanged", l);
		t.addRow();
		t.setData(0, 0, "x");
		TableDataChangedEvent tce = (TableDataChangedEvent) got.get(got.size() - 1);
		assertEquals("dataChanged", tce.getName());
		assertEquals(0, tce.getRow());
		assertEquals(0, tce.getColumn());
		assertEquals(0, tce.getType());
		t.addUIEventListener("clicked", l);
		// A click is dispatched straight to the JTable at 1,1 with a click count of 1 and must
		// arrive as a "clicked" event.
		t.getTable().dispatchEvent(new MouseEvent(t.getTable(), MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		assertEquals("clicked", ((UIRunTimeEvent) got.get(got.size() - 1)).getName());
	}

	// script errors reach the caller with the script's message; a missing function is an error;
	// scripts of a window can not add to the shared global scope once it is read-only
	@Test
	public void scriptErrorsAreReported() throws Exception {
		DialogWrapper dlg = (DialogWrapper) ComponentWrapper.create("Dialog");
		// fails throws a string built at run time; leak assigns an undeclared name, which plain
		// JavaScript puts in the global scope.
		dlg.executeScript("function fails() { throw 'broken ' + 1; } function leak() { leaked = 1; }");
		try {
			dlg.executeScriptFunction("fails", new Object[0]);
			fail("script error swallowed");
		} catch (Exception ex) {
			// The message must carry the evaluated text "broken 1", which shows it comes from the
			// running script.
			assertTrue(ex.toString(), ex.toString().indexOf("broken 1") != -1);
		}
		try {
			dlg.executeScriptFunction("missing", new Object[0]);
			fail("missing script function not reported");
		} catch (Exception ex) {
			assertTrue(ex.getMessage().indexOf("missing") != -1);
		}
		try {
			// A script that does not parse must throw from executeScript itself.
			dlg.executeScript("function (");
			fail("syntax error not reported");
		} catch (Exception expected) {
		}

		// Once the global scope is read-only, leak's assignment must not create "leaked" there.
		ScriptRunTime.getGlobal().setReadOnly(true); // as the first window leaves it
		dlg.executeScriptFunction("leak", new Object[0]);
		assertSame(Scriptable.NOT_FOUND, ScriptRunTime.getGlobal().get("leaked", ScriptRunTime.getGlobal()));
	}

	// the focus moves through the controls in tab order, skipping disabled ones and wrapping around
	@Test
	public void tabOrder() throws Exception {
		// Three buttons at x 0, 60 and 120 are registered in the order 2, 0, 1, unlike their
		// insertion and position, so the checks below follow the policy's own order.
		final FrameWrapper f = (FrameWrapper) ComponentWrapper.create("Frame");
		final ComponentWrapper[] b = new ComponentWrapper[3];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					for (int i = 0; i < 3; i++) {
						b[i] = ComponentWrapper.create("Button");
						b[i].setPropertyAsText("bounds", (i * 60) + ",10,50,20");
						f.addChild(b[i]);
					}
					f.getFocusControlPolicy().add(b[2]);
					f.getFocusControlPolicy().add(b[0]);
					f.getFocusControlPolicy().add(b[1]);
					f.setPropertyAsText("size", "300,100");
					((JFrame) f.getComponent()).setVisible(true);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		});
		// The frame is disposed on the event thread even when an assertion fails.
		try {
			FocusControlPolicy p = f.getFocusControlPolicy();
			JFrame frame = (JFrame) f.getComponent();
			Component c0 = (Component) b[0].getComponent(), c1 = (Component) b[1].getComponent(), c2 = (Component) b[2].getComponent();
			assertSame(frame.getFocusTraversalPolicy(), p);
			// Order 2, 0, 1: first is b2, after b2 comes b0, after b1 it wraps to b2, and before
			// b2 it wraps back to b1.
			assertSame(c2, p.getFirstComponent(frame));
			assertSame(c0, p.getComponentAfter(frame, c2));
			assertSame(c2, p.getComponentAfter(frame, c1));
			assertSame(c1, p.getComponentBefore(frame, c2));
			b[0].setPropertyAsText("enabled", "false");
			// With b0 disabled, the step after b2 skips it and lands on b1.
			assertSame(c1, p.getComponentAfter(frame, c2));
		} finally {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					((JFrame) f.getComponent()).dispose();
				}
			});
		}
	}
}
