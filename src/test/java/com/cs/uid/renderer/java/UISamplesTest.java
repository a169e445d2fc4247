/*
 * Runs sample UI definitions as the renderer does: each is loaded as a class through
 * UIBeanClassCache and started with UIRunTime.runAsStandAlone on the event thread. The tests then
 * drive the result through its menus, file choosers and option panes. user.home is redirected to a
 * fresh temporary folder per test. Teardown disposes every window and clears the MDI app, so a
 * later run builds a new main window.
 */
package com.cs.uid.renderer.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cs.ui.mdi.MDIApp;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.MDIChildFrameWrapper;
import com.cs.uid.renderer.java.mdi.CF;
import com.cs.uid.renderer.java.mdi.MF;
import com.cs.uid.renderer.java.runtime.UIBeanClassCache;
import com.cs.uid.renderer.java.runtime.UIRunTime;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// the sample UI definitions, run as the renderer runs them
public class UISamplesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	String userHome;

	@Before
	public void setUp() throws Exception {
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", tmp.newFolder().getPath());
	}

	@After
	public void tearDown() throws Exception {
		System.setProperty("user.home", userHome);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Window[] ws = Window.getWindows();
				for (int i = 0; i < ws.length; i++)
					ws[i].dispose();
			}
		});
		MDIApp.setAppNull();
	}

	static void run(final String sample) throws Exception {
		// The sample is addressed by its classpath URL under /samples.
		final String url = UISamplesTest.class.getResource("/samples/" + sample).toString();
		edt(new Task() {
			public void run() throws Exception {
				UIRunTime.runAsStandAlone(UIBeanClassCache.getClass(url), new String[] { "dontQuit" });
			}
		});
	}

	interface Task {
		void run() throws Exception;
	}

	/**
	 * Task may throw checked exceptions; they are caught on the event thread and rethrown here.
	 * Errors still reach the caller wrapped in InvocationTargetException from invokeAndWait.
	 */
	static void edt(final Task t) throws Exception {
		final Exception[] ex = new Exception[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					t.run();
				} catch (Exception e) {
					ex[0] = e;
				}
			}
		});
		if (ex[0] != null)
			throw ex[0];
	}

	/**
	 * Depth first over showing components only; a matching subtree is searched twice to return its
	 * match.
	 */
	static Component find(Container c, Class type) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (type.isInstance(child) && child.isShowing())
				return child;
			if (child instanceof Container && find((Container) child, type) != null)
				return find((Container) child, type);
		}
		return null;
	}

	// waits for a modal dialog holding a component of the type
	static Component waitFor(Class type) throws Exception {
		// Polls every showing window 100 times at 100 ms and returns the first component of the
		// type.
		for (int n = 0; n < 100; n++) {
			Window[] ws = Window.getWindows();
			for (int i = 0; i < ws.length; i++) {
				Component c = ws[i].isShowing() ? find(ws[i], type) : null;
				if (c != null)
					return c;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog with a " + type.getName());
	}

	// clicks the menu item, then picks the file in the file chooser it opens
	static void chooseFile(final JMenu menu, final int item, final File f) throws Exception {
		// Queued so the modal chooser the item opens does not block this thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				menu.getItem(item).doClick();
			}
		});
		final JFileChooser fc = (JFileChooser) waitFor(JFileChooser.class);
		edt(new Task() {
			public void run() {
				fc.setSelectedFile(f);
				fc.approveSelection();
			}
		});
		// An empty task on the event thread returns only after events queued by approving the
		// chooser have run.
		edt(new Task() {
			public void run() {
			}
		});
	}

	static ComponentWrapper part(CF cf, String name) throws Exception {
		MDIChildFrameWrapper w = cf.getMDIChildFrameWrapper();
		// getField finds only public fields, so the part must be a public field of the child
		// frame's wrapper.
		return (ComponentWrapper) w.getClass().getField(name).get(w);
	}

	static String read(File f) throws Exception {
		FileInputStream is = new FileInputStream(f);
		// The buffer is sized to the file; ISO-8859-1 maps each byte to one char.
		byte[] b = new byte[(int) f.length()];
		is.read(b);
		is.close();
		return new String(b, "ISO-8859-1");
	}

	// job: a frame with a main menu; choosing an item runs its script handler
	@Test
	public void menuFrame() throws Exception {
		run("menuFrame.xml");
		JFrame f = null;
		Window[] ws = Window.getWindows();
		for (int i = 0; i < ws.length; i++)
			if (ws[i].isShowing() && ws[i] instanceof JFrame && "Menu sample".equals(((JFrame) ws[i]).getTitle()))
				f = (JFrame) ws[i];
		assertNotNull(f);
		final JMenu file = f.getJMenuBar().getMenu(0);
		assertEquals("File", file.getText());
		edt(new Task() {
			public void run() {
				file.getItem(0).doClick();
			}
		});
		// The item's handler has already run, since edt waits for the click.
		assertEquals("Hello from the menu", ((JLabel) find(f.getContentPane(), JLabel.class)).getText());
	}

	// job: a UI defined MDI application: new child, save and open through the child's script,
	// the recent files list, and closing a changed child asks to save
	@Test
	public void mdiApplication() throws Exception {
		// The MDI sample's main window is an MF; its first menu is File.
		run("mdiApp.xml");
		final MF mf = (MF) MDIApp.getMainWnd();
		final JMenu file = mf.getJMenuBar().getMenu(0);
		edt(new Task() {
			public void run() {
				file.getItem(0).doClick(); // New
			}
		});
		CF cf = (CF) mf.getActiveFrame();
		// The first new child is titled "Note1".
		assertEquals("Note1", cf.getTitle());
		final ComponentWrapper e1 = part(cf, "e1");
		edt(new Task() {
			public void run() {
				e1.setPropertyAsText("text", "first note");
			}
		});
		// Setting the text through the wrapper marks the child's document modified.
		assertTrue(cf.getDocument().isModified());

		File saved = new File(tmp.getRoot(), "first.note");
		// Item 3 saves to the chosen file; it holds exactly the text.
		chooseFile(file, 3, saved); // Save As
		assertEquals("first note", read(saved));
		assertTrue(MDIApp.getApp().getMRUList().contains(saved.getPath()));
		edt(new Task() {
			public void run() {
				// Item 4 closes the active child, leaving none.
				file.getItem(4).doClick(); // Close
			}
		});
		assertNull(mf.getActiveFrame());

		// Item 1 opens the file in a new child titled with the file name.
		chooseFile(file, 1, saved); // Open
		cf = (CF) mf.getActiveFrame();
		final ComponentWrapper e2 = part(cf, "e1");
		assertEquals("first note", e2.getPropertyAsText("text"));
		assertEquals("first.note", cf.getTitle());

		// replaceSelection changes the text as typing would, marking the document modified again.
		edt(new Task() {
			public void run() {
				((JTextField) e2.getComponent()).replaceSelection(" changed"); // typed
			}
		});
		final CF changed = cf;
		// The close asks to save in a modal option pane, so it is queued rather than waited on.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				changed.doDefaultCloseAction(); // the frame's close button
			}
		});
		final JOptionPane question = (JOptionPane) waitFor(JOptionPane.class);
		assertTrue(String.valueOf(question.getMessage()).indexOf("first.note") != -1);
		edt(new Task() {
			public void run() {
				// Setting the value answers No and closes the pane; the empty task after it lets
				// the close finish.
				question.setValue(Integer.valueOf(JOptionPane.NO_OPTION));
			}
		});
		edt(new Task() {
			public void run() {
			}
		});
		assertNull(mf.getActiveFrame());
		// Answering No left the saved file unchanged.
		assertEquals("first note", read(saved));

		edt(new Task() {
			public void run() {
				// Item 6 exits.
				file.getItem(6).doClick(); // Exit
			}
		});
		// After exit, starting the sample again builds a new main window.
		run("mdiApp.xml"); // and once more
		assertTrue(MDIApp.getMainWnd() != mf);
	}
}
