/*
 * Keeps a list of UI event listeners, each held at most once, and delivers every event to them in
 * the order they were added.
 */
package com.cs.uid.renderer.java.runtime;

import java.util.ArrayList;

public class EventSupport {
  ArrayList listeners = new ArrayList(2);

  public EventSupport() {
  }

  public synchronized void addUIEventListener(IUIEventListener l) {
    if (!listeners.contains(l))
      listeners.add(l);
  }

  public synchronized void removeUIEventListener(IUIEventListener l) {
    listeners.remove(l);
  }

  public void fireUIEvent(UIRunTimeEvent e) {
    Object[] ls;
    synchronized (this) {
      // Listeners are called on a snapshot taken under the lock, so a listener can add or remove
      // listeners during delivery without disturbing this loop.
      ls = listeners.toArray();
    }
    for (int i = 0; i < ls.length; i++)
      ((IUIEventListener)ls[i]).onEvent(e);
  }
}
