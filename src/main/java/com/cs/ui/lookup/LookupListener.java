package com.cs.ui.lookup;

import java.util.EventListener;

/**
 * Listener notified when a value is selected from a lookup.
 */
public interface LookupListener extends EventListener
{

  /**
   * Called when a value is selected from the lookup.
   * 
   * @param e
   *          The lookup event.
   */
  void valueSelectedFromLookup(LookupEvent e);

}
