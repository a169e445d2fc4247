/*
 * Design-time placeholder for an MDI child frame. It shows a PanelWrapper's component and forwards
 * size, bounds and background straight to it as an AWT Component.
 */
package com.cs.uid.renderer.java.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

public class  DesignTimeMDIChildFrameWrapper extends ComponentWrapper {
    PanelWrapper pw = new PanelWrapper();
    
    public void setSize(Dimension size) {
        ((Component)c).setSize(size);
    }
    
   public Dimension getSize() {
        return ((Component)c).getSize();
    }    
    public Rectangle getBounds() {
        // When there is no component, bounds read as null and setBounds does nothing.
        if ( c==null ) return null;
        return ((Component)c).getBounds();
    }
    public void setBounds(Rectangle r) {
        if ( c==null ) return;        
        ((Component)c).setBounds(r);
    }    

	public void setBackground(Color color) {
		((Component) c).setBackground(color);
	}
    
	public Color getBackground() {
		return ((Component) c).getBackground();
	}    
    
    public DesignTimeMDIChildFrameWrapper() {
        // The wrapped component is taken from pw at construction, and every accessor here works on
        // it.
        c = pw.getComponent();
    }
    
}
