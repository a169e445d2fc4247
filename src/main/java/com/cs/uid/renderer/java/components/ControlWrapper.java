/*
 * Adds enabled, visible and bounds properties for wrappers whose component is a Swing JComponent.
 * Each call tolerates a missing component: the getters then report enabled and visible as true and
 * bounds as null, and the setters do nothing.
 */
package com.cs.uid.renderer.java.components;

import com.cs.util.Utils;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class ControlWrapper extends ComponentWrapper{
	ControlWrapper parent;
	
	public String toString(){
		return "<ControlWrapper('"+getName()+"')>";
	}

	public void setEnabled(boolean newEnabled){
		if(c==null)
			return;
		((JComponent)c).setEnabled(newEnabled);
	}

	public boolean isEnabled(){
		if(c==null)
			return true;
		return ((JComponent)c).isEnabled();
	}

	public void setVisible(boolean newVisible){
		if(c==null)
			return;
		((JComponent)c).setVisible(newVisible);
	}

	public boolean isVisible(){
		if(c==null)
			return true;
		return ((JComponent)c).isVisible();
	}
	
	public Rectangle getBounds(){
		if(c==null)
			return null;
		return ((JComponent)c).getBounds();
	}

	public void setBounds(Rectangle r){
		if(c==null)
			return;
		((JComponent)c).setBounds(r);
	}

	/**
	 * Requests focus, then asks Utils to select the parent tab that holds the component.
	 */
	public void focus(){
       ((JComponent)c).requestFocus();
       com.cs.util.Utils.selectParentTab((Component)c);
	}
}
