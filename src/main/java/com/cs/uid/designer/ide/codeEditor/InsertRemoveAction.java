/*
 * Holds one recorded edit, the insertion or removal of str at offs in an EditorDocument. undo
 * applies the opposite operation and redo repeats the original. Each then puts the editor's caret
 * at the end of any inserted text, or at offs after a removal.
 */
package com.cs.uid.designer.ide.codeEditor;

import com.cs.undo.IUndoableRedoableAction;

class InsertRemoveAction implements IUndoableRedoableAction {
  EditorDocument doc;
  int offs;
  /**
   * EditorDocument.coalesceEditEvents appends merged characters to this string, so undo removes
   * the whole merged run.
   */
  String str;
  boolean bInsert;

  public InsertRemoveAction(EditorDocument doc,int offs,String str,boolean bInsert) {
    this.doc = doc;
    this.str = str;
    this.offs = offs;
    this.bInsert = bInsert;
  }

  public String getShortDescription() {
    return "Script Source Editing";
  }

  public String getDescription() {
    return null;
  }

  public void undo() {
    // bDontLog keeps the document from logging this replay as a new undo action; it is cleared
    // again after any caught Exception.
    doc.bDontLog = true;
    try {
      if (this.bInsert) {
        doc.remove(offs,str.length());
        doc.editor.setCaretPosition(offs);
      }
      else {
        doc.insertString(offs,str,null);
        doc.editor.setCaretPosition(offs + str.length());
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    doc.bDontLog = false;
  }

  public void redo() {
    doc.bDontLog = true;
    try {
      if (!bInsert) {
        doc.remove(offs,str.length());
        doc.editor.setCaretPosition(offs);
      }
      else {
        doc.insertString(offs,str,null);
        doc.editor.setCaretPosition(offs + str.length());
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    doc.bDontLog = false;
  }
}
