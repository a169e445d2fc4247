/*
 * Lets the user choose a font family, point size and bold or italic style, previews the result in
 * a label, and reports the choice through getSelectedFont and isChanged. cinit runs jbInit for the
 * OK and Cancel row, then init for the combos, toggles and preview, then initializeFont to select
 * the starting font. Every combo and toggle shares one actionPerformed, which rebuilds the preview
 * from the controls plus selectedStyle, the style bits kept in step with the toggles. OK turns the
 * controls into a Font and flags a change only when it differs from the start, and both buttons
 * dispose the modal dialog.
 */
package com.cs.ui.propertyEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class FontChooserDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();

	JPanel jPanel1 = new JPanel();
	JButton btnOK = new JButton();
	JButton btnCancel = new JButton();
	/**
	 * Set only by OK when the chosen font differs from currValue.
	 */
	boolean bChanged = false;
	private static int BUTTON_WIDTH = 20;
	private static int BUTTON_HEIGHT = 30;
	private static Dimension buttonSize = new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT); // for the B and I buttons
	private String[] fonts;
	/**
	 * Initial entries of the size combo, stored as strings; initializeFont may append one more
	 * size.
	 */
	private static int[] pointSizes = { 8, 10, 11, 12, 14, 18, 20, 24, 36, 48 };
	/**
	 * Style bits made of Font.BOLD and Font.ITALIC, updated by the toggles and used for both the
	 * preview and the result.
	 */
	private int selectedStyle = Font.PLAIN;
	private JComboBox familyNameCombo;
	private JComboBox fontSizeCombo;
	private JToggleButton iButton;
	private JToggleButton bButton;
	private FontDisplay iDisplay;
	private FontDisplay bDisplay;
	private JLabel labelDisplay;
	/**
	 * Starting font, replaced by the chosen one only when OK finds a difference.
	 */
	private Font currValue = null;

	public FontChooserDialog(Frame f, Object value) {
		// A modal JDialog, so setVisible(true) returns only after OK or Cancel disposes it.
		super(f, "", true);
		cinit(value);
	}

	public FontChooserDialog(JDialog dlg, Object value) {
		super(dlg, "", true);
		cinit(value);
	}

	public static FontChooserDialog newFontChooserDialog(Window w, Object value) {
		FontChooserDialog fcd = null;

		// Any other owner, null included, yields null.
		if (w instanceof Frame)
			fcd = new FontChooserDialog((Frame) w, value);
		else if (w instanceof JDialog)
			fcd = new FontChooserDialog((JDialog) w, value);

		return fcd;
	}

	void cinit(Object value) {
		try {
			jbInit();
			init();
			// currValue must be set before initializeFont, because selecting combo entries there
			// fires actionPerformed, which reads currValue. A value that is not a Font falls back
			// to 11-point plain Tahoma.
			if (value instanceof Font)
				currValue = (Font) value;
			else
				currValue = new Font("Tahoma", Font.PLAIN, 11);

			initializeFont(currValue);
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.setTitle("Choose Font");
	}

	void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);

		btnOK.setText("OK");
		btnOK.addActionListener(new FontChooserDialog_btnOK_actionAdapter(this));

		btnCancel.setText("Cancel");
		btnCancel.addActionListener(new FontChooserDialog_btnCancel_actionAdapter(this));

		this.getContentPane().add(panel1);

		panel1.add(jPanel1, BorderLayout.SOUTH);

		jPanel1.add(btnOK, null);
		jPanel1.add(btnCancel, null);
	}

	void initializeFont(Font currValue) {
		// Selects the entry equal to the font's family. When none matches, the earlier selection
		// stays.
		for (int i = 0; i < familyNameCombo.getItemCount(); i++)
			if (((String) familyNameCombo.getItemAt(i)).equals(currValue.getFamily())) {
				familyNameCombo.setSelectedIndex(i);
				break;
			}
		// If the font's name is not the selected entry, because no family matched or because the
		// name differs from the family, the name is appended and selected.
		if (!currValue.getName().equals(familyNameCombo.getSelectedItem())) {
			familyNameCombo.addItem(currValue.getName());
			familyNameCombo.setSelectedItem(currValue.getName());
		}

		for (int i = 0; i < fontSizeCombo.getItemCount(); i++)
			if (((String) fontSizeCombo.getItemAt(i)).equals(Integer.toString(currValue.getSize()))) {
				fontSizeCombo.setSelectedIndex(i);
				break;
			}
		// Same fallback for sizes: a 13-point font finds no match among the presets, so "13" is
		// appended and selected.
		if (!Integer.toString(currValue.getSize()).equals(fontSizeCombo.getSelectedItem())) {
			fontSizeCombo.addItem(Integer.toString(currValue.getSize()));
			fontSizeCombo.setSelectedItem(Integer.toString(currValue.getSize()));
		}

		// setSelected on a toggle fires no action event, so selectedStyle is copied from the font
		// directly below.
		if (currValue.isBold())
			bButton.setSelected(true);

		if (currValue.isItalic())
			iButton.setSelected(true);

		selectedStyle = currValue.getStyle();

		labelDisplay.setFont(currValue);
		labelDisplay.setText(currValue.getFamily());

	}

	void init() {
		// The preview label's first text is the first family name, so this array must not be
		// empty.
		fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

		iDisplay = new FontDisplay(Font.ITALIC);
		iButton = new JToggleButton(iDisplay);
		iButton.setToolTipText("italic style");

		bDisplay = new FontDisplay(Font.BOLD);
		bButton = new JToggleButton(bDisplay);
		bButton.setToolTipText("bold style");

		initializeButton(iButton);
		initializeButton(bButton);

		labelDisplay = new JLabel(fonts[0]);
		labelDisplay.setAlignmentX(Component.LEFT_ALIGNMENT);
		labelDisplay.setPreferredSize(new Dimension(250, 30));
		labelDisplay.setMinimumSize(new Dimension(250, 30));

		initializeComboBoxes();
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		p.add(familyNameCombo);
		p.add(Box.createRigidArea(new Dimension(5, 0)));
		p.add(fontSizeCombo);
		p.add(Box.createRigidArea(new Dimension(5, 0)));
		p.add(iButton);
		p.add(bButton);
		p.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(p);
		panel.add(labelDisplay);

		panel1.add(panel, BorderLayout.CENTER);
	}

	private void initializeButton(JToggleButton b) {
		b.setBorderPainted(true);
		b.setFocusPainted(false);
		b.setContentAreaFilled(false);
		b.setPreferredSize(buttonSize);
		b.setMaximumSize(buttonSize);
		b.setMinimumSize(buttonSize);
		b.addActionListener(this);
	}

	private void initializeComboBoxes() {
		familyNameCombo = new JComboBox<>(fonts);
		fontSizeCombo = new JComboBox<>();

		familyNameCombo.setPreferredSize(SwingEditorSupport.MEDIUM_DIMENSION);
		familyNameCombo.setMinimumSize(SwingEditorSupport.MEDIUM_DIMENSION);
		familyNameCombo.setMaximumSize(SwingEditorSupport.MEDIUM_DIMENSION);
		familyNameCombo.addActionListener(this);

		for (int i = 0; i < pointSizes.length; i++)
			fontSizeCombo.addItem(pointSizes[i] + "");

		fontSizeCombo.setPreferredSize(SwingEditorSupport.SMALL_DIMENSION);
		fontSizeCombo.setMaximumSize(SwingEditorSupport.SMALL_DIMENSION);
		fontSizeCombo.setMinimumSize(SwingEditorSupport.SMALL_DIMENSION);
		fontSizeCombo.addActionListener(this);

	}

	public void actionPerformed(ActionEvent evt) {
		Object obj = evt.getSource();
		String family = currValue.getFamily();
		int size = currValue.getSize();

		// Toggles flip one style bit. From plain (0), italic gives 2, bold then gives 3, and
		// turning italic off gives 3 & ~2 = 1. Combo events skip this block.
		if (obj instanceof AbstractButton) {
			if (obj == iButton) {
				if (iButton.isSelected())
					selectedStyle |= Font.ITALIC;
				else
					selectedStyle &= ~Font.ITALIC;
			} else if (obj == bButton) {
				if (bButton.isSelected())
					selectedStyle |= Font.BOLD;
				else
					selectedStyle &= ~Font.BOLD;
			}
		}

		// The preview is rebuilt from the current combo selections whatever the event source. Size
		// entries are always integer strings, from the presets or Integer.toString, so parsing
		// succeeds.
		family = (String) familyNameCombo.getSelectedItem();
		size = Integer.parseInt((String) fontSizeCombo.getSelectedItem());

		labelDisplay.setFont(new Font(family, selectedStyle, size));
		labelDisplay.setText(family);

		labelDisplay.revalidate();
	}

				  /* A simple Icon class   */
	private class FontDisplay implements Icon {
		/**
		 * The 20x30 size matches buttonSize, and the glyph is drawn in 24-point Dialog in the
		 * given style.
		 */
		private Font font;
		private int style = Font.PLAIN;
		private int size = 24;
		private String label = "A";
		private int iconWidth = 20;
		private int iconHeight = 30;

		public FontDisplay(int style) {
			this.style = style;
			font = new Font("Dialog", this.style, size);
		}

		public FontDisplay() {
			font = new Font("Dialog", style, size);
		}

		public void setFamily(String family) {
			font = new Font(family, style, size);
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			JComponent component = (JComponent) c;
			Font oldFont = g.getFont(); // for restoring later

			g.setFont(font);

			if (component instanceof JToggleButton) {
				AbstractButton b = (AbstractButton) component;
				ButtonModel model = b.getModel();

				// Black when the toggle is pressed or selected and gray otherwise, so the glyph
				// shows the style state; other components keep the current color.
				if (model.isPressed() || model.isSelected())
					g.setColor(Color.black);
				else
					g.setColor(Color.gray);
			}

						// the y offset reduces the likelihood that descenders will be cropped
						// in small point sizes
			g.drawString(label, x, y + iconHeight - 7);

			// Restores the font so later painting on the same Graphics is unaffected.
			g.setFont(oldFont);
		}

		public int getIconWidth() {
			return iconWidth;
		}

		public int getIconHeight() {
			return iconHeight;
		}
	}

	void btnOK_actionPerformed(ActionEvent e) {
		String family = (String) familyNameCombo.getSelectedItem();
		int size = Integer.parseInt((String) fontSizeCombo.getSelectedItem());
		Font selectedFont = new Font(family, selectedStyle, size);

		// Font.equals compares name, style and size, so picking the starting values again leaves
		// bChanged false and currValue untouched.
		if (!currValue.equals(selectedFont)) {
			currValue = selectedFont;
			bChanged = true;
		}

		this.dispose();
	}

	void btnCancel_actionPerformed(ActionEvent e) {
		// Cancel leaves currValue as the starting font.
		bChanged = false;
		this.dispose();
	}

	public Font getSelectedFont() {
		// The starting font, or the Tahoma fallback, unless OK accepted a different one.
		return currValue;
	}

	public boolean isChanged() {
		return bChanged;
	}
}
