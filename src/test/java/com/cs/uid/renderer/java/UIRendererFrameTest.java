/*
 * Drives UIRendererFrame as a user does: browse or type a UI definition path, then "Load UI".
 * user.home is pointed at a temporary folder before the frame is built, so the chooser starts
 * there and the recent-file list is written under it. The helpers collect components recursively,
 * poll windows for a component type, and find a showing frame by title; the other renderer tests
 * reuse them. Teardown restores user.home and disposes every window.
 */
package com.cs.uid.renderer.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// UIRendererFrame driven as a user does: browse or type a UI definition, "Load UI"
public class UIRendererFrameTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	String oldHome;
	UIRendererFrame f;

	@Before
	public void setUp() throws Exception {
		oldHome = System.getProperty("user.home");
		// Set before the frame is created, since the test later reads csuid/renderer.mru.ini from
		// this folder.
		System.setProperty("user.home", tmp.getRoot().getPath());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				f = new UIRendererFrame();
				f.setSize(400, 90);
				f.setVisible(true);
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		System.setProperty("user.home", oldHome);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Window[] ws = Window.getWindows();
				for (int i = 0; i < ws.length; i++)
					ws[i].dispose();
			}
		});
	}

	/**
	 * Collects every match depth first, a parent before its children, including components that
	 * are not showing.
	 */
	static void find(Container c, Class type, List found) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (type.isInstance(cs[i]))
				found.add(cs[i]);
			if (cs[i] instanceof Container)
				find((Container) cs[i], type, found);
		}
	}

	// the first showing window holding a component of the type
	static Component waitFor(Class type) throws Exception {
		// Polls 100 times at 100 ms; a window counts only while it is showing.
		for (int n = 0; n < 100; n++) {
			Window[] ws = Window.getWindows();
			for (int i = 0; i < ws.length; i++) {
				List found = new ArrayList();
				find(ws[i], type, found);
				if (ws[i].isShowing() && !found.isEmpty())
					return (Component) found.get(0);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window with a " + type.getName());
	}

	static Frame frame(String title) {
		Frame[] fs = Frame.getFrames();
		for (int i = 0; i < fs.length; i++)
			if (fs[i].isShowing() && title.equals(fs[i].getTitle()))
				return fs[i];
		return null;
	}

	@Test
	public void browseLoadShowsTheUIAndRemembersIt() throws Throwable {
		final File xml = new File(getClass().getResource("/samples/hello.xml").toURI());
		// invokeLater because the file chooser is modal and would block invokeAndWait.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				f.pbBrowse.doClick();
			}
		});
		final JFileChooser fc = (JFileChooser) waitFor(JFileChooser.class);
		// The chooser opens in user.home, here the temporary folder.
		assertEquals(tmp.getRoot().getCanonicalFile(), fc.getCurrentDirectory().getCanonicalFile());
		// Filter 1 is the XML filter; it accepts .xml files and directories but not a.txt.
		FileFilter xmlFilter = fc.getChoosableFileFilters()[1];
		assertEquals("CS UID Files (.xml)", xmlFilter.getDescription());
		assertTrue(xmlFilter.accept(xml) && xmlFilter.accept(tmp.getRoot()));
		assertFalse(xmlFilter.accept(tmp.newFile("a.txt")));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				fc.setSelectedFile(xml);
				fc.approveSelection();
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Approving the chooser puts the file's path into the URL combo box.
				assertEquals(xml.getPath(), f.url.getSelectedItem());
				f.pbLoad.doClick();
			}
		});

		// The loaded UI is a frame titled "Hello", showing once the click returns.
		final Frame ui = frame("Hello");
		assertNotNull(ui);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				List buttons = new ArrayList();
				// Pressing the first button sets the second label to the greeting.
				find(ui, AbstractButton.class, buttons);
				((AbstractButton) buttons.get(0)).doClick();
				List labels = new ArrayList();
				find(ui, JLabel.class, labels);
				assertEquals("Hello, World!", ((JLabel) labels.get(1)).getText());
			}
		});

		Properties p = new Properties();
		FileInputStream is = new FileInputStream(new File(tmp.getRoot(), "csuid/renderer.mru.ini"));
		p.load(is);
		is.close();
		// The loaded file is saved as entry file0 of the list.
		assertTrue(p.getProperty("file0").endsWith(xml.getPath()));
		// A new frame reads the saved list and offers file0 first.
		UIRendererFrame f2 = new UIRendererFrame();
		assertEquals(p.getProperty("file0"), f2.url.getItemAt(0));

		// started with a UI definition, it keeps the list too
		UIRendererFrame.mruList.clear();
		UIRendererFrame.main(new String[] { new File(xml.getParentFile(), "menuFrame.xml").getPath() });
		UIRendererFrame.mruList.clear();
		assertEquals(p.getProperty("file0"), new UIRendererFrame().url.getItemAt(1));
	}

	@Test
	public void aMissingUIIsReported() throws Exception {
		// A path in the temporary folder that does not exist.
		final String missing = new File(tmp.getRoot(), "missing.xml").getPath();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				f.url.setSelectedItem(missing);
				f.pbLoad.doClick();
			}
		});
		final JOptionPane op = (JOptionPane) waitFor(JOptionPane.class);
		String msg = op.getMessage().toString();
		// The error message starts with the renderer's text and names the FileNotFoundException.
		assertTrue(msg, msg.startsWith("could not loaded UI!") && msg.indexOf("FileNotFoundException") != -1);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SwingUtilities.getWindowAncestor(op).dispose();
			}
		});
		// A failed load leaves the path out of the recent-file list.
		assertFalse(UIRendererFrame.mruList.toString().indexOf(missing) != -1);
	}
}
