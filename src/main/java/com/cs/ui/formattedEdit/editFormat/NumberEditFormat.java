/*
 * Whole-number format with a maximum length and an alignment: installFormat gives the edit a
 * NumberDocument of that length, aligned by the AlignmentItem. Both setText and formatCellValue
 * drop everything from the first decimal point. The text form is "NUMBER,alignment,maxLen", for
 * example "NUMBER,left,15".
 */
package com.cs.ui.formattedEdit.editFormat;

import com.cs.ui.formattedEdit.FormattedEdit;
import com.cs.ui.formattedEdit.NumberDocument;

import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class NumberEditFormat extends EditFormat {
	int maxLen;
	AlignmentItem alignment;

	/**
	 * These defaults match the blank-field fallback of NumberEditFormatPanel: length 15, left
	 * aligned.
	 */
	public NumberEditFormat() {
		maxLen=15;
		alignment=AlignmentItem.LEFT;
	}


	public void load(StringTokenizer st)
	{
		String sAlignment=st.nextToken();
		// An unknown alignment name yields null here, because getAlignmentItemFromString returns
		// null for it.
		alignment=AlignmentItem.getAlignmentItemFromString(sAlignment);
		maxLen=Integer.parseInt(st.nextToken());
	}

	public String toString()
	{
		return EditFormat.FORMAT_NUMBER+","+alignment.toString()+","+
		 Integer.toString(maxLen);
	}

			public String getEditFormatName()
	{
		return EditFormat.FORMAT_NUMBER;
	}


	/**
	 * Alignment is compared with AlignmentItem.equals, which checks only the SwingConstants value.
	 */
	public boolean equals(Object o) {
		if (! (o instanceof NumberEditFormat)) {
		  return false;
		}
		NumberEditFormat nef = (NumberEditFormat) o;
		if(maxLen==nef.maxLen&&alignment.equals(nef.alignment))
		  return true;
		else return false;
  	}


	public void installFormat(FormattedEdit fe)
	{
		fe.setDocument(new NumberDocument(maxLen,false));
		fe.setHorizontalAlignment(alignment.getAlignment());
	}

	/**
	 * Filled means the text length equals maxLen exactly: with maxLen 3, "123" is filled and "12"
	 * is not.
	 */
	public boolean isFilled(FormattedEdit fe)
	{
		String text=getText(fe);
		if(text.length()==maxLen)
		  return true;
		else return false;
	}

	public void setText(FormattedEdit fe,String text)
	{
		// "12.75" is stored as "12"; text without a point passes unchanged.
		if(text.indexOf('.')!=-1) text=text.substring(0,text.indexOf('.'));
		super.setText(fe,text);
	}


	/**
	 * c must be a JLabel, as the cast fails otherwise.
	 */
	public void adjustCellRenderer(JComponent c) {
		((JLabel)c).setHorizontalAlignment(alignment.getAlignment());
	}

  /**
   * Returns an empty string for a null value, otherwise the integer part
   */
	public Object formatCellValue(Object value)
	{

		if (value == null) {
			return "";
		}

		String t=value.toString();
		if(t.indexOf('.')!=-1) t=t.substring(0,t.indexOf('.'));
		return t;
	}


	public AlignmentItem getAlignment() {
		return alignment;
	}

	public void setAlignment(AlignmentItem alignment) {
		this.alignment = alignment;
	}



	public int getMaxLen() {
		return maxLen;
	}

	public void setMaxLen(int maxLen) {
		this.maxLen = maxLen;
	}


}
