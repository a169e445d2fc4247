package com.cs.ui.mdi;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Runs a program's jobs in a second JVM whose working directory is a copy of workdir/ (the programs
 * read and write files there), and drives its windows: file choosers, messages and buttons.
 */
public class AppJobRunner {

	/** Runs the JUnit class jobs in a JVM started in a copy of workdir/ under dir, with user.home = dir. */
	public static void runInWorkdir(Class jobs, File dir) throws Exception {
		File work = new File(dir, "workdir");
		work.mkdirs();
		// workdir/ is resolved against this JVM's working directory; if it is missing, listFiles
		// gives null and the loop throws.
		for (File f : new File("workdir").listFiles())
			Files.copy(f.toPath(), new File(work, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Same java binary and class path as this JVM; user.home points at dir so home-folder
		// files stay there, and user.language is fixed so the run does not follow the machine's
		// locale.
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Duser.home=" + dir.getPath(), "-Duser.language=en", "-cp", System.getProperty("java.class.path"),
				"org.junit.runner.JUnitCore", jobs.getName()).directory(work).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream is = p.getInputStream();
		// Reads until the child closes its output, so this returns only near its exit; stderr is
		// merged into the same stream.
		is.transferTo(out);
		p.waitFor(10, TimeUnit.MINUTES);
		String log = out.toString("UTF-8");
		// JUnitCore ends its report with a "Time: " line and, when every test passes, "OK ("; on
		// failure the message is the log from that line on.
		assertTrue(log.substring(Math.max(0, log.lastIndexOf("\nTime: "))), p.exitValue() == 0 && log.contains("\nOK ("));
	}

	/**
	 * Runs r on the EDT and waits; an error thrown in r comes back wrapped in an
	 * InvocationTargetException. Must not be called from the EDT.
	 */
	public static void onEDT(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Starts an action that opens a modal window. */
	public static void later(Runnable r) {
		// invokeAndWait would block the test thread until the modal window closes; this returns at
		// once so the test can answer it.
		SwingUtilities.invokeLater(r);
	}

	/** Waits for a showing dialog that holds a component of the given class. */
	public static <T extends Component> T waitFor(Class<T> cls) throws Exception {
		// 600 polls 100 ms apart, about a minute. Only showing dialogs are searched, and the first
		// match wins.
		for (int i = 0; i < 600; i++) {
			AtomicReference<T> found = new AtomicReference<T>();
			onEDT(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof Dialog && w.isShowing() && found.get() == null)
						found.set(find(w, cls, null));
			});
			if (found.get() != null)
				return found.get();
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog with a " + cls.getSimpleName());
	}

	/** Finds a component of the class (with this text, for buttons) below c. */
	public static <T extends Component> T find(Component c, Class<T> cls, String text) {
		// Pass text only with button classes: a non-null text casts c to AbstractButton.
		if (cls.isInstance(c) && (text == null || ((AbstractButton) c).getText().equals(text)))
			return cls.cast(c);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) {
				T t = find(k, cls, text);
				if (t != null)
					return t;
			}
		return null;
	}

	/** Approves the next file chooser with the file (null: the name it suggests); gives the file chosen. */
	public static File choose(File f) throws Exception {
		JFileChooser fc = waitFor(JFileChooser.class);
		AtomicReference<File> res = new AtomicReference<File>();
		onEDT(() -> {
			// null takes the chooser's current directory and the text of its first text field, the
			// name it suggests.
			res.set(f != null ? f : new File(fc.getCurrentDirectory(), find(fc, JTextField.class, null).getText()));
			fc.setSelectedFiles(new File[] { res.get() });
			// This runs inside the modal chooser's own event loop, so invokeAndWait returns.
			fc.approveSelection();
		});
		return res.get();
	}

	/** Answers the next message with the option; gives its text. */
	public static String answer(int option) throws Exception {
		JOptionPane op = waitFor(JOptionPane.class);
		// Read before answering, since setting the value closes the option pane's dialog.
		String msg = String.valueOf(op.getMessage());
		onEDT(() -> op.setValue(Integer.valueOf(option)));
		return msg;
	}

	public static String message() throws Exception {
		return answer(JOptionPane.OK_OPTION);
	}

	/** Clicks the button with this text in the showing dialog that holds it. */
	public static void click(String text) throws Exception {
		// 300 polls 100 ms apart, about 30 seconds.
		for (int i = 0; i < 300; i++) {
			AtomicReference<AbstractButton> b = new AtomicReference<AbstractButton>();
			onEDT(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof Dialog && w.isShowing() && b.get() == null)
						b.set(find(w, AbstractButton.class, text));
			});
			if (b.get() != null) {
				// Clicked through later: the button may open a modal window, which would block
				// onEDT.
				later(() -> b.get().doClick());
				return;
			}
			Thread.sleep(100);
		}
		assertNotNull("no button " + text, null);
	}
}
