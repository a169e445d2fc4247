/*
 * Holds one process-wide UIBrowser in a static field; getBrowser returns null until
 * registerBrowser is called.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIBrowser;

public class UIBrowserHelper{
  static UIBrowser browser = null;
  public static UIBrowser getBrowser(){
    return browser;
  }
  public static void registerBrowser(UIBrowser browser){
    UIBrowserHelper.browser = browser;
  }
}
