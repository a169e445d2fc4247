package com.cs.ui.formattedEdit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Document for numbers: at most <code>precision</code> integer digits and,
 * if scale > 0, one decimal char with at most <code>scale</code> decimals.
 * Money documents group the integer digits by three and take a leading '-'.
 * The separators are read from the system properties
 * com.cs.ui.formattedEdit.decimalChar and com.cs.ui.formattedEdit.decimalGroupingChar.
 */
public class NumberDocument extends BaseDocument {
	private static final long serialVersionUID = 1L;
	int precision;
	int scale;
	boolean money;

	public NumberDocument(int maxLen,boolean money) {
		this(maxLen,0,money);
	}

	public NumberDocument(int precision,int scale,boolean money) {
		this.precision=precision;
		this.scale=scale;
		this.money=money;
	}

	static char getChar(String name,char def)
	{
		String s=System.getProperty(name);
		if(s==null||s.length()==0) return def;
		return s.charAt(0);
	}

	static char getDecimalChar()
	{
		return getChar("com.cs.ui.formattedEdit.decimalChar",'.');
	}

	static char getGroupingChar()
	{
		return getChar("com.cs.ui.formattedEdit.decimalGroupingChar",' ');
	}

/**
 * Returns the text without grouping chars and with '.' as the decimal point
 */
	public static String remove_format(String text,boolean money)
	{
		char dc=getDecimalChar();
		char gc=getGroupingChar();
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<text.length();i++)
		{
			char c=text.charAt(i);
			if(c==dc) sb.append('.');
			else if(money&&c==gc) continue;
			else sb.append(c);
		}
		String s=sb.toString();
		if(s.endsWith(".")) s=s.substring(0,s.length()-1);
		if(s.equals("-")) return "";
		int i=s.startsWith("-")?1:0;
		if(s.startsWith(".",i)) s=s.substring(0,i)+"0"+s.substring(i);
		return s;
	}

/**
 * Groups a plain value for display; anything else is returned unchanged
 */
	public static String format(String t)
	{
		if(!t.matches("-?[0-9]+(\\.[0-9]*)?")) return t;
		return display(t,true);
	}

	static String display(String raw,boolean money)
	{
		int p=raw.indexOf('.');
		String i=(p==-1)?raw:raw.substring(0,p);
		String d=(p==-1)?"":getDecimalChar()+raw.substring(p+1);
		if(money)
		{
			char gc=getGroupingChar();
			int start=i.startsWith("-")?1:0;
			StringBuffer sb=new StringBuffer();
			for(int k=0;k<i.length();k++)
			{
				if(k>start&&(i.length()-k)%3==0) sb.append(gc);
				sb.append(i.charAt(k));
			}
			i=sb.toString();
		}
		return i+d;
	}

/**
 * Returns the plain value of t, or null when t is not allowed
 */
	String parse(String t)
	{
		char dc=getDecimalChar();
		char gc=getGroupingChar();
		StringBuffer sb=new StringBuffer();
		int digits=0;
		int decimals=-1;
		for(int k=0;k<t.length();k++)
		{
			char c=t.charAt(k);
			if(c>='0'&&c<='9')
			{
				if(decimals==-1) digits++;
				else decimals++;
			}
			else if(money&&c==gc&&c!=dc)
				continue;
			else if(c==dc||c=='.')
			{
				if(scale==0||decimals!=-1) return null;
				decimals=0;
				c='.';
			}
			else if(!(money&&c=='-'&&k==0))
				return null;
			sb.append(c);
		}
		if(digits>precision||decimals>scale) return null;
		return sb.toString();
	}

	public void insertString(int offs,String str,AttributeSet a) throws BadLocationException
	{
		if(str==null||str.length()==0) return;
		String text=getText(0,getLength());
		String s=parse(text.substring(0,offs)+str+text.substring(offs));
		if(s!=null) replaceText(display(s,money),offs,offs);
	}

	public void remove(int offs,int len) throws BadLocationException
	{
		String text=getText(0,getLength());
		String s=parse(text.substring(0,offs)+text.substring(offs+len));
		if(s!=null) replaceText(display(s,money),offs,offs+len);
	}

/**
 * Replaces only the changed part, so the caret stays after the typed digit.
 * The text before offs and after end is unchanged by the edit.
 */
	void replaceText(String s,int offs,int end) throws BadLocationException
	{
		String old=getText(0,getLength());
		int max=Math.min(old.length(),s.length());
		int p=0;
		while(p<max&&p<offs&&old.charAt(p)==s.charAt(p)) p++;
		int e=0;
		while(e<max-p&&e<old.length()-end
		  &&old.charAt(old.length()-1-e)==s.charAt(s.length()-1-e)) e++;
		if(old.length()-e>p) super.remove(p,old.length()-e-p);
		if(s.length()-e>p) super.insertString(p,s.substring(p,s.length()-e),null);
	}
}
