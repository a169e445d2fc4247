/*
 * Sets appURL to the hello sample and starts the HTML renderer applet through its main on the
 * event thread. It then takes the applet as the first component of the showing "Applet Frame" and
 * presses its get-UI button. The checks are the generated HTML in the first tab, the XML source in
 * the second, and the status bar message. Teardown clears appURL and disposes every window.
 */
package com.cs.uid.renderer.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

// the HTML renderer applet as its standalone main starts it with -DappURL
public class UIRendererAppletTest {
	@After
	public void tearDown() throws Exception {
		System.clearProperty("appURL");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Window[] ws = Window.getWindows();
				for (int i = 0; i < ws.length; i++)
					ws[i].dispose();
			}
		});
	}

	/**
	 * Each tab is a scroll pane whose view is the JTextArea holding that tab's text.
	 */
	static String text(UIRendererApplet applet, int tab) {
		return ((JTextArea) ((JScrollPane) applet.jTabbedPane1.getComponentAt(tab)).getViewport().getView()).getText();
	}

	@Test
	public void loadUIShowsTheHTMLAndTheSource() throws Exception {
		final String url = getClass().getResource("/samples/hello.xml").toString();
		System.setProperty("appURL", url);
		final UIRendererApplet[] applet = new UIRendererApplet[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				UIRendererApplet.main(new String[0]);
				Frame[] fs = Frame.getFrames();
				for (int i = 0; i < fs.length; i++)
					if (fs[i].isShowing() && "Applet Frame".equals(fs[i].getTitle()))
						applet[0] = (UIRendererApplet) ((JFrame) fs[i]).getContentPane().getComponent(0);
				// The URL field is filled from the appURL property.
				assertEquals(url, applet[0].ebURL.getText());
				applet[0].pbGetUI.doClick();
			}
		});
		// invokeAndWait has returned, so the click's work on the event thread is done before these
		// reads.
		assertEquals("UI", applet[0].jTabbedPane1.getTitleAt(0));
		assertEquals("UI Source Code", applet[0].jTabbedPane1.getTitleAt(1));
		String html = text(applet[0], 0);
		assertTrue(html, html.startsWith("<HTML><BODY>") && html.indexOf(">Name:</SPAN>") != -1
				&& html.indexOf("id='edName'") != -1);
		assertTrue(text(applet[0], 1).indexOf("<Edit defines=\"edName\"") != -1);
		assertEquals("Done. UI: " + url, applet[0].statusBar1.getText());
	}
}
