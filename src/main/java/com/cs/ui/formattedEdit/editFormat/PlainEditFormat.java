/*
 * Default EditFormat with an alignment, a maximum length and a character constraint. It writes
 * them as a comma-separated string and reads them back from tokens. Installing it gives the field
 * a BaseDocument that enforces the length and constraint, and sets the field's alignment; the same
 * alignment is applied to table cell labels.
 */
package com.cs.ui.formattedEdit.editFormat;

import com.cs.ui.formattedEdit.BaseDocument;
import com.cs.ui.formattedEdit.FormattedEdit;

import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Default edit format: any text, with an optional maximum length
 * (0 = no limit), alignment and character constraint
 */
public class PlainEditFormat extends EditFormat {
	int maxLen;
	AlignmentItem alignment;
	ConstraintItem constraint;

	public PlainEditFormat() {
		maxLen=0;
		alignment=AlignmentItem.LEFT;
		constraint=ConstraintItem.NONE;
	}

	/**
	 * Tokens must come in the order alignment, maxLen, constraint, which is the order toString
	 * writes after the format name; a non-numeric length throws NumberFormatException.
	 */
	public void load(StringTokenizer st)
	{
		alignment=AlignmentItem.getAlignmentItemFromString(st.nextToken());
		maxLen=Integer.parseInt(st.nextToken());
		constraint=ConstraintItem.getConstraintItemFromString(st.nextToken());
	}

	public String toString()
	{
		return EditFormat.FORMAT_PLAIN+","+alignment.toString()+","+
		 Integer.toString(maxLen)+","+constraint.toString();
	}

	public String getEditFormatName()
	{
		return EditFormat.FORMAT_PLAIN;
	}

	public boolean equals(Object o) {
		if (! (o instanceof PlainEditFormat)) {
		  return false;
		}
		PlainEditFormat pef = (PlainEditFormat) o;
		return maxLen==pef.maxLen&&alignment.equals(pef.alignment)
		  &&constraint.equals(pef.constraint);
	}

	public void installFormat(FormattedEdit fe)
	{
		fe.setDocument(new BaseDocument(maxLen,constraint));
		fe.setHorizontalAlignment(alignment.getAlignment());
	}

	public boolean isFilled(FormattedEdit fe)
	{
		// Filled only when a length limit exists and the text has reached it, so with maxLen 0
		// this is always false.
		return maxLen>0&&getText(fe).length()==maxLen;
	}

	public void adjustCellRenderer(JComponent c) {
		((JLabel)c).setHorizontalAlignment(alignment.getAlignment());
	}

  /**
   * Returns an empty string for a null value
   */
	public Object formatCellValue(Object value)
	{
		if (value == null) {
			return "";
		}
		return value;
	}
}
