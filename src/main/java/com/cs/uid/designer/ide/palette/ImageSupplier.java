/*
 * Icon that loads an ImageIcon from a URL string and paints it; without a loaded ImageIcon it
 * paints nothing and reports 16x16.
 */
package com.cs.uid.designer.ide.palette;

import java.awt.Component;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageSupplier implements Icon {
	private String imageURL = "";
	private ImageIcon ii = null;

	public ImageSupplier() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
	}

	public String getImageURL() {
		return this.imageURL;
	}

	/**
	 * A malformed URL is caught and leaves the previous ImageIcon in place, which is null for a
	 * new instance.
	 */
	public void setImageURL(String newImageURL) {
		this.imageURL = newImageURL;
		
		try {
			ii = new ImageIcon(new URL(newImageURL));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (ii != null)
			ii.paintIcon(c, g, x, y);
	}

	/**
	 * ImageIcon reports -1 for an image that failed to load, which ComponentPaletteItem checks
	 * for.
	 */
	public int getIconWidth() {
		if (ii == null)
			return 16;
		return ii.getIconWidth();
	}

	public int getIconHeight() {
		if (ii == null)
			return 16;
		return ii.getIconHeight();
	}
}
