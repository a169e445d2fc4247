/*
 * Document for a mask field whose text always has the mask template's length. insertString lets
 * MaskData.fill write the typed chars into a copy of the text and replaces only the span that was
 * covered. remove writes placeholders back over slots and keeps literal chars. isSlotFilled,
 * isEmpty and getData judge a slot by matching its current char against the slot's pattern.
 */
package com.cs.ui.formattedEdit.maskField;

import com.cs.ui.formattedEdit.BaseDocument;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Always holds the mask template; typing overwrites the slots, removing
 * restores the placeholders, literals are never deleted.
 */
public class MaskDocument extends BaseDocument {
	private static final long serialVersionUID = 1L;
	MaskData md;

	public MaskDocument(MaskData md) {
		this.md=md;
		try
		{
			// super.insertString skips this class's overwrite logic, which needs the template
			// already in place; BaseDocument sets no length limit or constraint here.
			super.insertString(0,md.getTemplate(),null);
		}
		catch(BadLocationException ex) {ex.printStackTrace();}
	}

	public MaskData getMaskData()
	{
		return md;
	}

	public void insertString(int offs,String str,AttributeSet a) throws BadLocationException
	{
		if(str==null||str.length()==0) return;
		char text[]=getText(0,getLength()).toCharArray();
		int end=md.fill(text,offs,str);
		// A char that fits no slot rejects the whole insert and leaves the text unchanged.
		if(end==-1) return;
		// Example: typing "123" at 0 of "__-__" fills slots 0 and 1, skips the literal and fills
		// slot 3, so end is 4 and the span 0..4 becomes "12-3".
		super.remove(offs,end-offs);
		super.insertString(offs,new String(text,offs,end-offs),a);
	}

	public void remove(int offs,int len) throws BadLocationException
	{
		if(len==0) return;
		StringBuffer sb=new StringBuffer();
		String template=md.getTemplate();
		for(int i=offs;i<offs+len;i++)
		{
			// Literals keep their current char and slots get their placeholder back, so the length
			// never changes.
			if(md.isLiteral(i)) sb.append(getText(i,1));
			else sb.append(template.charAt(i));
		}
		super.remove(offs,len);
		super.insertString(offs,sb.toString(),null);
	}

	public boolean isSlotFilled(int pos) throws BadLocationException
	{
		return !md.isLiteral(pos)&&md.isFilled(pos,getText(pos,1).charAt(0));
	}

/**
 * Returns true if no slot is filled
 */
	public boolean isEmpty()
	{
		try
		{
			for(int i=0;i<getLength();i++)
				if(isSlotFilled(i)) return false;
		}
		catch(BadLocationException ex) {ex.printStackTrace();}
		return true;
	}

/**
 * Returns the slot chars without literals if every slot is filled, else ""
 */
	public String getData()
	{
		StringBuffer sb=new StringBuffer();
		try
		{
			for(int i=0;i<getLength();i++)
			{
				if(md.isLiteral(i)) continue;
				if(!isSlotFilled(i)) return "";
				sb.append(getText(i,1));
			}
		}
		catch(BadLocationException ex) {ex.printStackTrace();}
		return sb.toString();
	}
}
