/*
 * Applies a named string property to a Swing component. Only the name "text" has an effect,
 * setting the text of a label, button or text field; any other name or component type is ignored.
 */
package com.cs.uid.renderer.html;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class UIPropertyHelper {
	static void setPropertyValue(JComponent comp,String name,String value) {
		if (name.equals("text")) {
			if (comp instanceof JLabel) {
				((JLabel)comp).setText(value);
			}
			else if (comp instanceof JButton) {
				((JButton)comp).setText(value);
			}
			if (comp instanceof JTextField) {
				((JTextField)comp).setText(value);
			}
		}
	}
}
