/*
 * Sets appURL and starts the Java renderer applet through its main, then presses its get-UI button
 * on a later event. The test polls until the UI frame titled "Hello" appears and the applet
 * records its current URL, disposing any showing JDialog each round so message boxes do not hold
 * up the run. It ends by checking the rendered text field. The look and feel captured when the
 * test instance is built is restored in teardown.
 */
package com.cs.uid.renderer.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

// the Java renderer applet as its standalone main starts it with -DappURL
public class UIRendererAppletTest {
	LookAndFeel laf = UIManager.getLookAndFeel();

	@After
	public void tearDown() throws Exception {
		System.clearProperty("appURL");
		UIManager.setLookAndFeel(laf);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Window[] ws = Window.getWindows();
				for (int i = 0; i < ws.length; i++)
					ws[i].dispose();
			}
		});
	}

	@Test
	public void getUIRunsTheUIAtAppURL() throws Exception {
		String url = getClass().getResource("/samples/hello.xml").toString();
		System.setProperty("appURL", url);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				UIRendererApplet.main(new String[0]);
			}
		});
		final Frame af = UIRendererFrameTest.frame("Applet Frame");
		final UIRendererApplet applet = (UIRendererApplet) ((javax.swing.JFrame) af).getContentPane().getComponent(0);
		assertEquals(url, applet.ebURL.getText());
		// invokeLater because the click leads to modal message boxes that would block
		// invokeAndWait.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				applet.pbGetUI.doClick();
			}
		});
		// the applet's own message boxes come before and after the UI
		Frame ui = null;
		// Up to 200 rounds of 100 ms; both the frame and a non-empty currURL are needed before
		// stopping.
		for (int n = 0; n < 200 && (ui == null || applet.currURL.length() == 0); n++) {
			Window[] ws = Window.getWindows();
			for (int i = 0; i < ws.length; i++)
				if (ws[i] instanceof JDialog && ws[i].isShowing())
					ws[i].dispose();
			ui = UIRendererFrameTest.frame("Hello");
			Thread.sleep(100);
		}
		assertNotNull(ui);
		assertEquals(url, applet.currURL);
		List edits = new ArrayList();
		UIRendererFrameTest.find(ui, JTextField.class, edits);
		// The first text field in the rendered UI holds the sample's "World".
		assertEquals("World", ((JTextField) edits.get(0)).getText());
	}
}
