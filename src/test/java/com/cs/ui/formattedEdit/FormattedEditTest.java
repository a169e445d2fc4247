/*
 * Checks the formatted edit field on the Swing event thread. Each test builds a field from a
 * format string and feeds it synthetic key events through a subclass that can reach the protected
 * key handling. It then compares the shown text (getTextNormal) with the value text (getText). The
 * decimal and grouping separators are read from system properties. Every test sets them to "." and
 * " " first and puts the old values back afterwards, so no test depends on another or on how the
 * JVM was started.
 */
package com.cs.ui.formattedEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cs.ui.formattedEdit.editFormat.EditFormat;

import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FormattedEditTest {
	/**
	 * Values the separator properties had before the test, or null where unset; saved in
	 * saveSeparators and put back in restoreSeparators.
	 */
	String oldDecimal;
	String oldGrouping;

	@Before
	public void saveSeparators() {
		oldDecimal = System.getProperty("com.cs.ui.formattedEdit.decimalChar");
		oldGrouping = System.getProperty("com.cs.ui.formattedEdit.decimalGroupingChar");
		// Set after saving so that expected strings such as "1 234 567.89" hold whatever
		// separators the JVM started with.
		System.setProperty("com.cs.ui.formattedEdit.decimalChar", ".");
		System.setProperty("com.cs.ui.formattedEdit.decimalGroupingChar", " ");
	}

	@After
	public void restoreSeparators() {
		restore("com.cs.ui.formattedEdit.decimalChar", oldDecimal);
		restore("com.cs.ui.formattedEdit.decimalGroupingChar", oldGrouping);
	}

	/**
	 * A null saved value means the property did not exist, so clearing it restores that state.
	 */
	static void restore(String name, String value) {
		if (value == null)
			System.clearProperty(name);
		else
			System.setProperty(name, value);
	}

	/**
	 * Runs the body on the event thread and waits for it; a failed assertion arrives wrapped in
	 * InvocationTargetException, so its cause is rethrown for JUnit to report the original
	 * AssertionError.
	 */
	static void onEdt(Runnable r) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException ex) {
			throw ex.getCause();
		}
	}

	/** Delivers key events as the focused field gets them (listeners, then key bindings) */
	static class Field extends FormattedEdit {
		void key(int id, int code, char c) {
			// processKeyEvent is protected on JComponent, which is why this subclass exists; the
			// event has no modifiers and time 0.
			processKeyEvent(new KeyEvent(this, id, 0, 0, code, c));
		}
	}

	/**
	 * Returns a Field because type and press cast back to Field, so only fields built here can be
	 * driven by them.
	 */
	static Field edit(String format) {
		Field fe = new Field();
		fe.setFormat(EditFormat.getEditFormatFromString(format));
		return fe;
	}

	/**
	 * Sends one KEY_TYPED event per character; typed events must carry VK_UNDEFINED as their key
	 * code, or the KeyEvent constructor rejects them.
	 */
	static void type(FormattedEdit fe, String s) {
		for (int i = 0; i < s.length(); i++)
			((Field) fe).key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, s.charAt(i));
	}

	/**
	 * Sends a KEY_PRESSED event with no character, for keys such as Backspace and Delete that act
	 * through key bindings rather than typed text.
	 */
	static void press(FormattedEdit fe, int key) {
		((Field) fe).key(KeyEvent.KEY_PRESSED, key, KeyEvent.CHAR_UNDEFINED);
	}

	/** Typed text of NUMBER, MONEY and MASKED fields reads back as the value; wrong chars are refused */
	@Test
	public void typeIntoFormattedFields() throws Throwable {
		onEdt(new Runnable() {
			public void run() {
				// Of "1a2.345" the letter and the point are refused, 1 2 3 4 fill the four digits
				// and the 5 no longer fits, giving "1234".
				FormattedEdit number = edit("NUMBER,right,4");
				type(number, "1a2.345");
				assertEquals("1234", number.getText());

				// The x is refused, 1234567 is the integer part, and 89 fills the two decimals
				// while the last 1 is dropped; the shown text is grouped, the value is plain.
				FormattedEdit money = edit("MONEY,15,2");
				type(money, "12x34567.891");
				assertEquals("1 234 567.89", money.getTextNormal());
				assertEquals(new BigDecimal("1234567.89"), new BigDecimal(money.getText()));

				// The letter is refused and the nine digits fill the slots, with the field putting
				// in the space and dashes; getText gives only the digits.
				FormattedEdit tel = edit("MASKED,99 999-99-99");
				type(tel, "50a1234567");
				assertEquals("50 123-45-67", tel.getTextNormal());
				assertEquals("501234567", tel.getText());
			}
		});
	}

	/** Money grouping follows the separator properties; the value stays a plain number */
	@Test
	public void moneyGrouping() throws Throwable {
		onEdt(new Runnable() {
			public void run() {
				// Strings that need no grouping come back unchanged, including an empty one and
				// one that is not a number.
				assertEquals("123", NumberDocument.format("123"));
				assertEquals("", NumberDocument.format(""));
				assertEquals("abc", NumberDocument.format("abc"));

				FormattedEdit money = edit("MONEY,15,2");
				money.setText("-1234.5");
				assertEquals("-1 234.5", money.getTextNormal());
				assertEquals("-1234.5", money.getText());
				// the caret stays after a digit typed in the middle while the groups move
				money.setText("1234");
				money.setCaretPosition(3);
				type(money, "9");
				assertEquals("12 934", money.getTextNormal());
				assertEquals(4, money.getCaretPosition());

				// The separators change mid-test on the same field; the expected texts show the
				// field using the new ones, while getText still gives "." as the decimal point.
				System.setProperty("com.cs.ui.formattedEdit.decimalChar", ",");
				System.setProperty("com.cs.ui.formattedEdit.decimalGroupingChar", ".");
				money.setText("");
				type(money, "1234,56");
				assertEquals("1.234,56", money.getTextNormal());
				assertEquals("1234.56", money.getText());
				assertEquals("1234.5", NumberDocument.remove_format("1.234,5", true));
			}
		});
	}

	/** Precision counts integer digits, scale the decimals; no decimal char when scale is 0 */
	@Test
	public void precisionAndScale() throws Throwable {
		onEdt(new Runnable() {
			public void run() {
				// Of "12345.678.9", 1 2 3 fill precision 3 and 4 5 are refused; the first point is
				// taken, 6 7 fill scale 2, and 8, the second point and 9 are refused, giving
				// "123.67".
				FormattedEdit money = edit("MONEY,3,2");
				type(money, "12345.678.9");
				assertEquals("123.67", money.getText());
				assertTrue(money.getFormat().isFilled(money));
				money.setText("12.5");
				assertFalse(money.getFormat().isFilled(money));
				// The value already has a decimal char, so a second one is refused.
				type(money, ".");
				assertEquals("12.5", money.getText());

				// With scale 0 the point is refused, so "12.3" gives "123"; a minus typed after
				// the digits is refused, yet setText keeps a leading minus.
				FormattedEdit whole = edit("MONEY,5,0");
				type(whole, "12.3");
				assertEquals("123", whole.getText());
				type(whole, "-");
				assertEquals("123", whole.getText());
				whole.setText("-42");
				assertEquals("-42", whole.getText());

				// Setting "77.9" keeps only the integer part; "-5" is refused entirely and leaves
				// the field empty.
				FormattedEdit number = edit("NUMBER,left,5");
				number.setText("77.9");
				assertEquals("77", number.getText());
				number.setText("-5");
				assertEquals("", number.getText());
			}
		});
	}

	/** A mask gives its data only when every slot is filled; clearing skips and keeps the literals */
	@Test
	public void maskFilledAndUnfilled() throws Throwable {
		onEdt(new Runnable() {
			public void run() {
				FormattedEdit tel = edit("MASKED,99 999-99-99");
				EditFormat ef = tel.getFormat();
				assertTrue(ef.isEmpty(tel));
				// An empty mask shows "#" in each slot and keeps its literals.
				assertEquals("## ###-##-##", tel.getTextNormal());

				// Four digits fill only part of the mask, so getText is "" and the field counts as
				// neither empty, filled nor valid.
				type(tel, "5012");
				assertEquals("50 12#-##-##", tel.getTextNormal());
				assertEquals("", tel.getText());
				assertFalse(ef.isEmpty(tel));
				assertFalse(ef.isFilled(tel));
				assertFalse(ef.isValid(tel));

				tel.setText("50 123-45-67");
				assertEquals("501234567", tel.getText());
				assertTrue(ef.isFilled(tel));
				// Every slot is full, so a further digit changes nothing.
				type(tel, "8");
				assertEquals("501234567", tel.getText());

				// Caret 8 in "50 123-45-67" sits after the 4: the first Backspace blanks the 4,
				// and the second skips the dash and blanks the 3, leaving the caret at 5.
				tel.setCaretPosition(8);
				press(tel, KeyEvent.VK_BACK_SPACE);
				press(tel, KeyEvent.VK_BACK_SPACE);
				assertEquals("50 12#-#5-67", tel.getTextNormal());
				assertEquals(5, tel.getCaretPosition());
				// Caret 9 is before the dash; Delete skips that literal and blanks the 6.
				tel.setCaretPosition(9);
				press(tel, KeyEvent.VK_DELETE);
				assertEquals("50 12#-#5-#7", tel.getTextNormal());
				assertEquals("", tel.getText());

				tel.setText("");
				assertTrue(ef.isEmpty(tel));
				assertEquals("## ###-##-##", tel.getTextNormal());
				// formatCellValue lays raw digits into the mask; null gives an empty string.
				assertEquals("50 123-45-67", ef.formatCellValue("501234567"));
				assertEquals("", ef.formatCellValue(null));

				// A slots take letters as typed, so the 1 after "a" is refused; the typed dash
				// fills no slot, giving "aB-23".
				FormattedEdit code = edit("MASKED,AA-99");
				type(code, "a1");
				type(code, "B2-3");
				assertEquals("aB-23", code.getTextNormal());
				assertEquals("aB23", code.getText());
			}
		});
	}
}
