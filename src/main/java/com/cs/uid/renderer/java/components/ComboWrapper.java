/*
 * Wraps a non-editable CSComboBox as a scriptable control, and forwards each of its action events
 * as a "selChanged" UI event through one lazily built, reused event object. Item access through
 * add, item, remove, clear and getCount works on the combo's current model, cast to
 * MutableComboBoxModel. The lookup data source depends on the mode: at design time it is only
 * stored in the lds field, while at run time it is adjusted by Util and installed on the combo.
 * The getter reads from the same place the setter wrote to.
 */
package com.cs.uid.renderer.java.components;

import com.cs.ui.CSComboBox;
import com.cs.ui.lookup.LookupDataSource;
import com.cs.uid.renderer.java.components.event.SelChangedEvent;
import com.cs.uid.renderer.java.runtime.UIRunTime;
import com.cs.uid.renderer.java.runtime.Util;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.MutableComboBoxModel;

public class ComboWrapper extends ControlWrapper implements ActionListener{
	private int tabOrder=0;
	SelChangedEvent selChangedEvent=null;
	LookupDataSource lds;
	
	public ComboWrapper(){
		c=new CSComboBox();
		JComboBox cmb=(JComboBox)c;
		cmb.setEditable(false);
		cmb.addActionListener(this);
	}

	public void setText(String text){
		((JComboBox)c).setSelectedItem(text);
	}
	/**
	 * Returns null when nothing is selected, otherwise the selected item's toString, so non-string
	 * lookup items come back as their text.
	 */
	public String getText(){
		if(((JComboBox)c).getSelectedItem()==null){
			return null;
		}
		return ((JComboBox)c).getSelectedItem().toString();
	}
	public Object getSelectedItem() {
        return ((JComboBox)c).getSelectedItem();
    }
    public void setSelectedItem(Object o) {
        ((JComboBox)c).setSelectedItem(o);
    }
    
	public LookupDataSource getLookupDataSource() {
		if(UIRunTime.isDesignTime())
			return lds;
		else 
			return ((CSComboBox)c).getLookupDataSource();
	}
	public void setLookupDataSource(LookupDataSource lds) {
		if(UIRunTime.isDesignTime()){
			this.lds = lds;
		}else{
			((CSComboBox)c).setLookupDataSource(Util.adjustLookupDataSource(lds));
		}
	}
	
    public int getSelectedIndex() {
    	return ((JComboBox)c).getSelectedIndex();
    }
    public void setSelectedIndex(int index) {
        ((JComboBox)c).setSelectedIndex(index);
    }
	public void setTabOrder(int tabOrder){
		this.tabOrder=tabOrder;
	}
	public int getTabOrder(){
		return tabOrder;
	}
	// the current model: a lookup data source replaces the one made with the combo
	MutableComboBoxModel model() {
		return (MutableComboBoxModel)((JComboBox)c).getModel();
	}
	public int getCount() {
        return model().getSize();
    }
    public void add(String item) {
        model().addElement(item);
    }
    public String item(int i) {
        return model().getElementAt(i).toString();
    }
    public void remove(int i) {
        model().removeElementAt(i);
    }
    /**
     * Removes from the last index down so that lower indices stay valid as the model shrinks; on
     * an empty model the loop body never runs.
     */
    public void clear() {
        for (int i = getCount() - 1; i >= 0; i--)
            remove(i);
    }
    public void setEditable(boolean bEditable){
    	((JComboBox)c).setEditable(bEditable);
    }
    public boolean isEditable(){
    	return ((JComboBox)c).isEditable();
    }
	
	public void setBackground(Color color){
		((JComponent)this.c).setBackground(color);
	}
	public Color getBackground(){
		return ((JComponent)this.c).getBackground();
	}
	
	public void setForeground(Color color){
		((JComponent)this.c).setForeground(color);
	}
	public Color getForeground(){
		return ((JComponent)this.c).getForeground();
	}

	public void actionPerformed(ActionEvent e) {
		fireSelChanged();
	}
	
	void fireSelChanged(){
    	if(selChangedEvent==null){
    		selChangedEvent=new SelChangedEvent(this);
    	}
    	fireUIEvent("selChanged",selChangedEvent);
    }
	
	/**
	 * LookupDataSource properties are parsed from their string form here. Every other type falls
	 * back to the general conversion in ComponentWrapper, which handles enumerations and the
	 * common AWT types.
	 */
	public Object convertPropertyValue(String name, String value) {
		Class type = getPropertyType(name);
		if(type == LookupDataSource.class){
			return LookupDataSource.getLookupDataSourceFromString(value);
		}
		return super.convertPropertyValue(name, value);
	}
}
