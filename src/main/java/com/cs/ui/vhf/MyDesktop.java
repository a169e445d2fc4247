/*
 * Desktop pane for child windows with a fixed background colour, outline dragging, and
 * CloseAction2 as its close action; on every repaint it draws an image centred at the image's own
 * size.
 */
package com.cs.ui.vhf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;

public class MyDesktop extends JDesktopPane {
	private static final long serialVersionUID = 1L;
	private Image image;
	private Color bgColor=new Color(198, 219, 204);

	public MyDesktop() {
		
		setBackground(bgColor);

		getActionMap().put("close", new CloseAction2(this));
		
		setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
		setDoubleBuffered(true);
		paintImmediately(0, 0,(int)getSize().getWidth(),(int)getSize().getHeight());
	}

	/**
	 * Loads logovhf.jpg on first paint if setImage was never called. Subtracting half the image
	 * size from half the pane size centres it: a 300×200 image on an 800×600 pane is drawn at
	 * (250, 200).
	 */
	protected void paintComponent(Graphics g){
		if(image == null){
			image = new ImageIcon(getClass().getResource("logovhf.jpg")).getImage();
		}
		int w =	(int)getSize().getWidth();
		int h=(int)getSize().getHeight();
		int xw=image.getWidth(this);
		int yh=image.getHeight(this);
		g.drawImage(image,w/2-xw/2,h/2-yh/2,xw,yh,this);
	}
	
		/**
		 * Sets the image.
		 *
		 * @param name
		 *            the new image
		 */
		public void setImage(String name) {
			image = new ImageIcon(getClass().getResource(	name)).getImage();
		}

}
