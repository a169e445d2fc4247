/*
 * Plain text document that records each insertion and removal as an InsertRemoveAction in an
 * UndoRedoManager. Nothing is logged while bDontLog is set, which InsertRemoveAction does while
 * replaying an edit, or while undo is null. Runs of typed letters or digits are merged into one
 * insert action.
 */
package com.cs.uid.designer.ide.codeEditor;

import com.cs.undo.IUndoableRedoableAction;
import com.cs.undo.UndoRedoManager;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class EditorDocument extends PlainDocument {
  Editor editor;
  UndoRedoManager undo=null;
  boolean bDontLog = false;

  public EditorDocument(Editor editor) {
    this.editor = editor;
  }

  /**
   * Calls the superclass methods directly, so replacing the whole text bypasses the overrides
   * below and records no undo action.
   */
  void setText(String txt) {
    try {
      super.remove(0, this.getLength());
      super.insertString(0, txt, null);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void remove(int offs,int len) throws BadLocationException {
    if (len==0) return;
    if (!bDontLog) {
      // The text has to be read before super.remove deletes it, because undoing the removal
      // reinserts exactly this string.
      String str = getText(offs,len);
      addUndoableAction(new InsertRemoveAction(this,offs,str,false));
    }
    super.remove(offs,len);
  }

  public void insertString(int offs,String str,AttributeSet attributes) throws BadLocationException {
    if (!bDontLog) {
      addUndoableAction(new InsertRemoveAction(this,offs,str,true));
    }
    super.insertString(offs,str,attributes);
  }

  void addUndoableAction(InsertRemoveAction irAction) {
    if (undo == null) return;
    if (undo.isUndoable()) {
      IUndoableRedoableAction oldAction = undo.getUndoAction();
      if (oldAction instanceof InsertRemoveAction)
        if (coalesceEditEvents((InsertRemoveAction)oldAction,irAction)) {
          return;
      }
    }
    undo.addAction(irAction);
  }

  // merges a typed letter or digit into the preceding insert so a word is undone in one step
  boolean coalesceEditEvents(InsertRemoveAction oldAction,InsertRemoveAction newAction) {
    if (oldAction.bInsert != newAction.bInsert) return false;
    if (oldAction.bInsert) {
      if (newAction.str.length()!=1) return false;
      // Example: a pending insert of "ab" at offset 10 ends at 12, so a typed "c" at 12 merges
      // into "abc", while a "c" at 13 starts a new action.
      if ((oldAction.offs + oldAction.str.length()) != newAction.offs) return false;
      char o = oldAction.str.charAt(0);
      char n = newAction.str.charAt(0);
      if (Character.isLetterOrDigit(o) && Character.isLetterOrDigit(n)) {
        oldAction.str = oldAction.str + n;
        return true;
      }
      else return false;
    }
    else {
      return false;
    }
  }
}
