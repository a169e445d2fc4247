/*
 * Money format with a precision and a scale: installFormat gives the edit a right-aligned
 * NumberDocument built from both, and getText strips formatting through
 * NumberDocument.remove_format. Cells are formatted through NumberDocument.format. The text form
 * is "MONEY,precision,scale".
 */
package com.cs.ui.formattedEdit.editFormat;

import com.cs.ui.formattedEdit.FormattedEdit;
import com.cs.ui.formattedEdit.NumberDocument;

import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class MoneyEditFormat extends EditFormat {
	int precision;
	int scale;

	/**
	 * Scale keeps the int default of 0.
	 */
	public MoneyEditFormat() {
		precision=15;
	}
	/**
	 * Reads two integer tokens, precision then scale; a non-numeric token throws
	 * NumberFormatException.
	 */
	public void load(StringTokenizer st)
	{
		precision=Integer.parseInt(st.nextToken());
		scale=Integer.parseInt(st.nextToken());
	}
	public String toString()
	{
		return EditFormat.FORMAT_MONEY+","
		 +Integer.toString(precision)+","+Integer.toString(scale);
	}

		public String getEditFormatName()
	{
		return EditFormat.FORMAT_MONEY;
	}


	/**
	 * Two money formats are equal when both precision and scale match.
	 */
	public boolean equals(Object o) {
		if (! (o instanceof MoneyEditFormat)) {
		  return false;
		}
		MoneyEditFormat mef = (MoneyEditFormat) o;
		if(precision==mef.precision&&scale==mef.scale)
		  return true;
		else return false;
  	}



	public void installFormat(FormattedEdit fe)
	{
		fe.setDocument(new NumberDocument(precision,scale,true));
		fe.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * The full length is the precision, plus the scale and one for the point when the text has a
	 * point. With precision 5 and scale 2, "12345.67" has length 8 = 5 + 3 and counts as filled;
	 * "12345" also counts, with length 5 and no point.
	 */
	public boolean isFilled(FormattedEdit fe)
	{
		String text=getText(fe);
		int maxLen=precision;
		if(text.indexOf('.')!=-1)
		  maxLen+=(scale+1);
		if(text.length()==maxLen)
		  return true;
		else return false;
	}

	public void setText(FormattedEdit fe,String text)
	{
		super.setText(fe,text);
	}

	public String getText(FormattedEdit fe)
	{
		String text=super.getText(fe);
		return NumberDocument.remove_format(text,true);
	}

	/**
	 * c must be a JLabel, as the cast fails otherwise.
	 */
	public void adjustCellRenderer(JComponent c) {
		((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
	}

  /**
   * Returns an empty string for a null value
   */
	public Object formatCellValue(Object value)
	{
		if (value == null) {
			return "";
		}

		String t=value.toString();
		return NumberDocument.format(t);
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}


	public void setScale(int scale) {
		this.scale=scale;
	}

  public int getScale() {
		return scale;
	}
}
