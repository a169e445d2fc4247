package com.cs.uid.renderer.java.runtime;

import com.cs.uid.renderer.java.components.WindowWrapper;

/**
 * The 'host' object scripts see in the global scope: the first window of the application.
 */
public class ScriptHost {
  WindowWrapper window;

  public ScriptHost(WindowWrapper window) {
    this.window = window;
  }
}
