/*
 * Base BeanInfo for the wrapper classes. It builds a bean descriptor from a flat key/value array
 * and property descriptors from a list of names. It also merges in the BeanInfo of the bean
 * class's superclass, so inherited properties are added to each wrapper's own.
 */
package com.cs.uid.renderer.java.components;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public abstract class CSBeanInfo extends SimpleBeanInfo {

    /**
     * objects alternates keys and values, so its length must be even. A "customizerClass" entry is
     * looked up first because the BeanDescriptor constructor takes it, and every pair, that one
     * included, is then stored with setValue. For example {"events", {"clicked"}} sets the value
     * "events".
     */
    public BeanDescriptor createBeanDescriptor(Class beanClass,  Object[] objects) {
        Class customizerClass = null;
        if (objects != null) {
            for (int i = 0; i < objects.length; i += 2) {
                if ("customizerClass".equals((String)objects[i])) {
                    customizerClass = (Class)objects[i+1];
                    break;
                }
            }
        }
        BeanDescriptor descriptor = new BeanDescriptor(beanClass, customizerClass);
        if (objects != null) {
            for (int i = 0; i < objects.length; i += 2) {
                String key = (String)objects[i];
                Object value = objects[i+1];
                descriptor.setValue(key, value);
            }
        }
        return descriptor;
    }

    /* (non-Javadoc)
     * @see java.beans.BeanInfo#getDefaultPropertyIndex()
     */
    public int getDefaultPropertyIndex() {
        // Marks index 0, the first name passed to createPropertyDescriptors, as the default
        // property.
        return 0;
    }
    
    public Image getIcon(int i) {
        return null;
    }

    /* (non-Javadoc)
     * @see java.beans.BeanInfo#getAdditionalBeanInfo()
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        BeanInfo beaninfo = null;
        // Introspects the bean class's superclass so its properties are added; if introspection
        // fails, null is returned and no extra info is merged.
        Class superclass = getBeanDescriptor().getBeanClass().getSuperclass();
        try {
            beaninfo = Introspector.getBeanInfo(superclass);
        } catch (IntrospectionException e) {
        }

        if (beaninfo != null) {
            BeanInfo abeanInfo[] = new BeanInfo[1];
            abeanInfo[0] = beaninfo;
            return abeanInfo; 
        }
        return null;
    }

    /**
     * Upper-cases only the first character: "tabOrder" becomes "TabOrder". An empty name throws.
     */
    static String capitalize(String name) {
        char[] chars = name.toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        return  new String(chars);
    }

/**
 * Each name is tried with getX/setX first and then with isX/setX. If the second attempt also
 * fails, the outer catch ends the loop, so that entry and every later one stay null in the
 * returned array.
 */
public  static PropertyDescriptor[] createPropertyDescriptors(Class beanClass,String[] names) {
         PropertyDescriptor[] pds = new PropertyDescriptor[names.length];
         try {
             for (int i = 0; i < pds.length; i++) {
         	String capitalized = capitalize(names[i]);
                 try {
                     pds[i] = new PropertyDescriptor(names[i], beanClass,
                         "get" + capitalized, "set" + capitalized);
                 } catch (IntrospectionException e1) {
                     pds[i] = new PropertyDescriptor(names[i], beanClass,
                         "is" + capitalized, "set" + capitalized);
                 }
             }
         } catch(Exception e) {
             e.printStackTrace();
         }        
         return pds;
     }
}
