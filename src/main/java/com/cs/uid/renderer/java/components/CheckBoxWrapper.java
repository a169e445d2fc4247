/*
 * Wraps a Swing check box as a scriptable control: text, selection and foreground calls go to the
 * JCheckBox kept in the inherited c field. The wrapper is the box's item listener, so each
 * selection change is forwarded as a "stateChanged" UI event.
 */
package com.cs.uid.renderer.java.components;

import com.cs.uid.renderer.java.components.event.StateChangedEvent;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class CheckBoxWrapper extends ControlWrapper implements ItemListener{
	private int tabOrder=0;
	StateChangedEvent stateChangedEvent=null;
	
	public CheckBoxWrapper(){
		JCheckBox chb=new JCheckBox();
		chb.setOpaque(false);
		chb.addItemListener(this);
		c=chb;
		setText("");
	}
	
	public void setText(String text){
		((JCheckBox)c).setText(text);
	}
	public String getText(){
		return ((JCheckBox)c).getText();
	}

	public boolean isSelected(){
		return ((JCheckBox)c).isSelected();
	}
	public void setSelected(boolean newSelected){
		if(isSelected()==newSelected)
			return;
		((JCheckBox)c).setSelected(newSelected);
	}
	
	public void setTabOrder(int tabOrder){
		this.tabOrder=tabOrder;
	}
	public int getTabOrder(){
		return tabOrder;
	}
	
	public void setForeground(Color color){
		((JComponent)this.c).setForeground(color);
	}
	public Color getForeground(){
		return ((JComponent)this.c).getForeground();
	}

	/**
	 * Runs on both selection and deselection. Nothing is built unless a stateChanged listener
	 * exists, and after that the one event object is created once and reused for every firing.
	 */
	public void itemStateChanged(ItemEvent e) {
		if(!hasListenerForEvent("stateChanged")){
			return;
		}
		if(stateChangedEvent==null){
			stateChangedEvent=new StateChangedEvent(this);
		}
		fireUIEvent("stateChanged",stateChangedEvent);
	}
}
