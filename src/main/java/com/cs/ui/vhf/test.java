/*
 * Rewrites c:/mal_adlari.xml in place, replacing every KOD2 with kod2 and ACIKLAMA with aciklama.
 * xmlFileToStr reads the whole file as UTF-8 and returns an empty string when the file is missing
 * or unreadable. In that case main stops without writing. save writes the result back as UTF-8.
 */
package com.cs.ui.vhf;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JFrame;

public class test extends JFrame {
  public static void main(String[] args) {
	  String fileName = "c:/mal_adlari.xml";
	  String xml = xmlFileToStr(fileName);
	  if (xml.length() == 0)
	  {
		  System.out.println("Nothing read from "+fileName+", file not saved");
		  return;
	  }
	  // replaceAll treats its first argument as a regular expression, and these plain letters
	  // match literally.
	  xml = xml.replaceAll("KOD2", "kod2");
	  xml = xml.replaceAll("ACIKLAMA", "aciklama");
	  save(xml, fileName);
	  System.out.println("File saved to "+fileName);
  }
  
  
  public static String xmlFileToStr(String fileName)
  {
	  String s = "";
	  try {
		  File f = new File(fileName);
		  if (f.exists())
		  {
			  DataInputStream dis = new DataInputStream(new FileInputStream(f));
			  int size = dis.available();
			  byte[] bf = new byte[size];
			  dis.readFully(bf);
			  dis.close();
			  s = new String(bf, "UTF8");
		  }
	  } catch (IOException e) {
		e.printStackTrace();
	  }
	  
	  return s;
  }
  
  
  public static String save(String xml, String fileName)
  {
  	try
  	{
  		OutputStream os = new FileOutputStream(new File(fileName)); 
  		os.write(xml.getBytes("UTF-8"));
  	  	os.flush();
  		os.close();
  		return fileName;
  	} catch (Exception e)
  	{
  		e.printStackTrace();
  	}
  	
  	
  	// An empty return marks a failed write, and main ignores the return value.
  	return "";
  }
}
