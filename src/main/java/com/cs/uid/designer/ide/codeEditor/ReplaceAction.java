/*
 * Records the replacement of old by new text at offs in an EditorDocument so it can be undone and
 * redone. undo removes the new text's length and reinserts old, and redo does the reverse; each
 * puts the caret at the end of the inserted text.
 */
package com.cs.uid.designer.ide.codeEditor;

import com.cs.undo.IUndoableRedoableAction;

class ReplaceAction implements IUndoableRedoableAction
{
    // Members
    EditorDocument doc;
    int offs;
    String _new,old;

    // Constructor
    public ReplaceAction(EditorDocument doc,int offs,String old,String _new)
    {
        this.doc=doc;
        this.offs=offs;
        this._new=_new;
        // A null old becomes empty, so a pure insertion works: inserting "abc" at 10 undoes by
        // removing 3 characters and leaves the caret at 10.
        if(old==null)
            old="";
        this.old=old;
    }

    // Accessors
    public String getShortDescription()
    {
        return "Script Source Editing";
    }

    public String getDescription()
    {
        return null;
    }

    // Command Interface
    public void undo()
    {
        doc.bDontLog=true;
        try
        {
            doc.remove(offs,_new.length());
            doc.insertString(offs,old,null);

            doc.editor.setCaretPosition(offs+old.length());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Reached even when the edit throws, since the catch only prints the exception.
        doc.bDontLog=false;
    }

    public void redo()
    {
        doc.bDontLog=true;
        try
        {
            doc.remove(offs,old.length());
            doc.insertString(offs,_new,null);

            doc.editor.setCaretPosition(offs+_new.length());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        doc.bDontLog=false;
    }
}
