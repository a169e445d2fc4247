/*
 * Provides the desktop pane that hosts MDI child windows, filled with a fixed green-grey
 * background and with a logo image drawn centred over it. The default logo resource is loaded
 * lazily on first paint, and setImage swaps in another resource by name.
 */
package com.cs.ui.mdi;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;

public class MyDesktop extends JDesktopPane
{
	private static final long serialVersionUID = 1L;
	private Image image;
	private Color bgColor = new Color(198,219,204);
	
	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	public MyDesktop()
	{
		super();
		setBackground(bgColor);
		getActionMap().put("close",new CloseAction2(this));
		setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
		setDoubleBuffered(true);
		paintImmediately(0, 0, (int) getSize().getWidth(), (int) getSize().getHeight());
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		if (image == null)
		{
			// Loaded only when no image is set yet, so an image chosen through setImage before the
			// first paint is kept.
			image = new ImageIcon(getClass().getResource("logobtp.jpg")).getImage();
		}
		int w = (int) getSize().getWidth();
		int h = (int) getSize().getHeight();
		// For example, an 800x600 desktop and a 200x100 logo give a top-left corner of (300, 250).
		int xw = image.getWidth(this);
		int yh = image.getHeight(this);
		// draw the logo centred in the desktop
		g.drawImage(image, w / 2 - xw / 2, h / 2 - yh / 2, xw, yh, this);
	}
	
	public void setImage(String name)
	{
		image = new ImageIcon(getClass().getResource(name)).getImage();
	}
}
