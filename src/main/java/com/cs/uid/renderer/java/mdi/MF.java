/*
 * Main MDI frame whose file commands forward to the MDI application or to the active document. New
 * and Open need the application object and show a message when it is missing; Close, Save and Save
 * As go through the main window's active document and do nothing when there is no main window or
 * no active document.
 */
package com.cs.uid.renderer.java.mdi;

import com.cs.ui.mdi.Document;
import com.cs.ui.mdi.MDIApp;
import com.cs.ui.mdi.MDIFrameWnd;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class MF extends MDIFrameWnd {
  /**
   * The action fires while focus is anywhere inside the content pane and moves focus to the next
   * component; the content pane must be a JComponent for the cast to succeed.
   */
  public void setFocusNextKey(KeyStroke ks) {
    ( (JComponent) this.getContentPane()).registerKeyboardAction(new
        ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
      }
    }, ks, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }

  /**
   * Setup exceptions are printed rather than thrown, so the frame is still constructed.
   */
  public MF() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onFileNew(){
    if(MDIApp.getApp()==null)
      JOptionPane.showMessageDialog(null,"\'childURI\' property is empty!.");
    else
      MDIApp.getApp().onFileNew();
  }

  public void onFileClose() {
    if(MDIApp.getMainWnd()==null)
      return;
    Document d = MDIApp.getMainWnd().getActiveDocument();
    if(d!=null)
      d.onFileClose();
  }

  public void onFileSave() {
    if(MDIApp.getMainWnd()==null)
      return;
    Document d = MDIApp.getMainWnd().getActiveDocument();
    if(d!=null)
      d.onFileSave();
  }

  public void onFileSaveAs() {
    if(MDIApp.getMainWnd()==null)
      return;
    Document d = MDIApp.getMainWnd().getActiveDocument();
    if(d!=null)
      d.onFileSaveAs();
  }

  public void onFileOpen(){
    if(MDIApp.getApp()==null)
      JOptionPane.showMessageDialog(null,"\'childURI\' property is empty!.");
    else
      MDIApp.getApp().onFileOpen();
  }

  private void jbInit() throws Exception {
  }
}
