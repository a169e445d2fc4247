/*
 * Supplies bean metadata for LookupEditWrapper. It declares the same events as
 * EditWrapperBeanInfo, and its properties add the lookup data source and dialog title but leave
 * out tooltip.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class LookupEditWrapperBeanInfo extends CSBeanInfo 
{
  private static final Class classLookupEditWrapper = LookupEditWrapper.class;
  public BeanDescriptor getBeanDescriptor() {
    // "updated" follows each document edit, while "dataChanged" follows setText changes, lookup
    // selections and focus loss with altered text.
    return createBeanDescriptor(classLookupEditWrapper
                                , new Object[] {
                                    "events"
                                    , new Object[] {
                                        "updated", "dataChanged"
                                      }
                                    }
                                    );
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    // The trailing comma after "lookupDialogTitle" is legal in a Java array initializer and adds
    // no element, so the array holds 11 names.
    return createPropertyDescriptors(classLookupEditWrapper, 
                                     new String[] {
                                         "text",
                                         "format",
                                         "background",
                                         "foreground",
                                         "font",
                                         "readOnly",
                                         "required",
                                         "jumpWhenFilled",
                                         "tabOrder",
                                         "lookupDataSource",
                                         "lookupDialogTitle",
                                     }
  );
}
}
