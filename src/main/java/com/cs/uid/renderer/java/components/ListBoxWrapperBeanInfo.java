/*
 * Supplies bean metadata for ListBoxWrapper: the single event "selChanged" and four properties.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class ListBoxWrapperBeanInfo extends CSBeanInfo 
{
  private static final Class classListBoxWrapper = ListBoxWrapper.class;
  public BeanDescriptor getBeanDescriptor() 
  {
    return createBeanDescriptor(classListBoxWrapper, 
        new Object[] {
            "events", new Object[] {
              "selChanged"
            }
          }
        );
      }
      public PropertyDescriptor[] getPropertyDescriptors() {
        // Here "text" means the selected item, since ListBoxWrapper's getText and setText read and
        // set the selection.
        return createPropertyDescriptors(classListBoxWrapper, 
                                         new String[] {
                                             "text",
                                             "background",
                                             "foreground",
                                             "tabOrder"
                                         }
  );
}
}
