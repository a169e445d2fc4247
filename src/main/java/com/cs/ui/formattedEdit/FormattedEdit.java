/*
 * A text field that hands its document, text conversion and installation to an EditFormat, and
 * adds caret and deletion handling for mask documents. setFormat swaps the format but keeps the
 * current text: it reads the text through the old format, detaches this field as document, focus
 * and key listener, lets the new format install itself, then writes the text back through the new
 * format. When the document is a MaskDocument, the listener methods keep the caret on slots after
 * insertion and on focus. Backspace and Delete clear slots instead of deleting characters.
 */
package com.cs.ui.formattedEdit;

import com.cs.ui.formattedEdit.editFormat.EditFormat;
import com.cs.ui.formattedEdit.maskField.MaskData;
import com.cs.ui.formattedEdit.maskField.MaskDocument;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Text field whose input and text follow an EditFormat.
 * getText/setText go through the format, getTextNormal/setTextNormal do not.
 */
public class FormattedEdit extends JTextField implements DocumentListener, FocusListener, KeyListener {
	private static final long serialVersionUID = 1L;
	EditFormat format;

	public FormattedEdit() {
		setFormat(null);
	}

	/**
	 * BaseDocument as the default model lets getDoc's cast hold before a format installs its own
	 * document; the mask and number documents extend it too.
	 */
	protected Document createDefaultModel()
	{
		return new BaseDocument();
	}

	public void setFormat(EditFormat format)
	{
		if(format==null) format=EditFormat.DEFAULT_EDIT_FORMAT;
		// On the first call, made from the constructor, format is still null, so getText falls
		// back to the raw document text.
		String text=getText();
		getDocument().removeDocumentListener(this);
		removeFocusListener(this);
		removeKeyListener(this);
		this.format=format;
		format.installFormat(this);
		setText(text);
	}

	public EditFormat getFormat()
	{
		return format;
	}

	public BaseDocument getDoc()
	{
		return (BaseDocument)getDocument();
	}

	public void setText(String t)
	{
		if(format==null) super.setText(t);
		else format.setText(this,t);
	}

	public String getText()
	{
		if(format==null) return super.getText();
		return format.getText(this);
	}

	/**
	 * Skips the format but still goes through the current document, so a mask or number document
	 * applies its own insertString rules to t.
	 */
	public void setTextNormal(String t)
	{
		super.setText(t);
	}

	public String getTextNormal()
	{
		return super.getText();
	}

	/**
	 * Exposes the protected processKeyBinding so other code can forward key strokes to this field.
	 */
	public boolean processKeyBinding2(KeyStroke ks,KeyEvent e,int condition,boolean pressed)
	{
		return processKeyBinding(ks,e,condition,pressed);
	}

	MaskDocument getMaskDocument()
	{
		if(getDocument() instanceof MaskDocument) return (MaskDocument)getDocument();
		return null;
	}

/**
 * Returns the first slot at or after pos (step 1) or before pos (step -1)
 */
	int findSlot(MaskData md,int pos,int step)
	{
		while(pos>=0&&pos<md.getLength()&&md.isLiteral(pos)) pos+=step;
		// The result can be -1 or getLength() when no slot lies in that direction; e.g. for
		// template "__-__" with a literal at 2, findSlot(md,2,1) gives 3 and findSlot(md,2,-1)
		// gives 1.
		return pos;
	}

	public void insertUpdate(DocumentEvent e)
	{
		MaskDocument doc=getMaskDocument();
		if(doc==null) return;
		// after typing the caret goes past the typed chars, after clearing to the first cleared slot
		int pos=e.getOffset();
		int end=pos+e.getLength();
		try
		{
			for(int i=pos;i<end;i++)
				if(doc.isSlotFilled(i)) pos=end;
		}
		catch(BadLocationException ex) {ex.printStackTrace();}
		// Example: typing '5' at offset 1 of "__-__" fills slot 1, so pos becomes 2, and findSlot
		// skips the literal to put the caret at 3.
		setCaretPosition(findSlot(doc.getMaskData(),pos,1));
	}

	public void removeUpdate(DocumentEvent e)
	{
	}

	public void changedUpdate(DocumentEvent e)
	{
	}

	public void focusGained(FocusEvent e)
	{
		MaskDocument doc=getMaskDocument();
		if(doc==null) return;
		try
		{
			// The caret goes to the first empty slot, skipping literals and filled slots; if every
			// slot is filled it lands at the end.
			int pos=0;
			while(pos<doc.getLength()&&(doc.getMaskData().isLiteral(pos)||doc.isSlotFilled(pos))) pos++;
			setCaretPosition(pos);
		}
		catch(BadLocationException ex) {ex.printStackTrace();}
	}

	public void focusLost(FocusEvent e)
	{
	}

	public void keyPressed(KeyEvent e)
	{
		MaskDocument doc=getMaskDocument();
		int key=e.getKeyCode();
		// Only Backspace and Delete in an editable mask field are handled here; other keys keep
		// their default processing.
		if(doc==null||!isEditable()||(key!=KeyEvent.VK_BACK_SPACE&&key!=KeyEvent.VK_DELETE)) return;
		// Consuming the event stops the field's default delete binding from also running.
		e.consume();
		int start=getSelectionStart();
		int end=getSelectionEnd();
		if(start==end)
		{
			// With no selection, Backspace targets the nearest slot before the caret and Delete
			// the nearest at or after it; e.g. Backspace at caret 3 in "__-__" gives
			// findSlot(2,-1) = 1.
			if(key==KeyEvent.VK_BACK_SPACE) start=findSlot(doc.getMaskData(),start-1,-1);
			else start=findSlot(doc.getMaskData(),start,1);
			if(start<0||start>=doc.getLength()) return;
			end=start+1;
		}
		try
		{
			// MaskDocument.remove writes placeholders back, so the length stays the same and the
			// caret can go back to start.
			doc.remove(start,end-start);
		}
		catch(BadLocationException ex) {ex.printStackTrace();}
		setCaretPosition(start);
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}
}
