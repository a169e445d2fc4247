/*
 * Base edit format and registry of format names, format classes and customizer panel classes. It
 * builds a format from comma-separated text: the first token picks the class, and the subclass
 * reads the remaining tokens in load. Its own methods give plain behaviour that subclasses
 * override: text is passed straight through, input is always valid and never filled. A new format
 * needs its name added to the name list and to both lookup methods.
 */
package com.cs.ui.formattedEdit.editFormat;

import com.cs.ui.formattedEdit.FormattedEdit;

import java.util.StringTokenizer;

import javax.swing.JComponent;

public class EditFormat {

	public static final PlainEditFormat DEFAULT_EDIT_FORMAT=new PlainEditFormat();

	public static final String FORMAT_PLAIN="PLAIN";
    public static final String FORMAT_MONEY="MONEY";
    public static final String FORMAT_NUMBER="NUMBER";
    public static final String FORMAT_MASKED="MASKED";
    public static final Object avaliableEditFormatNames[]={FORMAT_PLAIN,FORMAT_MONEY,FORMAT_NUMBER,FORMAT_MASKED};


	public static Object[] getAvaliableEditFormatNames()
	{
		return avaliableEditFormatNames;
	}


	/**
	 * Unknown names return null rather than throwing, and the caller below turns that null into an
	 * exception.
	 */
	public static Class getEditFormatClass(String formatName) throws IllegalArgumentException
	{
		if(formatName.equals(FORMAT_PLAIN)) return PlainEditFormat.class;
		else if(formatName.equals(FORMAT_MONEY)) return MoneyEditFormat.class;
		else if(formatName.equals(FORMAT_NUMBER)) return NumberEditFormat.class;
		else if(formatName.equals(FORMAT_MASKED)) return MaskEditFormat.class;
        else return null;
	}

	public static Class getCustomizerClass(String formatName)
	{
	  	if(formatName.equals(FORMAT_PLAIN)) return PlainEditFormatPanel.class;
	  	else if(formatName.equals(FORMAT_MONEY)) return MoneyEditFormatPanel.class;
	  	else if(formatName.equals(FORMAT_NUMBER)) return NumberEditFormatPanel.class;
	  	else if(formatName.equals(FORMAT_MASKED)) return MaskEditFormatPanel.class;
        else return null;

	}

	/**
	 * For "MONEY,15,2" the first token selects MoneyEditFormat, a fresh instance is made through
	 * its no-argument constructor, and load then reads 15 and 2 from the same tokenizer. An
	 * unknown first token throws IllegalArgumentException, and a failed instantiation is printed
	 * and gives null.
	 */
	public static EditFormat getEditFormatFromString(StringTokenizer st) throws IllegalArgumentException
	{
		EditFormat ef=null;
		String formatType=st.nextToken();
		if(formatType==null)
		  throw new IllegalArgumentException("EditFormat is illegal");
		Class formatClass=EditFormat.getEditFormatClass(formatType);
		if(formatClass==null)
		  throw new IllegalArgumentException("EditFormat is illegal: "+formatType);
		try
		{
			ef=(EditFormat)formatClass.newInstance();

		} catch(Exception ex) {ex.printStackTrace(); return null;}

		ef.load(st);
		return ef;
	}

	/**
	 * StringTokenizer skips empty fields between commas, which is why MaskEditFormat writes an
	 * empty mask as a single space.
	 */
	public static EditFormat getEditFormatFromString(String formatString) throws IllegalArgumentException
	{
		StringTokenizer st=new StringTokenizer(formatString,",");
		return EditFormat.getEditFormatFromString(st);
	}


	public EditFormat() {
	}

	/**
	 * Subclasses read their own settings here, in the same order their toString writes them.
	 */
	public void load(StringTokenizer st)
	{
		return;
	}

/**
 * This method is called, when FormattedEdit component needs to format
 * itself according to the format properties. For example,
 * set horizontal alignment, trigger focus manager, set the Document
 */
	public void installFormat(FormattedEdit fe)
	{
		return;
	}

	public boolean isValid(FormattedEdit fe)
	{
		return true;
	}

    /**
     * Goes through getText, so a subclass's unformatted text decides whether the edit is empty.
     */
    public boolean isEmpty(FormattedEdit fe) {
	    String text = this.getText(fe);
	    if (text.length() == 0)
	      return true;
	    else
	        return false;
    }

	public boolean isFilled(FormattedEdit fe)
	{
		return false;
	}


	public void setText(FormattedEdit fe,String text)
	{
		fe.setTextNormal(text);
	}

/**
 * Returns the text of the edit without formatting
 */
	public String getText(FormattedEdit fe)
	{
		return fe.getTextNormal();
	}


	public void adjustCellRenderer(JComponent c) {
		return;
	}

 /**
  * This method is called by GUI controls when value is being passed to cell renderer
  */
	public Object formatCellValue(Object value)
	{
		return value;
	}

	/**
	 * "NONE" is not among the registered names, so a bare EditFormat cannot be found by name.
	 */
	public String getEditFormatName()
	{
		return "NONE";
	}


}
