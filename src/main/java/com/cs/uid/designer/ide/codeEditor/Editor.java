/*
 * Provides a Swing text area for editing code, with tab-based auto-indent, brace matching, find,
 * replace and go-to-line dialogs, undoable edits and identifier completion. Key bindings set up in
 * the constructor and the processKeyEvent override route keystrokes to these operations. Edits go
 * through replaceSelection2, so each one becomes a single action on the document's undo manager
 * when one is set. Completion draws names from a pluggable Context: on '.' or Ctrl+Space the
 * identifier before the caret is stored in currentIdentifier and matched against the context's
 * names. A unique prefix match is inserted directly; otherwise the choices appear in a PopupList
 * whose list model, like the three dialogs, is static and shared by every instance.
 */
package com.cs.uid.designer.ide.codeEditor;

import com.cs.ui.mdi.MDIApp;
import com.cs.undo.UndoRedoManager;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.text.Document;
import javax.swing.text.Element;

public class Editor extends JTextArea implements ActionListener {
	/**
	 * Named, typed entry shown in the completion popup; ordering ignores case and toString returns
	 * the name, which is what the list displays.
	 */
	public static class Property implements Comparable {
		public String type;
		public String name;
		public Property(String type, String name) {
			this.type = type;
			this.name = name;
		}
		public int compareTo(Object object) {
			return name.compareToIgnoreCase(((Property)object).name);
		}
		public String toString() {
			return name;
		}
	}
	/**
	 * A Property that is callable; when its prototype is anything other than "()", insertion
	 * leaves the caret inside the parentheses.
	 */
	public static class Function extends Property {
		String prototype;
		public Function(String type, String name, String prototype) {
		  super(type, name);
		  this.prototype = prototype;
    }
	}
	/**
	 * Top-level name offered by Context.getIdentifiers, ordered case-insensitively by name like
	 * Property.
	 */
	public static class Identifier implements Comparable {
		public Identifier(String type, String name) {
			this.type = type;
			this.name = name;
		}
		public String type;
		public String name;
		public int compareTo(Object object) {
			return name.compareToIgnoreCase(((Identifier)object).name);
		}
	}
	/**
	 * Source of completion data: the top-level identifiers, and the members available after a
	 * given identifier followed by a dot.
	 */
	public static abstract class Context {
		public abstract Identifier[] getIdentifiers();
		public abstract Property[] getPropertiesForIdentifier(String iden);
	}
  EditorDocument doc;
  /**
   * These dialogs are static, so every editor shares one lazily created instance of each and a
   * dialog keeps its state between uses.
   */
  static FindDialog fd = null;
  static FindReplaceDialog frd = null;
  static GotoLineDialog gld = null;
  public Editor() {
  	// The document needs this editor passed in, and it must be installed before the UI and key
  	// listener so that later calls such as setUndoManager reach this document.
  	doc = new EditorDocument(this);
  	setDocument(doc);
  	setUI(new EditorTextUI());
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // The popup is wired to the shared static model palm, and this editor is its action listener,
    // so choosing an entry ends up in actionPerformed.
    popupList = new PopupList();
    popupList.setModel(palm);
    popupList.setPopupListener(new Editor_popup_popupMenuAdapter(this));
    popupList.setActionListener(this);

  	// Each binding fires only while this component has focus; Ctrl+Z undoes, and does nothing when
  	// no undo manager is set or nothing is undoable.
  	registerKeyboardAction(new ActionListener() {
  		public void actionPerformed(ActionEvent ae) {
  			if (canUndo())
    			doc.undo.undo();
  		}
  	}, KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK), JComponent.WHEN_FOCUSED);

  	registerKeyboardAction(new ActionListener() {
  		public void actionPerformed(ActionEvent ae) {
  			if (canRedo())
    			doc.undo.redo();
  		}
  	}, KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), JComponent.WHEN_FOCUSED);

  	registerKeyboardAction(new ActionListener() {
  		public void actionPerformed(ActionEvent ae) {
    			gotoLine();
  		}
  	}, KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK), JComponent.WHEN_FOCUSED);

  	registerKeyboardAction(new ActionListener() {
  		public void actionPerformed(ActionEvent ae) {
    			findText();
  		}
  	}, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), JComponent.WHEN_FOCUSED);

  	registerKeyboardAction(new ActionListener() {
  		public void actionPerformed(ActionEvent ae) {
    			findReplaceText();
  		}
  	}, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK), JComponent.WHEN_FOCUSED);

  	registerKeyboardAction(new ActionListener() {
  		public void actionPerformed(ActionEvent ae) {
        copy();
  		}
  	}, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK), JComponent.WHEN_FOCUSED);

  	registerKeyboardAction(new ActionListener() {
  		public void actionPerformed(ActionEvent ae) {
        paste();
  		}
  	}, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK), JComponent.WHEN_FOCUSED);

  	// Typing '}' is taken over by indentRightBracket, which inserts the brace itself after
  	// adjusting the line's leading tabs.
  	registerKeyboardAction(new ActionListener() {
  		public void actionPerformed(ActionEvent ae) {
        indentRightBracket();
  		}
  	}, KeyStroke.getKeyStroke('}'), JComponent.WHEN_FOCUSED);

  	// Ctrl+] moves the caret to the brace matching the one just after the caret.
  	registerKeyboardAction(new ActionListener() {
  		public void actionPerformed(ActionEvent ae) {
        matchBracket();
  		}
  	}, KeyStroke.getKeyStroke(']', InputEvent.CTRL_MASK), JComponent.WHEN_FOCUSED);
  }

	/**
	 * Keeps, in their original order, the candidate indexes whose name has character c at the
	 * given column, comparing without case; names shorter than column+1 drop out.
	 */
	static ArrayList getMatchingIndexes(String[] members, ArrayList indexes, int column, char c) {
		c = Character.toUpperCase(c);
		ArrayList matchingIndexes = new ArrayList();
		for (int i = 0; i < indexes.size(); i++) {
			int index = ((Integer)indexes.get(i)).intValue();
			String name = members[index];
			if (column < name.length() && Character.toUpperCase(name.charAt(column)) == c)
				matchingIndexes.add(new Integer(index));
		}
		return matchingIndexes;
	}
	// Narrows the candidates character by character; a unique match is returned as -index - 1.
	static int getBestMatchingItem(String[] members, String t) {
		ArrayList indexes = new ArrayList();
		for (int i = 0; i < members.length; i++)
			indexes.add(new Integer(i));
		for (int i = 0; i < t.length(); i++) {
			ArrayList matchingIndexes = getMatchingIndexes(members, indexes, i, t.charAt(i));
			if (matchingIndexes.size() == 0) {
				int index = Arrays.binarySearch(members, t, noCaseComparator);
				if (index >= 0)
					return index;
				return -index - 1;
			}
			if (matchingIndexes.size() == 1) {
				int index = ((Integer)matchingIndexes.get(0)).intValue();
				index = -index - 1;
				return index;
			}
			indexes = matchingIndexes;
		}
		// Several candidates share every character of t, so the first remaining one, which has the
		// lowest index, is chosen.
		int index = ((Integer)indexes.get(0)).intValue();
		return index;
	}
  static NoCaseComparator noCaseComparator = new NoCaseComparator();

	static class NoCaseComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			return o1.toString().compareToIgnoreCase(o2.toString());
		}
	}

	/**
	 * Counts the case-sensitive common prefix of member and t, walking t's length; member must be
	 * at least as long as t.
	 */
	static int matchingCharCount(String member, String t) {
		for (int i = 0; i < t.length(); i++)
			if (member.charAt(i) != t.charAt(i))
				return i;
		return t.length();
	}

  /**
   * List model and screen point shared by every editor; getPopupPoint refills and returns the same
   * Point object on each call.
   */
  static PropertyArrayListModel palm = new PropertyArrayListModel();
  static Point sharedPoint = null;
  
  /**
   * Looks at the single character after the caret; at the end of the document getText throws and
   * nothing happens.
   */
  void matchBracket() {
    int pos = getCaretPosition();
    String text;
    try {
      text = doc.getText(pos, 1);
    }
    catch (Exception ex) {
    	return;
    }
    int index = -1;
    if (text.equals("}")) {
    	// The backward search reads only the text before pos, so the '}' itself is never counted.
    	index = getMatchingLeftBrace(pos);
    }
    else if (text.equals("{")) {
    	index = getMatchingRightBrace(pos);
    }
    if (index != -1)
    	gotoOffset(index);
  }

  /**
   * Case-insensitive search from startOffset that returns an absolute offset; e.g. text "Hello
   * hello", startOffset 1, pattern "HELLO" finds "hello" at 5 in "ello hello" and returns 6. There
   * is no wrap-around to the start.
   */
  int findTextAfter(int startOffset, String pattern) {
  	String text = getText();
  	text = text.substring(startOffset);
  	text = text.toLowerCase();
  	int i = text.indexOf(pattern.toLowerCase());
  	if (i == -1)
  		return i;
  	return startOffset + i;
  }

  String lastFindText = null;
  
  public void findText(String text) {
  	// The search starts at the selection end, so repeated calls step past the previous match.
  	int offset = getSelectionEnd();
  	int foundOffset = findTextAfter(offset, text);
  	if (foundOffset != -1) {
  		// Moving the caret collapses the selection at the match start, and extending the end then
  		// selects the whole match.
  		gotoOffset(foundOffset);
  		setSelectionEnd(foundOffset + text.length());
  	}
  	// Remembered even when nothing was found, so F3 repeats the last query rather than reopening
  	// the dialog.
  	lastFindText = text;
  }
  
  public void findReplaceText() {
  	if (frd == null)
  		frd = new FindReplaceDialog();
    try {
      // The dialog is only pre-filled when the selection lies within one line.
      if (getSelectionStart() != getSelectionEnd() && getLineOfOffset(getSelectionStart()) == getLineOfOffset(getSelectionEnd()))
      	frd.setInitialText(getSelectedText());
    }
    catch (Exception ex) {
    	ex.printStackTrace();
    }
  	frd.setLocationRelativeTo(MDIApp.getMainWnd());
  	frd.show();
  	if (!frd.isOK()) {
  		return;
  	}
  	String find = frd.getFind();
  	String replace = frd.getReplace();
  	if (find.length() > 0) {
  		while (findReplaceText(find, replace) != JOptionPane.CANCEL_OPTION);
  	}
  }

  /**
   * One step of find/replace: selects the next match after the selection end and asks
   * Yes/No/Cancel. After a Yes the caret sits after the inserted text, and after a No the match
   * stays selected, so the next search starts past it either way and replaced text is never
   * searched again.
   */
  public int findReplaceText(String find, String replace) {
    int option = JOptionPane.CANCEL_OPTION;
  	int offset = getSelectionEnd();
  	int foundOffset = findTextAfter(offset, find);
  	if (foundOffset != -1) {
    		gotoOffset(foundOffset);
    		setSelectionEnd(foundOffset + find.length());
      	option = JOptionPane.showConfirmDialog(MDIApp.getMainWnd(), "Replace ?", "Find/Replace Text", JOptionPane.YES_NO_CANCEL_OPTION);
      	if (option == JOptionPane.YES_OPTION)
          replaceSelection2(replace);
  	}
  	return option;
  }

  public void gotoOffset(int pos) {
  	setCaretPosition(pos);
  }
  public void findNext() {
  	if (lastFindText == null)
  		findText();
  	else
  		findText(lastFindText);
  }
  public void findText() {
  	if (fd == null)
  		fd = new FindDialog();
    try {
      if (getSelectionStart() != getSelectionEnd() && getLineOfOffset(getSelectionStart()) == getLineOfOffset(getSelectionEnd()))
      	fd.setInitialText(getSelectedText());
    }
    catch (Exception ex) {
    	ex.printStackTrace();
    }
  	fd.setLocationRelativeTo(MDIApp.getMainWnd());
  	fd.show();
  	if (!fd.isOK())
  		return;
  	String text = fd.getText();
  	if (text.length() > 0) {
          findText(text);
	  }
  }

  public void gotoLine() {
  	if (gld == null)
  		gld = new GotoLineDialog();
  	// The dialog takes 1-based line numbers, converted to the 0-based index getLineStartOffset
  	// expects; -1 from the dialog, or an offset lookup that throws, leaves the caret where it is.
  	gld.setMaxLineCount(getLineCount());
  	gld.setLocationRelativeTo(MDIApp.getMainWnd());
  	gld.setVisible(true);
  	if (!gld.isOK())
  		return;
  	int line = gld.getLineNumber();
  	if (line == -1)
  		return;
  	int pos;
  	pos = -1;
    try {
      pos = getLineStartOffset(line - 1);
    }
    catch (Exception ex2) {
    }
  	if (pos != -1)
  		gotoOffset(pos);
  }


  /**
   * The same manager drives the Ctrl+Z bindings, canUndo, canRedo, and the actions recorded by
   * replaceSelection2.
   */
  public void setUndoManager(UndoRedoManager urm) {
    doc.undo = urm;
  }
  public boolean canUndo() {
    if (doc.undo == null)
      return false;
    return doc.undo.isUndoable();
  }

  public boolean canRedo() {
    if (doc.undo == null)
      return false;
    return doc.undo.isRedoable();
  }

  String currentIdentifier = null;

  /**
   * Sets the whole text through the document's own setText rather than through JTextArea.setText.
   */
  public void setRealText(String text) {
    EditorDocument doc = (EditorDocument)getDocument();
    doc.setText(text);
  }

 	Context ctx = null;

 	public void setContext(Context ctx) {
 		this.ctx = ctx;
 	}

 	private void jbInit() throws Exception {
 		setTabSize(2);
 		setMargin(new Insets(8, 8, 8, 8));
 		// Key presses and releases are passed on to this_keyPressed and this_keyReleased.
 		addKeyListener(new Editor_this_keyAdapter(this));
 	}

 	/**
 	 * bReadyToAction is set when '.' is pressed after a valid identifier and consumed on release;
 	 * bEat tells processInputMethodEvent to drop its next event.
 	 */
 	boolean bReadyToAction = false;
	boolean bEat = false;
 	// Collects the identifier (dots included) that ends at the caret.
 	String getCurrentIdentifier() {
 		int s = getSelectionStart();
 		int e = getSelectionEnd();
 		if (s != e)
 			return null;
 		String text = getText();
 		StringBuilder builder = new StringBuilder();
 		for (int i = s - 1; i >= 0; i--) {
 			char c = text.charAt(i);
 			if (!Character.isJavaIdentifierPart(c) && (c != '.'))
 				break;
 			builder.insert(0, c);
 		}
 		String id = builder.toString();
 		if (id.length() < 1)
 			return null;
 		if (!Character.isJavaIdentifierStart(id.charAt(0)))
 			return null;
 		return id;
 	}

  int selectionIndex = 0;
  
  /**
   * Completes currentIdentifier against the context: the part after the last dot is matched
   * against the members of the part before it, and a dot-free word is matched against the
   * top-level identifiers. A unique prefix match replaces the typed text at once; otherwise a
   * popup opens with the best match preselected.
   */
  void completeCurrentWord() {
    Identifier[] ids = ctx.getIdentifiers();
   	if (ids == null)
   	 return;
    if (ids.length == 0)
   	 return;
   	int index;
   	int matchingCharCount;
   	String id = currentIdentifier;
   	String[] names = null;
   	String member = null;
    	if (currentIdentifier == null)
    	currentIdentifier = id = "";
   	// E.g. "foo.ba" splits into member "ba" and currentIdentifier "foo"; moving the selection
   	// start back over "ba" makes the later replacement overwrite just the member part.
   	if (currentIdentifier.indexOf(".") >= 0) {
    	char [] chars = currentIdentifier.toCharArray();
   		int i;
   		// The backward scan always stops, because the indexOf check above guarantees a dot exists.
   		for (i = currentIdentifier.length() - 1; chars[i] != '.'; i--)
   			;
   		member = currentIdentifier.substring(i + 1);
      setSelectionStart(getSelectionEnd() - member.length());
   		currentIdentifier = currentIdentifier.substring(0, i);
   		Property[] props = getPropsForIdentifier(currentIdentifier);
    	if (props == null)
    	 return;
   		names = new String[props.length];
   		for (i = 0; i < names.length; i++)
   			names[i] = props[i].name;
   		index = getBestMatchingItem(names, member);
   		if (index < 0) {
   			index = -index - 1;
   		  // An exact, case-sensitive match is not replaced and falls through to show the popup
   		  // instead.
   		  if (!member.equals(names[index])) {
   		  	String text = getText();
    		  	String toReplace = names[index];
    		  	boolean bFunc = props[index] instanceof Function;
   		  	// "()" is appended unless a '(' already follows the selection; at the very end of the
   		  	// text nothing is appended.
   		  	if (bFunc && text.length() > getSelectionEnd() && (text.charAt(getSelectionEnd()) != '('))
   		  		toReplace = toReplace + "()";
   	      replaceSelection2(toReplace);
    		  	if (bFunc && !((Function)props[index]).prototype.equals("()"))
     	      setCaretPosition(getCaretPosition() - 1);
   		  	return;
   		  }
   		}
   		selectionIndex = index;
      // An insertion-point result can equal names.length, so it is clamped to the last entry.
      if (selectionIndex >= names.length)
        selectionIndex = names.length - 1;
   		// listMembers reads currentIdentifier, which at this point holds only the part before the
   		// dot.
   		listMembers();
    	return;
   	}
   	names = new String[ids.length];
   	for (int i = 0; i < names.length; i++)
   		names[i] = ids[i].name;
   	index = getBestMatchingItem(names, id);
   	if (index < 0) {
   		index = -index - 1;
   	  if (!id.equals(names[index])) {
   	      replaceSelection2(names[index]);
   	      // Collapses the selection so the caret lands after the inserted name.
   	      setSelectionStart(getSelectionEnd());
   	    return;
   	  }
   	}
   selectionIndex = index;
   	if (selectionIndex >= names.length)
   		selectionIndex = names.length - 1;

   // Top-level identifiers are wrapped as plain Properties so they can share the popup's model.
   Property[] properties = new Property[names.length];
   for (int i = 0; i < names.length; i++)
	properties[i] = new Property(ids[i].type, ids[i].name);
   palm.setProperties(properties);
   // Selects the typed prefix so that choosing an entry replaces it; an empty prefix leaves the
   // selection start unchanged.
   setSelectionStart(getSelectionEnd() - currentIdentifier.length());
   repaint();
   popupList.show(Editor.this, getPopupPoint());
  }

  /**
   * Places the popup 16 pixels below the top of the caret, in screen coordinates; if the caret
   * position cannot be mapped it falls back to screen point (10, 10).
   */
  Point getPopupPoint() {
	try {
		if (sharedPoint == null)
  			sharedPoint = new Point();
   		int pos = getCaretPosition();
   		Rectangle r = modelToView(getCaretPosition());
   		sharedPoint.x = r.x;
   		sharedPoint.y = r.y + 16;
   		SwingUtilities.convertPointToScreen(sharedPoint, this);
   		return sharedPoint;
	}
	catch (Exception ex) {
		return new Point(10, 10);
	}
  }

	void listMembers() {
		// Clears the flag first, so one '.' press yields at most one listing.
		bReadyToAction = false;
		if (currentIdentifier == null)
			return;
		Property[] props = getPropsForIdentifier(currentIdentifier);
		if (props == null)
			return;
		// An empty member list just collapses the selection instead of opening an empty popup.
		if (props.length == 0) {
			setSelectionStart(getSelectionEnd());
			return;
		}
   		palm.setProperties(props);
		popupList.show(this, getPopupPoint());
	}

	/**
	 * The lookup passes the field currentIdentifier to the context, and returns null when no
	 * context is set.
	 */
	Property[] getPropsForIdentifier(String iden) {
  		if (ctx == null)
			return null;
 		return ctx.getPropertiesForIdentifier(currentIdentifier);
	}

	/**
	 * Counts the tab characters at the start of the line; an empty line, or one whose end offset
	 * cannot be read, gives 0.
	 */
	int getTabCount(int lineStartOffset, int line) {
		int tabCount = 0;
		Document doc = getDocument();
		int offset = lineStartOffset;
		try {
			int lineEndOffset = getLineEndOffset(line);
			if (offset != lineEndOffset) {
				int i = 0;
				String text = doc.getText(offset, lineEndOffset - offset);
				while ((i < lineEndOffset - offset) && (text.charAt(i) == '\t')) {
					i++;
					tabCount++;
				}
				return tabCount;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return tabCount;
	}

	/**
	 * True when the character at startOffset is '{' and the line ends exactly gap characters after
	 * it, gap being 1 when the caret is at the document end and 2 otherwise; a failed end-offset
	 * lookup skips the length check and only the character test decides.
	 */
	boolean isLeftBracketOnly(int startOffset, int line) {
		Document doc = getDocument();
		int offset = startOffset;
		try {
			int lineEndOffset = getLineEndOffset(line);
                        int len = doc.getLength();
                        int pos = getCaretPosition();
                        int gap = 1;
                        if (pos != len)
                          gap = 2;
			if (lineEndOffset != startOffset + gap)
				return false;
		}
		catch (Exception ex) {
		}
		try {
			String text = doc.getText(startOffset, 1);
			return text.equals("{");

		}
		catch (Exception ex) {
		}
		return false;
	}

	/**
	 * True when offset lies exactly at the line end, allowing one extra character unless the caret
	 * is at the document end; any lookup failure gives false.
	 */
	boolean isEndOfLine(int offset, int line) {
		Document doc = getDocument();
		try {
			int lineEndOffset = getLineEndOffset(line);
                        int len = doc.getLength();
                        int pos = getCaretPosition();
                        int gap = 0;
                        if (pos != len)
                          gap = 1;
			if (lineEndOffset == offset + gap)
                          return true;
                        return false;
		}
		catch (Exception ex) {
		}
                return false;
	}


 /**
  * Enter inserts a newline followed by the current line's leading tabs, plus one more tab when the
  * rest of the line is a lone '{'; e.g. "\t\t{" gives "\n\t\t\t".
  */
 void indentNewLine() {
   String newText = "\n";
   int pos = getCaretPosition();
   int currLine = -1;
   try {
     currLine = getLineOfOffset(pos);
   }
   catch (Exception ex) {
   }
   int lineStart = -1;
   try {
     lineStart = getLineStartOffset(currLine);
   }
   catch (Exception ex) {
     // If the caret's line could not be found, currLine stays -1 and this lookup fails, so nothing
     // is inserted.
     return;
   }
   int tabCount = getTabCount(lineStart, currLine);
   for (int i = 0; i < tabCount; i++)
     newText += "\t";
   if (isLeftBracketOnly(lineStart + tabCount, currLine))
     newText += "\t";
   replaceSelection2(newText);
 }

  /**
   * Walks backward from pos, counting each '}' as one more level to skip, and returns the first
   * '{' met at level 0; when none exists the loop ends with pos at -1, which is returned.
   */
  int getMatchingLeftBrace(int pos) {
    Document doc = getDocument();
    String text = "";
    try {
      text = doc.getText(0, pos);
    }
    catch (Exception ex) {
    	return -1;
    }
    int rbCount = 0;
    char [] chars = text.toCharArray();
    while (--pos >= 0) {
    	if (chars[pos] == '}') {
    		rbCount++;
    	}
      else if (chars[pos] == '{') {
      	if (rbCount == 0)
      		return pos;
      	rbCount--;
      }
    }
    return pos;
  }

  /**
   * Mirror of the backward search: starts at pos+1, so a '{' at pos itself is skipped, and returns
   * the offset of the '}' that closes it, or -1 if none does.
   */
  int getMatchingRightBrace(int pos) {
    String text = "";
    int len = doc.getLength();
    Document doc = getDocument();
    try {
      text = doc.getText(pos, len - pos);
    }
    catch (Exception ex) {
    	return -1;
    }
    int lbCount = 0;
    int i = pos;
    char [] chars = text.toCharArray();
    while (++i < len) {
        if (chars[i - pos] == '{') {
    		lbCount++;
    	}
        else if (chars[i - pos] == '}') {
        	if (lbCount == 0) {
        		return i;
        	}
      	lbCount--;
      }
    }
    return -1;
  }
  
  // Aligns a typed '}' with the indentation of the line holding its matching '{'.
  void indentRightBracket() {
    String newText = "}";
    int pos = getCaretPosition();
    int currLine = -1;
    try {
      currLine = getLineOfOffset(pos);
    }
    catch (Exception ex) {
    }
    int lineStart = -1, lineEnd = -1;
    try {
      lineStart = getLineStartOffset(currLine);
    }
    catch (Exception ex) {
      return;
    }
    try {
      lineEnd = getLineEndOffset(currLine);
    }
    catch (Exception ex) {
      return;
    }
    int start = pos;
    int tabCount = getTabCount(lineStart, currLine);
    if (lineStart + tabCount >= pos) {
      int index = getMatchingLeftBrace(pos);
      if (index != -1) {
        int leftBraceLine = -1;
        try {
          leftBraceLine = getLineOfOffset(index);
        }
        catch (Exception ex) {
          ex.printStackTrace();
          return;
        }
        if (leftBraceLine < currLine) {
          int startOfLBLine = -1;
          try {
            startOfLBLine = getLineStartOffset(leftBraceLine);
          }
          catch (Exception ex) {
            return;
          }
          int lbLineTabCount = getTabCount(startOfLBLine, leftBraceLine);
          // pos becomes the offset in the current line where the brace should sit to line up with
          // the '{' line.
          pos = lineStart + lbLineTabCount;
          if (start <= pos) {
            int i;
            setSelectionStart(start);
            setSelectionEnd(start);
            for (i = 0; i < pos - start; i++)
              newText = '\t' + newText;
          }
          else {
          	setSelectionStart(pos);
          	setSelectionEnd(start);
          }
        }
      }
    }
    replaceSelection2(newText);
  }

 /**
  * The member list opens on release, after the '.' has been inserted, and only if the press armed
  * bReadyToAction.
  */
 void this_keyReleased(KeyEvent e) {
 	if ((e.getKeyCode() == KeyEvent.VK_PERIOD) && bReadyToAction)
 		listMembers();
 }

 /**
  * Enter is consumed so the default newline is replaced by indentNewLine's indented one.
  */
 void this_keyPressed(KeyEvent e) {
 	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
    indentNewLine();
    e.consume();
 		return;
 	}
 	// On the '.' press the identifier before the caret is captured before the dot is typed; a run
 	// that already ends in '.' does not arm the listing.
 	if ((e.getKeyCode() == KeyEvent.VK_PERIOD) && (ctx != null) && (ctx.getIdentifiers() != null)) {
 		String identifier = getCurrentIdentifier();
	 	bReadyToAction = false;
		if (identifier == null)
			return;
		if (identifier.endsWith("."))
			return;
		currentIdentifier = identifier;
		bReadyToAction = true;
	}
 }

/**
 * Widens the selection to whole lines, prefixes each with a tab, drops one leading space per line,
 * then selects the rewritten block; with no selection it inserts a tab. A selection ending exactly
 * at a line start does not include that line.
 */
void indentSelection() {
  if (getSelectionStart() != getSelectionEnd()) {
    int selectionStart = getSelectionStart();
    int selectionEnd = getSelectionEnd();
    int firstElementIndex = getDocument().getDefaultRootElement().getElementIndex(selectionStart);
    int lastElementIndex = getDocument().getDefaultRootElement().getElementIndex(selectionEnd);
    Element firstElement = getDocument().getDefaultRootElement().getElement(firstElementIndex);
    Element lastElement = getDocument().getDefaultRootElement().getElement(lastElementIndex);
    int newSelectionStart = firstElement.getStartOffset();
    int newSelectionEnd = selectionEnd;
    if (selectionEnd != lastElement.getStartOffset())
      newSelectionEnd = lastElement.getEndOffset() - 1;
    select(newSelectionStart, newSelectionEnd);
    String content = getSelectedText();
    // With nothing selected after widening, the original selection is restored and nothing
    // changes.
    if (content == null) {
    	select(selectionStart, selectionEnd);
    	return;
    }
  StringBuffer replacement = new StringBuffer();
  while (content.length() != 0) {
    // Each slice keeps its trailing '\n', so lines are rebuilt with their breaks intact.
    int crIndex = content.indexOf('\n');
    if (crIndex == -1)
      crIndex = content.length();
    else
      crIndex++;
    String line = content.substring(0, crIndex);
    if (line.startsWith(" "))
      line = line.substring(1);
    replacement.append('\t' + line);
    content = content.substring(crIndex);
   }
   replaceSelection2(replacement.toString());
   select(newSelectionStart, newSelectionStart + replacement.length());
  }
  else
    replaceSelection2("\t");
 }

  /**
   * Same whole-line widening as indentSelection, but removes one leading tab from each line that
   * starts with one and leaves other lines unchanged.
   */
  void unindentSelection() {
  if (getSelectionStart() != getSelectionEnd()) {
    int selectionStart = getSelectionStart();
    int selectionEnd = getSelectionEnd();
    int firstElementIndex = getDocument().getDefaultRootElement().getElementIndex(selectionStart);
    int lastElementIndex = getDocument().getDefaultRootElement().getElementIndex(selectionEnd);
    Element firstElement = getDocument().getDefaultRootElement().getElement(firstElementIndex);
    Element lastElement = getDocument().getDefaultRootElement().getElement(lastElementIndex);
    int newSelectionStart = firstElement.getStartOffset();
    int newSelectionEnd = selectionEnd;
    if (selectionEnd != lastElement.getStartOffset())
      newSelectionEnd = lastElement.getEndOffset() - 1;
    select(newSelectionStart, newSelectionEnd);
    String content = getSelectedText();
    if (content == null) {
    	select(selectionStart, selectionEnd);
    	return;
    }
  StringBuffer replacement = new StringBuffer();
  while (content.length() != 0) {
    int crIndex = content.indexOf('\n');
    if (crIndex == -1)
      crIndex = content.length();
    else
      crIndex++;
    String line = content.substring(0, crIndex);
    if (line.startsWith("\t"))
      line = line.substring(1);
    replacement.append(line);
    content = content.substring(crIndex);
   }
   replaceSelection2(replacement.toString());
   select(newSelectionStart, newSelectionStart + replacement.length());
  }
 }

 // Replaces the selection and records a single undoable action for it.
 public void replaceSelection2(String text) {
 	EditorDocument doc = (EditorDocument)getDocument();
 	try {
 		doc.bDontLog = true;
 		int offset = getSelectionStart();
 		String old = getSelectedText();
 		super.replaceSelection(text);
 		if (doc.undo != null)
 			doc.undo.addAction(new ReplaceAction(doc, offset, old, text));
 	}
 	finally {
 	 doc.bDontLog = false;
 	}
 }

 /**
  * True only for a non-empty selection whose ends fall on different lines; any offset lookup that
  * fails counts as false.
  */
 boolean isMultiLineSelected() {
   int start = getSelectionStart();
   int end = getSelectionEnd();
   if (start == end)
     return false;
   int startLine = -1, endLine;
   try {
     startLine = getLineOfOffset(start);
     endLine = -1;
   }
   catch (Exception ex) {
     return false;
   }
   try {
     endLine = getLineOfOffset(end);
   }
   catch (Exception ex) {
     return false;
   }
   if (startLine != endLine)
     return true;
   return false;
 }

 /**
  * Press-time shortcuts run first: F3 repeats the last search, and Tab or Shift+Tab over a
  * multi-line selection indents or unindents it.
  */
 protected void processKeyEvent(KeyEvent e) {
   if (e.getID() == KeyEvent.KEY_PRESSED) {
 		if (e.getKeyCode() == KeyEvent.VK_F3) {
 			findNext();
 			e.consume();
 			return;
 		}

    if ((e.getKeyCode() == KeyEvent.VK_TAB) && isMultiLineSelected()) {
      if (e.isShiftDown())
        unindentSelection();
      else
        indentSelection();
      e.consume();
      return;
    }
   }

 	// While the popup is open, keys it does not handle are not passed to the text area either; any
 	// key except Enter also sets bEat so the matching input-method event is dropped.
 	if (popupList.isVisible()) {
 		if (popupList.keyTyped(e)) {
 			e.consume();
 			return;
 		}
		if (e.getKeyCode() != KeyEvent.VK_ENTER)
			bEat = true;
 		else
			bEat = false;
 		return;
 	}
	// Ctrl+Space runs completion only when nothing is selected, and sets bEat so the space does
	// not reach the text through the input method.
	if ((e.getKeyCode() == KeyEvent.VK_SPACE) && e.isControlDown() && (ctx != null) && (ctx.getIdentifiers() != null) &&
 		(e.getID() == KeyEvent.KEY_PRESSED)) {
 		if (getSelectionStart() != getSelectionEnd())
 			return;
 		e.consume();
 		String identifier = getCurrentIdentifier();
 		currentIdentifier = identifier;
		if (identifier != null) {
			String text = getText();
			int pos = getSelectionEnd();
			while (pos < text.length() && Character.isJavaIdentifierPart(text.charAt(pos)))
				pos++;
 			// Widens the selection over the whole word around the caret; e.g. "foo.ba|r" selects
 			// "foo.bar", which then becomes currentIdentifier.
 			setSelectionStart(getCaretPosition() - identifier.length());
 			setSelectionEnd(pos);
 			currentIdentifier = getSelectedText();
 		}
		bEat = true;
 		completeCurrentWord();
 		return;
 	}
   super.processKeyEvent(e);
 }

	protected void processInputMethodEvent(InputMethodEvent e) {
 		if (bEat) {
 			bEat = false;
 			return;
 		}
 		super.processInputMethodEvent(e);
	}

 PopupList popupList = null;

 /**
  * Handles a choice from the popup: the chosen name replaces the selected prefix, with the same
  * "()" and caret handling for Functions as in completeCurrentWord; with no chosen entry the
  * selection collapses to its end.
  */
 public void actionPerformed(ActionEvent e) {
	try {
	   	String text = getText();
	 	PopupList pl = (PopupList)e.getSource();
	 	Property p = pl.getSelectedProperty();
		if (p != null) {
			boolean bFunc = p instanceof Function;
	 		String text1 = p.name;
	  		if (bFunc && text.length() > getSelectionEnd() && (text.charAt(getSelectionEnd()) != '('))
	  			text1 = text1 + "()";
		    replaceSelection2(text1);
		  	if (bFunc && !((Function)p).prototype.equals("()"))
   	          setCaretPosition(getCaretPosition() - 1);
		}
 		else
			setCaretPosition(getSelectionEnd());
	}
	catch (Exception ex) {
		ex.printStackTrace();
	}
 }

/**
 * The preselected index is used once and then reset to 0, so the next popup starts at the top
 * unless completion sets it again.
 */
void popup_popupMenuWillBecomeVisible(PopupMenuEvent e) {
 	popupList.setSelectedIndex(selectionIndex);
 	selectionIndex = 0;
 }

 /**
  * Collapses whatever selection completion left and gives focus back to the editor.
  */
 void popup_popupMenuWillBecomeInvisible(PopupMenuEvent e) {
 	setSelectionStart(getSelectionEnd());
 	requestFocus();
 }
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
  }
}
