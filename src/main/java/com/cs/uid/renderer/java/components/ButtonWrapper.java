/*
 * Wraps a JButton with small margins and a fixed background colour. Every Swing action on the
 * button fires a "clicked" UI event, which reuses one ClickedEvent object. Text, colours and
 * tooltip pass straight through to the JButton. The image property is always stored but only
 * loaded as an icon outside design time.
 */
package com.cs.uid.renderer.java.components;

import com.cs.uid.renderer.java.components.event.ClickedEvent;
import com.cs.uid.renderer.java.runtime.UIRunTime;
import com.cs.uid.renderer.java.runtime.Util;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;

public class ButtonWrapper extends ControlWrapper implements ActionListener {
	private boolean bDefault;
	private int tabOrder=0;
  ClickedEvent clickedEvent=null;
	String image="";

	public  ButtonWrapper() {
		JButton b=new JButton();
		b.setMargin(new Insets(1,1,1,1));
		b.setBackground(new Color(201,210,238));
		b.addActionListener(this);
		c=b;
		setText("");
	}

	public void setText(String text) {
		((JButton)c).setText(text);
	}

	public String getText() {
		return ((JButton)c).getText();
	}

	public void actionPerformed(ActionEvent e){
		// The event object is created on the first click and reused for every later one.
		if(this.clickedEvent==null) this.clickedEvent=new ClickedEvent(this);
		fireUIEvent("clicked",this.clickedEvent);
	}

	public void setDefault(boolean newDefault) {
		// Only stored; nothing in this class applies it to the JButton.
		bDefault=newDefault;
	}

	public boolean isDefault() {
		return bDefault;
	}

	public void setBackground(Color color) {
		((JComponent)c).setBackground(color);
	}

	public Color getBackground() {
		return ((JComponent)c).getBackground();
	}

	public void setTabOrder(int tabOrder) {
		// Only stored; nothing in this class changes the Swing focus order.
		this.tabOrder=tabOrder;
	}

	public int getTabOrder() {
		return tabOrder;
	}

	public void setForeground(Color color) {
		((JComponent)c).setForeground(color);
	}

	public Color getForeground() {
		return ((JComponent)c).getForeground();
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		// Null becomes "". At design time only the name is kept, and an empty name leaves the
		// current icon unchanged.
		if(image==null) image="";
		this.image=image;
		if(UIRunTime.isDesignTime()) return;
		if(!image.equals("")) ((JButton)c).setIcon(Util.adjustIcon(image));
	}

	public void setTooltip(String t) {
		((JComponent)c).setToolTipText(t);
	}

	public String getTooltip() {
		return ((JComponent)c).getToolTipText();
	}
}
