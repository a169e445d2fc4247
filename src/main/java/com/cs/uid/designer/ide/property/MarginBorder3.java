package com.cs.uid.designer.ide.property;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * The Margin border class.
 */
class MarginBorder3 extends AbstractBorder {

	/**
	 * Border with fixed insets. The caller's insets argument is ignored.
	 */
	static Insets empty = new Insets(0, 0, 0, 0);
	Insets borderInsets = null;

	/**
	 * Creates a border with the given insets.
	 */
	public MarginBorder3(Insets insets) {
		borderInsets = insets;
	}

	/**
	 * Returns the border's insets.
	 */

	public Insets getBorderInsets(Component c) {
		return getBorderInsets(c, empty);
	}

	/**
	 * Returns the border's insets.
	 * @param c The component to which the margin is to be applied.
	 * @param insets Ignored; the border's own insets are returned.
	 */

	public Insets getBorderInsets(Component c, Insets insets) {
		// Returns the stored object itself, so changing the result changes this border everywhere
		// it is used.
		return borderInsets;
	}

}
