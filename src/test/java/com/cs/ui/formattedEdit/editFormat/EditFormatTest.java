/*
 * Checks edit formats in two ways. It parses each format's string form back to an equal format,
 * both alone and from a tokenizer that holds more tokens after it. It also drives the format
 * chooser dialog on the event thread. There it reads which format the dialog opened on, switches
 * it to another format, presses OK and reads back the chosen format.
 */
package com.cs.ui.formattedEdit.editFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cs.ui.propertyEditor.EditFormatPropertyDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class EditFormatTest {

	/** Each format reads back from its string form, also when more tokens follow (LOOKUPEDIT) */
	@Test
	public void stringFormRoundTrips() {
		// A mask format with an empty mask is built directly, and its toString output is used as
		// the form to parse.
		MaskEditFormat noMask = new MaskEditFormat();
		noMask.setMask("");
		String[] forms = { "PLAIN,right,20,alphabetic", "NUMBER,center,9", "MONEY,12,3",
				"MASKED,99 999-99-99", noMask.toString(), EditFormat.DEFAULT_EDIT_FORMAT.toString() };
		for (int i = 0; i < forms.length; i++) {
			EditFormat ef = EditFormat.getEditFormatFromString(forms[i]);
			assertEquals(forms[i], ef.toString());
			// The trailing ",next" proves the parser takes only its own tokens and leaves the
			// tokenizer at the next one.
			StringTokenizer st = new StringTokenizer(ef.toString() + ",next", ",");
			assertEquals(ef, EditFormat.getEditFormatFromString(st));
			assertEquals("next", st.nextToken());
		}
	}

	/**
	 * Depth-first search for the first component of the type; the text is compared only when given
	 * and is read through AbstractButton, so callers pass text only when looking for buttons.
	 */
	static Component find(Container c, Class type, String text) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (type.isInstance(cs[i]) && (text == null || text.equals(((AbstractButton) cs[i]).getText())))
				return cs[i];
			if (cs[i] instanceof Container) {
				Component r = find((Container) cs[i], type, text);
				if (r != null)
					return r;
			}
		}
		return null;
	}

	/**
	 * Returns the first EditFormatPropertyDialog that is showing, or null.
	 */
	static EditFormatPropertyDialog showingDialog() {
		Window[] ws = Window.getWindows();
		for (int i = 0; i < ws.length; i++)
			if (ws[i] instanceof EditFormatPropertyDialog && ws[i].isShowing())
				return (EditFormatPropertyDialog) ws[i];
		return null;
	}

	/** The format chooser starts on the given format and gives back the one chosen */
	@Test
	public void chooserGivesBackChosenFormat() throws Exception {
		final JFrame frame = new JFrame();
		// invokeLater, because setVisible on the dialog is expected to block until it closes; the
		// test thread polls for it instead.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				EditFormatPropertyDialog.newEditFormatPropertyDialog(frame,
						EditFormat.getEditFormatFromString("NUMBER,right,7")).setVisible(true);
			}
		});
		EditFormatPropertyDialog dlg = null;
		// Polls up to 100 times at 100 ms, about ten seconds, before giving up with dlg null.
		for (int i = 0; i < 100 && dlg == null; i++) {
			Thread.sleep(100);
			dlg = showingDialog();
		}
		final EditFormatPropertyDialog d = dlg;
		// Carries the values read on the event thread out to be asserted on the test thread.
		final String[] shown = new String[2];
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					FormatPanel fp = (FormatPanel) find(d.getContentPane(), FormatPanel.class, null);
					shown[0] = (String) fp.cmbFormat.getSelectedItem();
					shown[1] = ((NumberEditFormatPanel) fp.currPanel).tfMaxLen.getText();
					// Selecting PLAIN replaces the NUMBER panel read above, so currPanel is read
					// again and cast to the plain panel.
					fp.cmbFormat.setSelectedItem(EditFormat.FORMAT_PLAIN);
					PlainEditFormatPanel pp = (PlainEditFormatPanel) fp.currPanel;
					pp.tfMaxLen.setText("12");
					pp.cmbAlignment.setSelectedItem(AlignmentItem.RIGHT);
					pp.cmbConstraint.setSelectedItem(ConstraintItem.ALPHANUMERIC);
					((AbstractButton) find(d.getContentPane(), AbstractButton.class, "OK")).doClick();
				}
			});
			assertEquals("NUMBER", shown[0]);
			assertEquals("7", shown[1]);
			assertTrue(d.isOK());
			assertTrue(d.isChanged());
			assertEquals("PLAIN,right,12,alphanumeric", d.getEditFormat().toString());
		} finally {
			// Disposed in finally so the dialog and frame are closed even when an assertion fails.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					d.dispose();
					frame.dispose();
				}
			});
		}
	}
}
