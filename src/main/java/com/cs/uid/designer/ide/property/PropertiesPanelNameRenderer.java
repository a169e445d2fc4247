/*
 * Draws the event-name cells as bold text on a fixed grey-blue background with a small inner
 * margin. Colours and font are set in updateUI, and the font is created once and then shared by
 * every instance.
 */
package com.cs.uid.designer.ide.property;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class PropertiesPanelNameRenderer extends DefaultTableCellRenderer {
	static Color foreground = Color.black;
	static Color background = new Color(231, 231, 239);
	static Font font = null;
	/**
	 * The insets are top 2, left 3, bottom 2, right 2.
	 */
	static Border marginBorder = new MarginBorder3(new Insets(2,3,2,2));

	public PropertiesPanelNameRenderer() {
	}
	public void updateUI() {
		super.updateUI();
		// updateUI also runs while the superclass constructs itself, so the font is created on
		// first need.
		if(font == null) font = new Font("Tahoma", Font.BOLD, 11);
		setFont(font);

		setForeground(foreground);
		setBackground(background);
	}

	public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		setBorder(marginBorder);
		setValue(value);
		Color back = getBackground();
		// The label stays transparent when its background matches the opaque table's, letting the
		// table paint the cell.
		boolean colorMatch = (back != null) && back.equals(table.getBackground()) && table.isOpaque();

		setOpaque(!colorMatch);
		return this;
	}
}
