/*
 * Document template that pairs MDIDocument with CF, takes its resources from the main frame
 * wrapper, and builds each child frame from the script class at childURI.
 */
package com.cs.uid.renderer.java.mdi;

import com.cs.ui.mdi.DocTemplate;
import com.cs.ui.mdi.Document;
import com.cs.ui.mdi.MDIChildWnd;
import com.cs.uid.renderer.java.components.MDIChildFrameWrapper;
import com.cs.uid.renderer.java.components.MDIMainFrameWrapper;
import com.cs.uid.renderer.java.runtime.ScriptRunTime;
import com.cs.uid.renderer.java.runtime.UIBeanClassCache;

public class UIMDIDocTemplate extends DocTemplate {
  public UIMDIDocTemplate(MDIMainFrameWrapper mfw,String childURI) {
    super(new UIMDIDocRes(mfw.getUntitledName(),
                          mfw.getDocTypeDescription(),
                          mfw.getExtension(),
                          mfw.getFilterDescription()),
      MDIDocument.class,
      CF.class);
    mdiChildURI = childURI;
    this.mfw = mfw;
  }

  String mdiChildURI;
  MDIMainFrameWrapper mfw;

  /**
   * mfw is pushed as the current script environment while the child wrapper is loaded and
   * initialised, and popped in finally even on failure; any error is printed and yields null,
   * otherwise the CF frame bound to doc.
   */
  public MDIChildWnd createNewFrame(Document doc){
    CF frame = null;
    MDIChildFrameWrapper cfw=null;
    ScriptRunTime.pushSE(mfw);
    try {
      Class c = UIBeanClassCache.getClass(mdiChildURI);
      cfw = (MDIChildFrameWrapper)c.newInstance();
      cfw.init();
      frame = (CF)(cfw.getComponent());
      frame.setDocument(doc);
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    finally{
      ScriptRunTime.popSE();
    }
    return frame;
  }
}
