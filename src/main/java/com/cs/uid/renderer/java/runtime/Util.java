package com.cs.uid.renderer.java.runtime;

import com.cs.ui.lookup.LookupDataSource;
import com.cs.util.Utils;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Resources are resolved under /base/ through Utils.getLocalJARResource. On a lookup failure these
 * helpers print the stack trace and return null or the input unchanged. They never throw.
 */
public class Util
{

	/**
	 * Loads an image from the local JAR resources; returns null if it cannot be loaded.
	 */
	static public Image adjustImage(String image)
	{
		Image awtimg=null;

		try
		{
			URL iconURL = Utils.getLocalJARResource(image);

			if (iconURL==null) 
				throw new RuntimeException("can not find image " + image);
			
			
			// A missing resource has already thrown by this point, so getImage always receives a
			// URL.
			awtimg = Toolkit.getDefaultToolkit().getImage(iconURL);
			
			// Passing the image through ImageIcon blocks until loading finishes, so callers
			// receive a fully loaded image rather than one still loading asynchronously.
			ImageIcon icimg = new ImageIcon(awtimg);
			awtimg=icimg.getImage();
			
		} catch (Exception ee)
		{
			 ee.printStackTrace();
		}

		return awtimg;
	}

	/**
	 * Wraps the image loaded by adjustImage in an icon.
	 */
	static public ImageIcon adjustIcon(String image)
	{
		Image awtimg = adjustImage(image);
		// Null when the resource is missing. The image is not wrapped in that case.
		return  awtimg == null ? null : new ImageIcon(awtimg);
	}
	
	/**
	 * Replaces the file name of the data source with the URL of the matching local JAR resource.
	 */
	static public LookupDataSource adjustLookupDataSource(LookupDataSource lds){
		URL l_url=null;
		try {
			// The data source is modified in place and the same instance is returned. When the
			// resource is missing, the file name keeps its old value.
			l_url = Utils.getLocalJARResource(lds.getFileName());
			System.out.println("jardaki xml : "+l_url);
			if (l_url==null) 
				throw new RuntimeException("can not find lookupdatasource " + lds.getFileName());
			
			lds.setFileName(l_url.toString());
			

		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return lds;
		
	}
	
	/**
	 * bu bir adres belirtmektedir.
	 * @param l_sUrl resource name resolved through the current script engine's class loader
	 * @return the resource URL, or null if it cannot be found
	 */
	static public URL adjustURL(String  l_sUrl)
	{
		URL awtURL=null;

		try
		{
			// A null current engine causes an exception that the catch below absorbs, so this
			// method also returns null in that case.
			Object applet = ScriptRunTime.getCurrentSE();
			ClassLoader cl = applet.getClass().getClassLoader();
			
			awtURL = cl.getResource(l_sUrl);
			if(awtURL==null) 
				throw new RuntimeException("can not find url " + l_sUrl);

			
		} catch (Exception ee)
		{
			 ee.printStackTrace();
		}
		return awtURL;
	}
	

}
