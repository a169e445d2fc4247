package com.cs.ui.lookup;

import java.util.EventObject;

/**
 * Event dispatched when a value is selected from a lookup.
 */
public class LookupEvent extends EventObject
{

  private static final long serialVersionUID = 1L;

  /**
   * Creates a LookupEvent instance.
   * 
   * @param source
   *          The object on which the Event initially occurred.
   * @throws java.lang.IllegalArgumentException
   *           if source is null.
   */
  public LookupEvent(Object source)
  {
    // EventObject rejects a null source; LookupEditPanel always passes itself.
    super(source);
  }

}
