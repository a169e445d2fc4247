/*
 * Drives the install window through its own controls. The test opens the key file chooser through
 * a replaced file dialog, fills the fields, presses the next button and reads the message dialogs
 * this opens. A licence server on an HttpServer is started first and stopped in finally, along
 * with the frame.
 */
package pkg.plugin.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class InstallFrameTest {

	/**
	 * Set inside invokeAndWait and read afterwards from the test thread and the finally block.
	 */
	InstallFrame frame;

	/**
	 * Depth-first search for the first component of type; when text is given, it is compared with
	 * the component's text as a JButton.
	 */
	static Component find(Container c, Class<?> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null || text.equals(((JButton) k).getText())))
				return k;
			if (k instanceof Container) {
				Component f = find((Container) k, type, text);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	// presses "Növbəti >" and returns the message of the dialog it opens, closing it
	String next() throws Exception {
		final JButton next = (JButton) find(frame.getContentPane(), JButton.class, "Növbəti >");
		// The click goes through invokeLater because the option pane it opens blocks until it is
		// closed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				next.doClick();
			}
		});
		// Polls every 100 ms up to 100 times, about ten seconds, and returns null if no showing
		// dialog appears.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					final JOptionPane p = (JOptionPane) find((JDialog) w, JOptionPane.class, null);
					// getMessage returns an Object, so it is turned into text before the dialog is
					// disposed.
					String msg = String.valueOf(p.getMessage());
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							w.dispose();
						}
					});
					return msg;
				}
			}
		}
		return null;
	}

	@Test
	public void emptyFieldIsReportedAndTheLicenceIsRefused() throws Exception {
		HttpServer server = LicenceServerStandIn.start();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// a file that is no key file is not taken
					frame = new InstallFrame() {
						// Returns the path of the response.properties resource beside InstallFrame
						// instead of showing a chooser.
						public String executeOpenDialog(String dir) {
							return InstallFrame.class.getResource("response.properties").getPath();
						}
					};
					((JButton) find(frame.getContentPane(), JButton.class, "...")).doClick();
					assertEquals("", frame.tfPublicKey.getText());
					frame.tfPublicKey.setText("acar.key");
					frame.tfLisenceCode.setText("ABC-123");
				}
			});
			// tfUserVoen is still empty, so the first press must report the message that begins
			// with VÖEN.
			String msg = next();
			assertNotNull(msg);
			assertTrue(msg, msg.startsWith("VÖEN") && msg.endsWith("daxil edilməyib."));

			// Once the ten-digit VÖEN is filled in, the second press gets past the field checks
			// and must report the refusal message.
			frame.tfUserVoen.setText("1234567890");
			msg = next();
			assertNotNull(msg);
			assertTrue(msg, msg.startsWith("Daxil etdiyiniz məlumatlar düzgün deyil.") && msg.endsWith("qəbul edilmədi."));
		} finally {
			server.stop(0);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (frame != null)
						frame.dispose();
				}
			});
		}
	}
}
