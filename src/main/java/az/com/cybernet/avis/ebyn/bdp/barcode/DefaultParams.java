/*
 * Holds two public, non-final static strings: a barcode key and an image format name.
 */
package az.com.cybernet.avis.ebyn.bdp.barcode;

public class DefaultParams {
  public static String barcodeKeyStr = "n";
  
  public static String barcodeImageFormat = "gif";
  
  
}
