package com.cs.uid.renderer.java.mdi;

import com.cs.ui.mdi.MDIApp;

public class UIMDIApp extends MDIApp {
  /**
   * Registers dt as the document template. mw may be null.
   */
  public UIMDIApp(String appName,MF mw,UIMDIDocTemplate dt) {
    super(appName);
    mainWnd=mw!=null?mw:new MF(); // MDIFrameWnd needs the app when it is built
    addDocTemplate(dt);
  }
}
