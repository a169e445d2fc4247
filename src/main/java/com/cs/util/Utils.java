/*
 * Static helpers that turn fonts, colours, sizes, points, rectangles and booleans into
 * comma-separated text and back, find resources under /base/ on the classpath, read the text
 * behind a URL, resolve relative URLs, convert ampersand-separated labels to and from HTML line
 * breaks, and reveal a component inside nested tabs. Each xxxToString output is the form the
 * matching xxxFromString parses.
 */
package com.cs.util;

import base.XmlClass;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class Utils {
	public static final Object [] EMPTY_OBJECT_ARRAY=new Object[0];
    /**
     * Parses "family,style,size"; style is plain, bold, italic or bolditalic, and any other word
     * falls back to plain. Missing tokens throw NoSuchElementException and a non-numeric size
     * throws NumberFormatException.
     */
    static public Font fontFromString(String strFont) {
        StringTokenizer st = new StringTokenizer(strFont, ",");
        String family = st.nextToken();
        String style  = st.nextToken();
        int size	  = Integer.parseInt(st.nextToken());
        
        int intStyle = Font.PLAIN;
        if (style.equals("plain"))			intStyle |= Font.PLAIN;
		else if (style.equals("bold"))		intStyle |= Font.BOLD;
		else if (style.equals("italic"))	intStyle |= Font.ITALIC;
		else if (style.equals("bolditalic")) intStyle |= Font.BOLD | Font.ITALIC;
        
        Font font = new Font(family, intStyle, size);
        return font;
    }

    /**
     * @param cl class used to look up the resource
     * @param localFileName resourse name
     * 
     */
    public static URL getLocalJARResource(Class cl,String localFileName) {
    	URL l_url = cl.getResource(localFileName);
    	return l_url;
    }

    public static URL getLocalJARResource(String localFileName) {
    	// The leading slash makes the name absolute, so it is looked up under /base/ from the
    	// classpath root rather than relative to XmlClass's package.
    	return getLocalJARResource(XmlClass.class,"/base/"+localFileName);
    }
    
    /**
     * Returns the file part of the resource URL, or an empty string when the resource is absent or
     * the URL cannot be converted.
     */
    public static String getLocalJARResourcePath(String localFileName) {
    	String res = "";
    	try {
			URL url = getLocalJARResource(localFileName);
			if (url == null) return res;
			res = url.toURI().toURL().getFile();
			System.out.println("path:" + res);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
    	return res;
    }
    
    /**
     * A bold italic font yields "bolditalic", the word fontFromString expects.
     */
    static public String fontToString(Font font) {
        String style = "";
        if (font.isPlain()) 
            style += "plain";
        if (font.isBold())
            style += "bold";
        if (font.isItalic())
            style += "italic";
        
        return String.valueOf(font.getFamily()) + "," +
               style + "," +
               Integer.toString(font.getSize());
    }
    
	static public Color colorFromString(String rgb) {
	    StringTokenizer st = new StringTokenizer(rgb, ",");
	    int r = Integer.parseInt(st.nextToken());
	    int g = Integer.parseInt(st.nextToken());
	    int b = Integer.parseInt(st.nextToken());
	    
	    return new Color(r, g, b);
	}

	static public String colorToString(Color c) {
		return c.getRed() + "," + c.getGreen() + "," + c.getBlue();
	}

	static public Dimension dimensionFromString(String str) {
		StringTokenizer st = new StringTokenizer(str, ",");
		String width = st.nextToken();
		String height = st.nextToken();
		
		Dimension d = new Dimension(Integer.parseInt(width), Integer.parseInt(height));
		return d;
	}

	static public String dimensionToString(Dimension d) {
		return d.width + "," + d.height;
	}

	static public Point pointFromString(String str) {
		StringTokenizer st = new StringTokenizer(str, ",");
		String x = st.nextToken();
		String y= st.nextToken();
		
		Point p = new Point(Integer.parseInt(x), Integer.parseInt(y));
		return p;
	}

	static public String pointToString(Point p) {
		return p.x + "," + p.y;
	}

	static public Rectangle rectangleFromString(String bounds) {
		StringTokenizer st = new StringTokenizer(bounds, ",");
		int x= Integer.parseInt(st.nextToken());
		int y= Integer.parseInt(st.nextToken());
		int w= Integer.parseInt(st.nextToken());
		int h= Integer.parseInt(st.nextToken());
		
		return new Rectangle(x, y, w, h);
	}

	static public String rectangleToString(Rectangle r) {
		return r.x + "," + r.y + "," + r.width + "," + r.height;
	}

	/**
	 * Only the exact lowercase "true" maps to TRUE; "True" or any other text gives FALSE.
	 */
	static public Boolean booleanFromString(String b) {
		if (b.equals("true"))
			return Boolean.TRUE;
		return Boolean.FALSE;
	}
    
	static public String booleanToString(Boolean b) {
		return b.toString();
	}
	
	/**
	 * Reads the whole stream in 8096-char chunks with the platform default charset; the stream is
	 * closed in finally whether reading succeeds or fails, and any failure is printed and
	 * rethrown.
	 */
	static public String getSourceFromURL(String sourceURL) throws Exception {
		InputStream is = null;

		try{
		  int count = 0;
		  char c[] = new char[8096];
		  Reader rdr = null;
		  String line = null;
		  StringBuffer source = new StringBuffer();
		  URL url = new URL(sourceURL);
		  
		  is = url.openStream();
		  rdr = new InputStreamReader(is);
		  
		  while( (count = rdr.read(c)) > 0) { 
			source.append(c, 0, count);
		  } 
		  return (source.toString());
		}catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
		
		finally {
			if (is != null) {
				try {
					is.close();
				}
				catch (Exception e) {}
			}
		}
	}   
	
	/**
	 * Scans backwards from the end; if c is absent the loop stops with i at -1, which is returned.
	 */
	public static int lastIndexOf(String s, char c) {
		final char [] chars = s.toCharArray();
		int i;
		for (i = s.length() - 1; i >= 0 && chars[i] != c; i--);
		return i;
	}

	/**
	 * Resolves fileName against currURL after turning backslashes into slashes; returns null if
	 * the final URL cannot be built.
	 */
	public static URL resolveRelativeURL(URL currURL, String fileName) {
		URL newURL = null;
		fileName=fileName.replace('\\','/');
		try{
		  // A name with a colon that is not a valid URL, such as C:/a.xml, gets a leading slash so
		  // it resolves as a path on currURL instead of being read as an unknown protocol.
		  if (fileName.indexOf(":") != -1) {
		  	try {
		  		new URL(fileName);
		  	}
		  	catch(MalformedURLException ex) {
		  		fileName = "/" + fileName;
			  }
		  }
		  
		  URL dsURL = new URL(currURL, fileName);
		  return dsURL;
		}catch(Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

    public static String b2html(String s){
    	return b2html(s,SwingConstants.LEFT);
    }
    /**
     * Returns s unchanged when it has no '&'; otherwise each '&'-separated piece becomes a line of
     * an HTML paragraph, with any align other than LEFT or CENTER meaning right. StringTokenizer
     * drops empty pieces, so "a&&b" gives two lines.
     */
    public static String b2html(String s,int align){
        if(s.indexOf("&")==-1) return s;
        StringTokenizer st=new StringTokenizer(s,"&");
        StringBuffer sb=new StringBuffer(s.length()*2);
        sb.append("<html><p align=");
        if(align==SwingConstants.LEFT) sb.append("left");
        else if(align==SwingConstants.CENTER) sb.append("center");
        else sb.append("right");
        sb.append(">");
        while(st.hasMoreTokens()){
            sb.append(st.nextToken());
            if(st.hasMoreTokens()) sb.append("<br>");
        }
        sb.append("</p></html>");
        return sb.toString();
    }
    
    /**
     * Undoes b2html by fixed offsets: the prefix is 15 chars, so at index 19 '>' means left (text
     * starts at 20), 't' means right (21), and anything else is center (22). Each <br> becomes '&'
     * and the closing tags are cut.
     */
    public static String html2b(String s){
    	if(!s.startsWith("<html><p align=")) return s;
        int i=0;
        char c=s.charAt(19);
        if(c=='>') i=20;
        else if(c=='t') i=21;
        else i=22;
        s=s.substring(i);
        StringBuffer sb=new StringBuffer(s.length());
        while((i=s.indexOf("<br>"))!=-1){
            sb.append(s.substring(0,i));
            sb.append("&");
            s=s.substring(i+4);
        }
        if((i=s.indexOf("</p></html"))!=-1) s=s.substring(0,i);
        sb.append(s);
        return sb.toString();
    }
    
    /**
     * Walks every ancestor and, at each JTabbedPane level, selects the tab holding the current
     * branch, so a component nested in several tab panes becomes visible.
     */
    public static void selectParentTab(Component c){
        while(c.getParent()!=null){
        	if(c.getParent() instanceof JTabbedPane)
        		((JTabbedPane)c.getParent()).setSelectedComponent(c);
        	c=c.getParent();
        }
    }
    
    /**
     * Prints an ampersand label, its centred HTML form and the round trip back.
     */
    public static void main(String[] args) {
        String s="Matrah&(KDV siz)&(Bin TL)";
        System.out.println("s = '"+s+"'");
        System.out.println("b2html(s) = "+b2html(s,SwingConstants.CENTER));
        System.out.println("html2b(b2html(s)) = '"+html2b(b2html(s))+"'");
    }
	
}
