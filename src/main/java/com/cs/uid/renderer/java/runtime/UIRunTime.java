package com.cs.uid.renderer.java.runtime;

import com.cs.ui.mdi.MDIApp;
import com.cs.uid.renderer.java.components.BeanWrapper;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.DialogWrapper;
import com.cs.uid.renderer.java.components.FrameWrapper;
import com.cs.uid.renderer.java.components.MDIMainFrameWrapper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;

/**
 * Run time settings of the Java renderer and the start of a generated UI class on its own.
 */
public class UIRunTime {
  static boolean designTime = false;
  static boolean debug = false;
  static String url = null;

  public static void setDesignTime(boolean b) {
    designTime = b;
  }

  public static boolean isDesignTime() {
    return designTime;
  }

  public static void setDebug(boolean b) {
    debug = b;
  }

  /**
   * Sets the URL of the UI that is run (the title of a bean shown on its own).
   */
  public static void setURL(String newURL) {
    url = newURL;
  }

  public static void setGlobalFont(Font f) {
    MDIApp.setGlobalFont(f);
  }

  /**
   * Creates the UI of the generated class and shows it. Unless args holds "dontQuit", the
   * program ends when the UI is closed.
   */
  public static void runAsStandAlone(Class c, String[] args) throws Exception {
    boolean bQuit = true;
    for (int i = 0; args != null && i < args.length; i++) {
      if ("dontQuit".equals(args[i]))
        bQuit = false;
    }

    ComponentWrapper cw = (ComponentWrapper)c.newInstance();
    cw.init();

    Window w = null;
    if (cw instanceof DialogWrapper) {
      DialogWrapper dw = (DialogWrapper)cw;
      dw._show(null); // returns when a modal dialog is closed
      w = (Window)dw.getComponent();
      if (dw.isModal()) {
        if (bQuit)
          System.exit(0);
        return;
      }
    }
    else if (cw instanceof FrameWrapper) {
      FrameWrapper fw = (FrameWrapper)cw;
      w = (Window)fw.getComponent();
      fw.fireBeforeShow();
      w.setVisible(true);
    }
    else if (cw instanceof MDIMainFrameWrapper) {
      w = (Window)cw.getComponent();
      w.setVisible(true);
    }
    else if (cw instanceof BeanWrapper) {
      JFrame f = new JFrame(url == null ? "" : url);
      f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      f.getContentPane().setLayout(new BorderLayout());
      f.getContentPane().add((Component)cw.getComponent(), BorderLayout.CENTER);
      f.pack();
      f.setVisible(true);
      w = f;
    }
    else {
      throw new Exception("can not run " + c.getName() + " as a stand alone UI");
    }

    if (bQuit) {
      w.addWindowListener(new WindowAdapter() {
        public void windowClosed(WindowEvent e) {
          System.exit(0);
        }
      });
    }
  }
}
