package com.cs.uid.renderer.java.mdi;

import com.cs.ui.mdi.MDIApp;

public class UIMDIApp extends MDIApp {
  public UIMDIApp(String appName,MF mw,UIMDIDocTemplate dt) {
    super(appName);
    mainWnd=mw;
    addDocTemplate(dt);
  }
}
