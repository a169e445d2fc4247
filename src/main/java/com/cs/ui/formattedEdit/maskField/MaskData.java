package com.cs.ui.formattedEdit.maskField;

import java.util.regex.Pattern;

/**
 * A parsed mask: one entry per mask position, either a slot (pattern and
 * placeholder of its macro) or a literal char.
 */
public class MaskData {
	Pattern patterns[];
	String template;

	MaskData(Pattern patterns[],String template) {
		this.patterns=patterns;
		this.template=template;
	}

	public static MaskData parseMask(MaskMacros macros,String mask)
	{
		Pattern patterns[]=new Pattern[mask.length()];
		StringBuffer template=new StringBuffer();
		for(int i=0;i<mask.length();i++)
		{
			char c=mask.charAt(i);
			if(macros.isMacro(c))
			{
				patterns[i]=macros.getPattern(c);
				template.append(macros.getPlaceholder(c));
			}
			else template.append(c);
		}
		return new MaskData(patterns,template.toString());
	}

/**
 * Returns the placeholders and literals of an empty field
 */
	public String getTemplate()
	{
		return template;
	}

	public int getLength()
	{
		return template.length();
	}

	public boolean isLiteral(int pos)
	{
		return patterns[pos]==null;
	}

	public boolean isFilled(int pos,char c)
	{
		return patterns[pos].matcher(String.valueOf(c)).matches();
	}

/**
 * Writes str over the slots of text from pos on, skipping literals (a char
 * equal to the literal is taken as that literal). Returns the position after
 * the last char written, or -1 if a char does not fit its slot.
 */
	public int fill(char text[],int pos,String str)
	{
		for(int i=0;i<str.length();i++)
		{
			char c=str.charAt(i);
			while(pos<text.length&&isLiteral(pos)&&template.charAt(pos)!=c) pos++;
			if(pos>=text.length) return -1;
			if(!isLiteral(pos))
			{
				if(!isFilled(pos,c)) return -1;
				text[pos]=c;
			}
			pos++;
		}
		return pos;
	}

/**
 * Fills the slots with raw data for display, "" stays ""
 */
	public String format(String raw)
	{
		if(raw.length()==0) return "";
		char text[]=template.toCharArray();
		if(fill(text,0,raw)==-1) return raw;
		return new String(text);
	}
}
