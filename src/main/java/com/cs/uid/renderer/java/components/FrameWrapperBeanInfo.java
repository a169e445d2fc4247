/*
 * Supplies bean metadata for FrameWrapper: the events "init" and "beforeShow" and four properties,
 * namely background, title, size and location.
 */
package com.cs.uid.renderer.java.components;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class FrameWrapperBeanInfo extends CSBeanInfo
{
  private static final Class classFrameWrapper = FrameWrapper.class;
  public BeanDescriptor getBeanDescriptor()
  {
    // Same layout as the other descriptors here: the key "events" followed by an array of event
    // names.
    return createBeanDescriptor(classFrameWrapper,
                                new Object[] {
                                "events"
                                , new Object[] {
                                      "init"
                                      ,
                                      "beforeShow"
                                  }
                                  }
                                  );
  }
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // Each name matches a getX/setX accessor pair that FrameWrapper defines, such as getTitle and
    // setTitle.
    return createPropertyDescriptors(classFrameWrapper,
                                     new String[] {
                                     "background",
                                     "title",
                                     "size",
                                     "location"
                                     }
                                     );
  }
}
