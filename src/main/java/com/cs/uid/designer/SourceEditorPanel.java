package com.cs.uid.designer;

import com.cs.uid.designer.ide.codeEditor.Editor;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.event.UIModelListener;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Keeps the editor text and the model's behaviorScript in step in both directions; bUpdatingModel
 * stops the two updates from feeding back into each other.
 */
public class SourceEditorPanel extends JPanel implements UIModelListener, DocumentListener{
  static Insets margin = new Insets(8, 40, 8, 8);
  static Font globalEditFont = new Font("Courier New", Font.PLAIN, 12);
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  Editor editor = new Editor();
  UIModel model = null;
  UIModelContext ctx = null;
  String part;
  String event;

  /**
   * A failure in jbInit is only printed, so the panel is still built and the editor is still
   * configured.
   */
  public SourceEditorPanel() {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    editor.setTabSize(2);
    // The context starts with no model, so it offers no identifiers until setModel is called.
    ctx = new UIModelContext(null);
    editor.setContext(ctx);
    editor.setMargin(margin);
  }

  // true if the word "function" directly precedes startIndex (whitespace aside)
  static boolean hasFunctionKeyword(String source, int startIndex){
    // Walks back over whitespace. At least one whitespace character must sit before the name. For
    // "function onClick" with startIndex 9, i stops at 7 and the 8 characters 0..7 are "function".
    int i = startIndex - 1;
    for(; i >= 0 && Character.isWhitespace(source.charAt(i)); i--){}
    // i == 0 leaves no room for an 8-letter word, and i == startIndex - 1 means no whitespace
    // separates the name from what precedes it.
    if(i == 0 || i == startIndex - 1)
      return false;

    if(i < "function".length()-1)
      return false;

    String sub = source.substring(i-"function".length()+1, i+1);
    if(sub.equals("function"))
      return true;

    return false;
  }

  /**
   * Returns the offset just past the first '{' after the first occurrence of functionName that is
   * preceded by "function". Returns -1 when there is no such occurrence or no brace.
   */
  static int findCaretPositionForHandlerFunction(String source, String functionName, int scriptStart){
    int index = scriptStart;
    int functionIndex;
    while(true){
      functionIndex = find(source, index, functionName);
      if(functionIndex == -1) // not found
        return -1;
      // Search again one past this match, so an occurrence that is only a call or a reference is
      // skipped without looping forever.
      index = functionIndex+1;
      if(hasFunctionKeyword(source, functionIndex)){
        int bracketIndex = find(source, functionIndex, "{");
        if(bracketIndex == -1)
          return -1;
        int i = bracketIndex+1;
        // Skips one newline so the caret lands at the start of the first body line.
        if(i < source.length() && source.charAt(i) == '\n')
          i++;
        return i;
      }
    }
  }

  /**
   * Like indexOf, but the result is an absolute index in text. Returns -1 when startIndex is past
   * the end.
   */
  static int find(String text, int startIndex, String pattern){
    if(startIndex > text.length())
      return -1;
    text = text.substring(startIndex);
    int index = text.indexOf(pattern);
    if(index == -1)
      return -1;
    return startIndex + index;
  }

  void jbInit() throws Exception {
    setLayout(borderLayout1);
    editor.setFont(globalEditFont);
    add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(editor, null);
  }

  void setModel(UIModel model){
    // Detaches from the document before replacing its text, so loading the script is not written
    // back into the model as an edit.
    editor.getDocument().removeDocumentListener(this);
    if(this.model != null)
      this.model.removeUIModelListener(this);
    this.model = model;
    if(this.model != null)
      this.model.addUIModelListener(this);
    ctx.setModel(model);
    if(model != null){
      // The model must be a UIModel_Impl, so the editor's undo shares that model's undo manager.
      editor.setUndoManager(((UIModel_Impl)model).undoManager);
      editor.setRealText(model.getBehaviorScript());
      editor.gotoOffset(0);
      // Edits reach the model only while a model is set, which is what lets updateModel use model
      // without a null check.
      editor.getDocument().addDocumentListener(this);
    }
  }

  public void nodeAdded(UIModelNode n){}
  public void nodeRemoved(UIModelNode oldParent, UIModelNode n){}
  public void nodeChanged(UIModelNode n){}

  boolean bUpdatingModel = false;
  public void modelPropertyChanged(String propertyName){
    // Ignores the echo of this panel's own write; otherwise every keystroke would reload the whole
    // text.
    if(bUpdatingModel)
      return;
    if(propertyName.equals("behaviorScript"))
      editor.setRealText(model.getBehaviorScript());
  }

  public void editHandler(UIModelNode node, String eventName){
    String handlerName = node.getComponent().getEvent(eventName).getHandlerName();
    editFunction(handlerName);
  }

  public void editFunction(String name){
    int caretPos = findCaretPositionForHandlerFunction(editor.getText(),
      name, 0);
    // When the function is not found, the caret goes to the top of the script.
    if(caretPos == -1)
      caretPos = 0;
    editor.setCaretPosition(caretPos);
    editor.requestFocus();
  }

  public void selectFunction(String name){
    // only moves the caret into the function body
    int caretPos = findCaretPositionForHandlerFunction(editor.getText(),
      name, 0);
    if(caretPos == -1)
      caretPos = 0;
    editor.setCaretPosition(caretPos);
  }

  public void insertUpdate(DocumentEvent e){
    updateModel();
  }
  public void removeUpdate(DocumentEvent e){
    updateModel();
  }
  /**
   * Attribute-only changes leave the text unchanged, so the model is not touched.
   */
  public void changedUpdate(DocumentEvent e){}
  /**
   * Pushes the full editor text into the model after every insert or remove.
   */
  public void updateModel(){
    bUpdatingModel = true;
    model.setBehaviorScript(editor.getText());
    bUpdatingModel = false;
  }
}
