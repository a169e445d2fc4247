/*
 * MDI child window that hands its document callbacks to script functions found through its
 * MDIChildFrameWrapper. Initial update, update from screen, document read and document write each
 * look up a script function by name on first use, cache it in a field and call it; while the
 * function is absent the step does nothing, or reports success for updateData. Read and write wrap
 * the stream in MDIDocInputStream or MDIDocOutputStream and pass it as the single argument through
 * the shared static paramArray. MDIDocument calls the read and write steps while loading and
 * saving.
 */
package com.cs.uid.renderer.java.mdi;

import com.cs.ui.mdi.Document;
import com.cs.ui.mdi.MDIChildWnd;
import com.cs.uid.renderer.java.components.MDIChildFrameWrapper;
import com.cs.uid.renderer.java.components.PanelWrapper;
import com.cs.uid.renderer.java.runtime.ScriptRunTime;
import com.cs.util.Utils;

import java.awt.Container;
import java.io.InputStream;
import java.io.OutputStream;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

/*
MDI Window页面模型
function readDocument(is){
	//读入MDI Window 页面相关数据
}
function writeDocument(os){
	//保存MDI Window 页面相关数据
}
*/
public class CF extends MDIChildWnd {
  /**
   * Single-slot argument array shared by every CF instance; read and write overwrite slot 0 before
   * each script call, so it keeps the last stream passed.
   */
  static final Object [] paramArray = new Object[1];
	static final String INITIAL_UPDATE_FUNCTION = "initialUpdate";
	static final String UPDATE_DATA_FUNCTION = "updateData";
	static final String READ_DOCUMENT_FUNCTION = "readDocument";
	static final String WRITE_DOCUMENT_FUNCTION = "writeDocument";

	/**
	 * Wrapper that supplies script lookup and execution; set once by the constructor and used by
	 * every execute method.
	 */
	MDIChildFrameWrapper cfw = null;

	/**
	 * Cached script functions, null until found; while a lookup returns null it is retried on each
	 * later call.
	 */
	Function writeDocument = null;
	Function readDocument = null;
  Function updateData = null;
  Function initialUpdate = null;

	/**
	 * Titles the window "untitled", places it at (10,10) with size 500x500, and uses a fresh
	 * PanelWrapper's component as content pane.
	 */
	public CF(MDIChildFrameWrapper fw) {
      super("untitled",true,true,true,true);
      cfw = fw;
      setBounds(10,10,500,500);
      setContentPane((Container)(new PanelWrapper().getComponent()));
  }

	public MDIChildFrameWrapper getMDIChildFrameWrapper() {
		return cfw;
	}

	public void setDocument(Document doc) {
		super.setDocument(doc);
	}

	/**
	 * Casts the inherited doc field, so a Document that is not an MDIDocument causes a
	 * ClassCastException here.
	 */
	public MDIDocument getDocument() {
		return (MDIDocument)doc;
	}

  /**
   * The base initial update runs first, so the script's initialUpdate sees a window already bound
   * to the document.
   */
  public void initialUpdate(Document doc) {
    super.initialUpdate(doc);
    executeInitialUpdateFunction();
  }

  /**
   * Only the screen-to-object direction calls the script; bFromScreen false returns true at once.
   */
  public boolean updateData(boolean bFromScreen) {
    //将数据写回java对象,bFromScreen=true或false
    if(!bFromScreen)
      return true;
    return executeUpdateDataFunction();
  }

  /**
   * The script result is converted with Context.toBoolean, so a function returning 0 or nothing
   * yields false; a missing function counts as true, and any exception is printed and reported as
   * false.
   */
  boolean executeUpdateDataFunction() {
    try {
      //UpdateData	javascript回调函数
      if(updateData==null) {
        updateData = cfw.findScriptFunction(UPDATE_DATA_FUNCTION);
        if(updateData==null)
          return true;  //未发现
      }
      Object ret = cfw.executeScriptFunction(updateData,Utils.EMPTY_OBJECT_ARRAY);
      return Context.toBoolean(ret);
    }
    catch(Exception ex) {
      ex.printStackTrace();
      return false;
    }
  }

  /**
   * Errors are printed and shown in a message box instead of propagating to the caller.
   */
  void executeInitialUpdateFunction() {
    try {
      if(initialUpdate==null) {
        initialUpdate = cfw.findScriptFunction(INITIAL_UPDATE_FUNCTION);
        if(initialUpdate==null) {
          return;
        }
      }
      cfw.executeScriptFunction(initialUpdate,Utils.EMPTY_OBJECT_ARRAY);
    }
    catch(Exception ex) {
      ex.printStackTrace();
      ScriptRunTime.msgBox(ex.toString());
    }
  }

  /**
   * Unlike the write path, exceptions from lookup or the script propagate unchanged; the wrapper
   * lets the script call readString.
   */
  void executeReadFunction(InputStream is)throws Exception  {
    if(readDocument==null) {
      readDocument = cfw.findScriptFunction(READ_DOCUMENT_FUNCTION);
      if(readDocument==null) {
        return;
      }
    }
    MDIDocInputStream dis=new MDIDocInputStream(is);
    paramArray[0] = dis;
    cfw.executeScriptFunction(readDocument,paramArray);
  }

  /**
   * dos is set back to null after a successful flush, so the catch flushes only when the failure
   * came after the wrapper was made, then rethrows.
   */
  void executeWriteFunction(OutputStream os) throws Exception  {
    MDIDocOutputStream dos = null;
    try {
      if(writeDocument==null) {
        writeDocument = cfw.findScriptFunction(WRITE_DOCUMENT_FUNCTION);
        if(writeDocument==null) {
          return;
        }
      }
      dos = new MDIDocOutputStream(os);
      paramArray[0] = dos;
      cfw.executeScriptFunction(writeDocument,paramArray);
      dos.flush();
      dos = null;
    }
    catch(Exception ex) {
      if(dos!=null)
        dos.flush();
      throw ex;
    }
  }

  /**
   * Once the window is closed, modification changes are ignored and the document flag is left as
   * it was.
   */
  public void setModified(boolean b) {
      if(isClosed())
          return;
    doc.setModified(b);
  }
}
