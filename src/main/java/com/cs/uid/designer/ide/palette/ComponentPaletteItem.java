/*
 * Draws one palette tool as a small square button showing an icon, or its name as text when no
 * icon loads, and reports presses to its listeners. Icon paths are resolved against an images
 * folder beside this class, and the preferred size follows the icon. A mouse press on an
 * unselected item marks it selected and fires onSelected with one event object reused for every
 * press. The item never unselects itself, so a listener must call setSelected(false) before the
 * item can fire again. Hover only changes the border drawn while the item is unselected.
 */
package com.cs.uid.designer.ide.palette;

import com.cs.uid.designer.interfaces.UIComponentPaletteItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.Icon;

public class ComponentPaletteItem extends javax.swing.JComponent implements
		UIComponentPaletteItem, MouseListener {
	static Color cup = new Color(200, 200, 205);
	static Color cdown = new Color(187, 187, 190);
	static Color shadow = new Color(0x66, 0x66, 0x66);
	/**
	 * Base URL for icon paths, looked up once from the class's resources; it stays null when the
	 * folder is not found.
	 */
	static URL imagesURL = null;
	
	String name;
	String type;
	Icon icon;

	boolean bMouseOver = false;

	private transient java.util.ArrayList componentPaletteItemListeners;
	private boolean bSelected;

	/**
	 * Created once in the constructor with this item as its source and reused for every press.
	 */
	ComponentPaletteItemListenerEvent itemEvent = null;
	
	static {
		try {
			imagesURL = ComponentPaletteItem.class.getResource( "images/" );
			System.out.println("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ComponentPaletteItem() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		itemEvent = new ComponentPaletteItemListenerEvent(this);
	}

	public String getName() {
		return name;
	}

	public String getComponentType() {
		return type;
	}

	/**
	 * The tooltip follows the name, and the palette's getSelectedComponent reports that tooltip.
	 */
	public void setName(String name) {
		this.name = name;
		setToolTipText(name);
	}

	public void setComponentType(String type) {
		this.type = type;
	}

	/**
	 * The +4 leaves room for the icon, which is drawn one pixel in, or two when pressed: a 32x32
	 * image gives a 36x36 item. A null path, an unresolvable URL or a width of -1 (ImageIcon's
	 * value for an image that did not load) falls back to text at 80x32. If ImageSupplier cannot
	 * build its ImageIcon, it reports 16x16 and passes the -1 check, so the item is sized 20x20
	 * and paints no image.
	 */
	public void setIconURL(String url) {
		if (url == null)
			icon = null;
		else {
			try {
				ImageSupplier is = new ImageSupplier();
				is.setImageURL(new URL(imagesURL, url).toString());
				if (is.getIconWidth() == -1)
					icon = null;
				else
					icon = is;
			} catch (Exception ex) {
				ex.printStackTrace();
				icon = null;
			}
		}

		if( icon != null)
			setPreferredSize( new Dimension(icon.getIconWidth() + 4, icon.getIconHeight() + 4));
		else
			setPreferredSize( new Dimension(80, 32));
		validate();
		repaint();
	}
	
	/**
	 * Items never take keyboard focus, and requestFocus below is ignored.
	 */
	public boolean isFocusTraversable() {
		return false;
	}
	public void requestFocus() {
	}
	public boolean isOpaque(){ return true; }
	
	private void jbInit() throws Exception {
		setOpaque(true);
		setPreferredSize(new Dimension(32, 32));
		addMouseListener(this);
		setMinimumSize(new Dimension(32,32));
	}

	/**
	 * Fills the whole area with the parent's background, so the item needs a parent while it
	 * paints. A pressed item gets a sunken frame: a dark outline, a white outline offset by one
	 * pixel, then the top and left inner edges repainted in the background colour. The content is
	 * also shifted one pixel right and down.
	 */
	protected void paintComponent(Graphics g) {
		Color c = cup;

		c = getParent().getBackground();
			
		g.setColor(c);
		g.fillRect(0, 0, getSize().width, getSize().height);

		if (bSelected) {
			g.setColor(shadow);
			g.drawRect( 0,0, getSize().width - 2, getSize().height - 2);
			g.setColor(Color.white);
			g.drawRect( 1,1, getSize().width - 2, getSize().height - 2);
			
			g.setColor(c);
			g.drawLine( 1,1, getSize().width - 2 , 1);
			g.drawLine( 1,1, 1, getSize().height - 2);
		} else {
			if (bMouseOver) {
				g.setColor(Color.lightGray);
				g.draw3DRect(0, 0, getSize().width - 1, getSize().height - 1,
						true);
			}
		}

		// The text baseline at 15, or 16 when pressed, puts the name in the upper half of a
		// 32-pixel-high item.
		if (icon == null) {
			g.setColor(Color.black);
			if (bSelected)
				g.drawString(getToolTipText(), 2, 16);
			else
				g.drawString(getToolTipText(), 1, 15);
		} else {
			if (bSelected)
				icon.paintIcon(this, g, 2, 2);
			else
				icon.paintIcon(this, g, 1, 1);
		}

	}

	public synchronized void removeComponentPaletteItemListener(
			ComponentPaletteItemListener l) {
		if (componentPaletteItemListeners != null) {
			if (componentPaletteItemListeners.contains(l)) {
				componentPaletteItemListeners.remove(l);
			}
		}

		return;
	}

	public synchronized void addComponentPaletteItemListener(
			ComponentPaletteItemListener l) {
		if (componentPaletteItemListeners == null) {
			componentPaletteItemListeners = new java.util.ArrayList(2);
		}
		if (!componentPaletteItemListeners.contains(l)) {
			componentPaletteItemListeners.add(l);
		}
	}

	/**
	 * The listener count is read once, before the loop.
	 */
	protected void fireOnSelected(ComponentPaletteItemListenerEvent e) {
		if (componentPaletteItemListeners != null) {
			int count = componentPaletteItemListeners.size();
			for (int i = 0; i < count; i++) {
				((ComponentPaletteItemListener) componentPaletteItemListeners
						.get(i)).onSelected(e);
			}
		}
	}

	/**
	 * Changes only the look and fires nothing, which lets the palette unselect items without
	 * triggering events.
	 */
	public void setSelected(boolean newSelected) {
		bSelected = newSelected;
		repaint();
	}

	/**
	 * 
	 * @return whether the component should be considered selected
	 */
	public boolean getSelected() {
		return bSelected;
	}

	// MouseListener events

	public void mouseClicked(java.awt.event.MouseEvent e) {
	}

	/**
	 * Pressing an already selected item does nothing, so each selection fires once.
	 */
	public void mousePressed(java.awt.event.MouseEvent e) {
		if( bSelected)
			return;
		
		bSelected = true;
		fireOnSelected(itemEvent);
		repaint();
	}

	public void mouseReleased(java.awt.event.MouseEvent e) {
	}

	public void mouseEntered(java.awt.event.MouseEvent e) {
		bMouseOver = true;
		repaint();
	}

	public void mouseExited(java.awt.event.MouseEvent e) {
		bMouseOver = false;
		repaint();
	}
}
