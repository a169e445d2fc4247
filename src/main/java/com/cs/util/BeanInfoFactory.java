/*
 * Caches bean introspection results per class in weak maps, so classes no longer referenced
 * elsewhere can drop out, and builds property descriptor and icon lookups on top of them.
 */
package com.cs.util;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.WeakHashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Caches BeanInfo and property descriptors per class.
 */

public class BeanInfoFactory {
	
    /**
     * Class to BeanInfo; a failed introspection is not stored, so it is tried again on the next
     * call.
     */
    private static WeakHashMap infos = new WeakHashMap();
    
    private static WeakHashMap descriptors = new WeakHashMap();
    
    public  static PropertyDescriptor[] getBeanProperties(Class  cls) {
	
	PropertyDescriptor[] descs = (PropertyDescriptor[]) descriptors.get(cls);
	if(descs == null) {
	    BeanInfo bi = getBeanInfo(cls);
	    descs = bi.getPropertyDescriptors();
	    descriptors.put(cls, descs);
	}
	
	return descs;
    }
    
    public static BeanInfo getBeanInfo(Class cls){
	BeanInfo info = (BeanInfo) infos.get(cls);
	
	if(info == null){
	    try {
		info = BeanIntrospector.getBeanInfo(cls);
		infos.put(cls, info);
	    } catch (IntrospectionException ex) {
		ex.printStackTrace();
	    }
	}
	
	return info;
    }
    
    /**
     * Walks up the superclass chain until a BeanInfo offers a 16x16 colour icon; returns null when
     * the chain ends or a class yields no BeanInfo.
     */
    public static Icon getIcon(Class sppClass) {
	Icon icon = null;
	if(sppClass == null)
	    return null;
	BeanInfo bi = BeanInfoFactory.getBeanInfo(sppClass);
	if(bi != null){
	    Image img = bi.getIcon(BeanInfo.ICON_COLOR_16x16);
	    if(img == null)
		return getIcon(sppClass.getSuperclass());
	    
	    icon = new ImageIcon(img);
	}
	return icon;
    }
}
