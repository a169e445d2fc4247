package com.cs.ui.formattedEdit;

import com.cs.ui.formattedEdit.editFormat.ConstraintItem;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of every FormattedEdit. The fire-changed flag is cleared by the
 * wrappers while they set the text themselves, so they stay quiet.
 * Plain edits also limit the length (0 = no limit) and the kind of characters.
 */
public class BaseDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;
	boolean fireChanged=true;
	int maxLen;
	ConstraintItem constraint;

	public BaseDocument() {
		this(0,null);
	}

	public BaseDocument(int maxLen,ConstraintItem constraint) {
		this.maxLen=maxLen;
		this.constraint=constraint;
	}

	public void setFireChanged(boolean fireChanged)
	{
		this.fireChanged=fireChanged;
	}

	public boolean isFireChanged()
	{
		return fireChanged;
	}

	public void insertString(int offs,String str,AttributeSet a) throws BadLocationException
	{
		if(str==null) return;
		if(maxLen>0&&getLength()+str.length()>maxLen) return;
		for(int i=0;i<str.length();i++)
		{
			char c=str.charAt(i);
			if(ConstraintItem.ALPHABETIC.equals(constraint)&&!Character.isLetter(c)) return;
			if(ConstraintItem.ALPHANUMERIC.equals(constraint)&&!Character.isLetterOrDigit(c)) return;
		}
		super.insertString(offs,str,a);
	}
}
