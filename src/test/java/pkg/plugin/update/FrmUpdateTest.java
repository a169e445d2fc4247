/*
 * Drives the updater window end to end through Swing and checks what it copies. The test launches
 * FrmUpdate, clicks its button, then answers two folder choosers in turn, source first and target
 * second. It waits for the progress bar to hide and for update/sub to appear under the target. It
 * then checks that changed files, new files and a wholly new nested folder were copied into
 * to/update, and that identical files were not. Finally, closing the window must dispose it.
 */
package pkg.plugin.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FrmUpdateTest {

	/**
	 * Gives the test its own fresh from and to folders, which are removed after it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Depth-first search that returns the first component of the type, or null when no descendant
	 * matches.
	 */
	static Component find(Container c, Class<?> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				return k;
			if (k instanceof Container && find((Container) k, type) != null)
				return find((Container) k, type);
		}
		return null;
	}

	// waits for a showing window of the updater (or its folder chooser) that holds a component of the type
	static Component await(Class<?> type) throws InterruptedException {
		// Polls at most 100 times, 100 ms apart, so it gives up with null after about 10 seconds.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && (w instanceof FrmUpdate || w.getOwner() instanceof FrmUpdate) && find(w, type) != null)
					return find(w, type);
			Thread.sleep(100);
		}
		return null;
	}

	static void choose(final File dir) throws Exception {
		final JFileChooser fc = (JFileChooser) await(JFileChooser.class);
		assertNotNull(fc);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				fc.setSelectedFile(dir);
				fc.approveSelection();
			}
		});
		// Waiting until this chooser closes keeps the next await from finding the same chooser
		// again.
		while (fc.isShowing())
			Thread.sleep(50);
	}

	static void write(File f, String s) throws Exception {
		Files.write(f.toPath(), s.getBytes("UTF-8"));
	}

	@Test
	public void changedAndNewFilesGoToTheUpdateFolder() throws Exception {
		// a.txt differs between the folders, b.txt is identical and c.txt exists only in from.
		File from = tmp.newFolder("from"), to = tmp.newFolder("to");
		write(new File(from, "a.txt"), "yeni");
		write(new File(from, "b.txt"), "eyni");
		write(new File(from, "c.txt"), "ancaq yeni");
		write(new File(to, "a.txt"), "kohne");
		write(new File(to, "b.txt"), "eyni");
		// two folder levels down: each level lands at its own place under update/
		new File(from, "sub/deep").mkdirs();
		new File(to, "sub/deep").mkdirs();
		write(new File(from, "sub/s.txt"), "alt");
		write(new File(from, "sub/deep/d.txt"), "yeni");
		write(new File(to, "sub/deep/d.txt"), "kohne");
		// a folder the program does not have yet comes whole
		new File(from, "sub/new").mkdirs();
		write(new File(from, "sub/new/n.txt"), "teze");

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				FrmUpdate.main(null);
			}
		});
		final JButton btn = (JButton) await(JButton.class);
		assertNotNull(btn);
		// invokeLater keeps the test thread free to answer the chooser that the click opens.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				btn.doClick();
			}
		});
		choose(from);
		choose(to);

		// the progress bar is hidden once, when the last folder is done
		File update = new File(to, "update");
		JProgressBar bar = (JProgressBar) find(SwingUtilities.getWindowAncestor(btn), JProgressBar.class);
		// Loops for at most 50 × 100 ms while the bar is still visible or update/sub is still
		// missing.
		for (int i = 0; i < 50 && (bar.isVisible() || !new File(update, "sub").exists()); i++)
			Thread.sleep(100);
		assertEquals("teze", new String(Files.readAllBytes(new File(update, "sub/new/n.txt").toPath()), "UTF-8"));
		assertEquals("alt", new String(Files.readAllBytes(new File(update, "sub/s.txt").toPath()), "UTF-8"));
		assertEquals("yeni", new String(Files.readAllBytes(new File(update, "sub/deep/d.txt").toPath()), "UTF-8"));
		// The TreeSet sorts list() output, whose order is unspecified; b.txt is absent because it
		// matches.
		assertArrayEquals(new String[] { "a.txt", "c.txt", "sub" }, new java.util.TreeSet<String>(java.util.Arrays.asList(update.list())).toArray());
		assertEquals("yeni", new String(Files.readAllBytes(new File(update, "a.txt").toPath()), "UTF-8"));
		assertFalse(new File(update, "b.txt").exists());

		// its close button disposes it, so the program ends
		final Window w = SwingUtilities.getWindowAncestor(btn);
		// invokeAndWait makes sure the closing event is fully handled before the displayable
		// check.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
			}
		});
		// This is read before the explicit dispose below, so the assertion reflects only the close
		// event.
		boolean disposed = !w.isDisplayable();
		w.dispose();
		assertTrue(disposed);
	}
}
