/*
 * Renders XML to PDF by running an XSLT stylesheet and feeding its output, as SAX events, into one
 * shared Apache FOP Driver. The class initializer configures FOP once: font options come from a
 * classpath fontconfig.xml, and the base and font directories are taken from the working
 * directory. Each conversion resets the shared driver, so the conversion method is synchronized
 * and calls run one at a time. References inside the stylesheet are resolved through
 * ReportURIResolver.
 */
package az.com.cybernet.avis.ebyn.bdp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.fop.apps.Driver;
import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.Options;
import org.apache.fop.configuration.Configuration;

public final class XmlToPdfTransformer {
  /**
   * Absolute path of the base folder under the working directory, filled in by init.
   */
  static public String BASE_DIR = "";
  static public String BDP_DIR = "";
  static public String FONT_DIR = "";
  static public String IMAGE_DIR = "";

  static public URIResolver uriResolver = new ReportURIResolver();
  /**
   * Shared renderer created by init and reused by every conversion; it stays null if init fails
   * before creating it.
   */
  static public Driver driver = null;
  static public Options options = null;
  
 
  static {
      // Runs once at class load so that options and driver exist before the first conversion; a
      // missing font configuration is only logged.
      try {
		init();
	} catch (FileNotFoundException e) {
		 
		e.printStackTrace();
	}
  }
  
  public static void init() throws FileNotFoundException
  {
	  try {
			                           
		  InputStream is = XmlToPdfTransformer.class
	        	.getResourceAsStream("/base/report/fonts/fontconfig.xml");
	        
	        options = new Options(is);

		    try {
		     
			  // For example, a program started in /srv/app gets BASE_DIR /srv/app/base and
			  // FONT_DIR /srv/app/base/report/fonts/.
			  BASE_DIR = new File("").getAbsolutePath()+"/base";
			  System.out.println("BASE_DIR = "+BASE_DIR);
			  FONT_DIR =  BASE_DIR +"/report/fonts/";
			  System.out.println("FONT_DIR = "+FONT_DIR);
		      Configuration.put("baseDir", BASE_DIR);
		      Configuration.put("fontBaseDir", FONT_DIR);
		    } catch (Exception e) {
		      e.printStackTrace();
		    }
		    driver = new Driver();
		    System.out.println("..3..");
		    driver.setLogger(new ConsoleLogger());
		    driver.setRenderer(1);
	} catch (FOPException ex) {
		ex.printStackTrace();
	}
  }

  /**
   * The name is looked up relative to this class's package unless it starts with '/'; the result
   * is null when nothing is found.
   */
  public static URL getLocalJARResource(String localFileName) {
    URL fileURL = XmlToPdfTransformer.class.getResource(localFileName);
    return fileURL;
  }

  public synchronized static void XmlToPdfTransformerNotPiped(InputStream xsltIS, InputStream xmlIS, OutputStream fos) throws Exception {

    try {
      System.out.println("..1..");

      // Clears the shared driver's state from any previous run before attaching this call's output
      // stream.
      driver.reset();
      driver.setOutputStream(fos);

      Result res = new SAXResult(driver.getContentHandler());
      Source src = new StreamSource(xmlIS);

      Source xsltSrc = new StreamSource(xsltIS);

      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      // Lets xsl:include, xsl:import and document() calls in the stylesheet load from the report
      // classpath folders.
      transformerFactory.setURIResolver(uriResolver);
      Transformer transformer = transformerFactory.newTransformer(xsltSrc);
      System.out.println(xsltIS);
      transformer.transform(src, res);

    } catch (javax.xml.transform.TransformerException e) {
      e.printStackTrace();
      // Transformer errors are wrapped in a plain Exception; other failures propagate unchanged.
      throw new Exception(e);
    }

  }

}
