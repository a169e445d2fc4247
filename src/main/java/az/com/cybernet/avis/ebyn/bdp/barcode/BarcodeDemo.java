/*
 * Sends a text file through a chain of barcode images and back as a self-test. main reads the
 * file, applies cyr2uni.deconvert, gzips it and writes each byte as a signed decimal joined by
 * '/'. That text is cut into fixed-size chunks, each with an 'n' header holding its index and the
 * total, and one barcode image is saved per chunk, plus an XML list of the images. The images are
 * then read back in file-name order, their texts are joined and the headers stripped, and the
 * bytes are rebuilt, gunzipped, passed through cyr2uni.convert and printed.
 */
package az.com.cybernet.avis.ebyn.bdp.barcode;

import com.aspose.barcode.BarCodeBuilder;
import com.aspose.barcode.BarCodeInfo;
import com.aspose.barcode.Margins;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipException;

import javax.swing.ImageIcon;

public class BarcodeDemo {
   
    /**
     * Encodes the string as UTF-8 and gzips it in memory. close must come before toByteArray
     * because it writes the remaining deflate output and the gzip trailer; without it the bytes
     * would not be a complete gzip stream.
     */
    public static final byte[] compress(String uncompressed)
            throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream zos = new GZIPOutputStream(baos);
        byte[] uncompressedBytes = uncompressed.getBytes("UTF-8");
        zos.write(uncompressedBytes, 0, uncompressedBytes.length);
        zos.close();
        return baos.toByteArray();
    }
    
    private static final int DEFAULT_BUFFER_SIZE = 4096;
    
    /**
     * Inverse of compress: drains the gzip stream in 4096-byte reads and decodes the collected
     * bytes as UTF-8. A ZipException, such as input that is not gzip data, is printed and an empty
     * string is returned; other IOExceptions, such as an early end of stream, reach the caller.
     */
    public static final String uncompress(byte[] compressed)
            throws IOException {
        String uncompressed = "";
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(compressed);
            GZIPInputStream zis = new GZIPInputStream(bais);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int numBytesRead = 0;
            byte[] tempBytes = new byte[DEFAULT_BUFFER_SIZE];
            while ( (numBytesRead = zis.read(tempBytes, 0, tempBytes.length)) != -1) {
                baos.write(tempBytes, 0, numBytesRead);
            }
            uncompressed = new String(baos.toByteArray(), "UTF-8");
            return uncompressed;
        } catch (ZipException e) {
            e.printStackTrace(System.err);
        }
        return uncompressed;
    }
    
    public static final String uncompress(String compressed)
            throws IOException {
        return uncompress(compressed.getBytes());
    }
    
    /**
     * Loads the file through ImageIcon and reads it with the given symbology. The returned Vector
     * has at most one element, the text of the first barcode found; it stays empty when nothing is
     * recognized or when reading throws, since the exception is only printed.
     */
    public static Vector recogniteBarCodeImage(String fileName, long symboligy) {
        Vector res = new Vector();
        
        Image img = new javax.swing.ImageIcon(fileName).getImage();
        
        try {
            com.aspose.barcode.BarCodeReader reader = new com.aspose.barcode.BarCodeReader(img);
            reader.setSymbology(symboligy);          
            BarCodeInfo results[] = null;
            results = reader.read();
            // only the first recognized barcode is taken
            int i=0;
            if(results.length>0) {
                res.addElement(results[i].getCodeText());
                i++;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    
    /**
     * Sets up the builder with auto size, no visible code text or caption, one-unit margins, a
     * border and 0.3 X and Y dimensions. It saves the image to savedFile in imageFormat, then
     * returns a newly generated image; a failed save is only printed, and the image is still
     * returned.
     */
    public static Image generateBarCodeImage(long symboligy,String str,String savedFile, String imageFormat) {
        BarCodeBuilder b = new BarCodeBuilder();
        
        b.setSymbology(symboligy);
        b.setAutoSize(true);
        b.setCodeTextVisible(false);
        b.setMargins(new Margins(1, 1, 1, 1));
        b.setBorderVisible(true);
        b.getCaptionAbove().setText("");
        
        b.setXDimension(0.3f);
        b.setYDimension(0.3f);
     
        String codeText = str;
        b.setCodeText(codeText);
        
        try {
            b.save(savedFile,imageFormat);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b.generateBarCodeImage(); 
    }
    
    /**
     * Makes one barcode per padded block, each named by its zero-padded index under
     * baseDir/saveDir, and lists every path with the format appended in baseDir/barcode_image.xml.
     * A devideSize of zero throws ArithmeticException at the modulo.
     */
    public static void bcImageGreator(long symboligy, String codeText,int devideSize, String baseDir, String saveDir, String imageName, String imageFormat) {
            
            String codeTextA = codeText;
            int lengthCode = codeTextA.length();
            
            int mc = lengthCode % devideSize;
            
            int devideCount = (lengthCode/devideSize);
            
            // dif is the number of spaces needed to reach the next multiple. With length 400 and
            // devideSize 180, mc is 40 and dif is 140, so the padded 540 characters form three
            // blocks. A length that is already a multiple, such as 360, gets a whole extra block
            // of spaces because dif is then 180.
            int dif = devideSize - mc;

              String tmpS = "";
            for(int i=0;i<dif;i++)
                tmpS+=" ";
            
            codeTextA+=tmpS;
            
            lengthCode = codeTextA.length();
            devideCount = (lengthCode/devideSize);
            
            StringBuffer sb = new StringBuffer();
            sb.append("<barcode> \n");
            
            int f = 0;
            for(int i=1;i<=devideCount;i++) {
                String  subStr =  "";
                
                String fileName = baseDir + "/" + saveDir + "/" + numberFormatter(i);
                sb.append("\t <image>"+fileName+"."+imageFormat+"</image> \n");
                // Each code text is 'n', the 4-digit block index, the 4-digit block total and the
                // block, 9 + devideSize characters in all; getBarcodeDecodedXml reads the total
                // back from characters 5 to 8.
                subStr="n"+numberFormatter(i)+""+numberFormatter(devideCount)+""+codeTextA.substring(f,f+devideSize);
                generateBarCodeImage(symboligy,subStr,fileName, imageFormat);
                f+=devideSize;
            }
            sb.append("</barcode>");
            
            sbSaveToXml(sb,baseDir+"/barcode_image.xml");
       }
       
       /**
        * Left-pads the decimal form of i with zeros to four characters: 7 becomes "0007" and 123
        * becomes "0123". Five-digit numbers come back unpadded, so the fixed-width headers only
        * hold up to 9999 blocks.
        */
       public static String numberFormatter(int i) {
           String res = "";
           String val = String.valueOf(i);
           int len = val.length();
           String tmpZero = "";
           String zero = "0";
           for(int k=len;k<4;k++)
               tmpZero+=zero;
           val = tmpZero+val;
           res = val;
           return res;
       }
       
       /**
        * Writes the buffer as UTF-8, replacing any existing file; open and write failures are
        * printed, not rethrown.
        */
       public static void sbSaveToXml(StringBuffer sb,String savedXmlFile) {
           try {
               OutputStream os = new FileOutputStream (new File(savedXmlFile));
               Writer out = new OutputStreamWriter(os, "UTF8");
               out.write(sb.toString());
               out.close();
           } catch(FileNotFoundException fileNotFoundException) {
               fileNotFoundException.printStackTrace();
           } catch(IOException ioException) {
                ioException.printStackTrace();
           }
       }
       
       /**
        * Deletes the entries whose names end with imageFormat, matched as a bare suffix with no
        * dot. If imageDir does not exist, listFiles returns null, and the resulting exception is
        * caught and printed before the success message.
        */
       public static void deleteBCImage(String imageDir, String imageFormat) {
           File[] images = new File(imageDir).listFiles();
           try {
               for(int i=0;i<images.length;i++) {
                   if(images[i].getName().endsWith(imageFormat)) {
                       images[i].delete();
                   }
               }
               System.out.println("All Barcode Image Deleted!");
           } catch(Exception e) {
               e.printStackTrace();
           }
       }
    
    public static void main(String[] args) {
        try {
   
            String uncompressed = "";           
            
            // The input path comes from the first argument and the base directory from the second,
            // each with a fixed default; any exception in the run is printed to standard error.
            File f = new File(args.length > 0 ? args[0] : "c:/test.xml");
            
            // readLine drops line terminators and the lines are joined with no separator, so the
            // compressed text has no line breaks; a missing file leaves the text empty.
            if(f.exists()) {
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f),"utf-8"));
                String line = "";               
                StringBuffer buffer = new StringBuffer();
                while((line = br.readLine()) != null) {
                    buffer.append(line);
                }
                br.close();
                uncompressed = buffer.toString();    
             }

           
            uncompressed = cyr2uni.deconvert(uncompressed);
            
            byte[]   compressed = compress(uncompressed);
                      
            // Writes the gzip bytes as signed decimals joined by '/', so the gzip magic bytes 0x1f
            // 0x8b start the text as "31/-117". This text holds only digits, '-' and '/', so an
            // 'n' can only come from a chunk header.
            String compressedStr = String.valueOf(compressed[0]);
            for(int i=1;i<compressed.length;i++) {
                compressedStr+="/"+compressed[i];
           }
          
            long symboligy = 1024L;
            String codeText = compressedStr;
            int devideSize = 180;
            String baseDir = args.length > 1 ? args[1] : "c:/btp";
            String saveDir = "bar_code_image";
            String imageName = "";
            String imageFormat = "jpg";
            
            // Old images are removed first so that leftovers with the same suffix do not mix into
            // the listing read back below.
            deleteBCImage(baseDir+"/"+saveDir, imageFormat);
            bcImageGreator(symboligy, codeText, devideSize,baseDir, saveDir,imageName, imageFormat);
            
            System.out.println("All Barcode Image Generated!");
            String imageDir = baseDir + "/" + saveDir;
            File[] images = new File(imageDir).listFiles();
            Vector imagesVector = new Vector();
            
            for(int i=0;i<images.length;i++) {
                File image = images[i];
                String fileName = imageDir+"/"+image.getName();
                if(fileName.endsWith(imageFormat)) {
                    imagesVector.add(fileName);
                }
            }

            // Sorting the paths restores block order because each image is named by its
            // zero-padded index, so lexical order equals numeric order.
            Collections.sort(imagesVector);
            
            String allBarcode = "";
            
            for(int i=0;i<imagesVector.size();i++) {
                String fileName = imagesVector.elementAt(i).toString();
                if(fileName.endsWith(imageFormat)) {
                      Vector vec = recogniteBarCodeImage(fileName, 1024L);
                      for(int p=0;p<vec.size();p++) {
                          allBarcode += vec.elementAt(p);
                              
                      }
                }
            }
            
            
            String resXmlStr = getBarcodeDecodedXml(allBarcode);
            
            String[] ss = resXmlStr.split("/");
            
            byte[] compressedA = new byte[ss.length];
            
            for(int i=0;i<ss.length;i++) {
                // trim strips the space padding that the last block leaves on the final value, so
                // "12   " still parses as 12.
                compressedA[i] = Byte.parseByte(ss[i].trim());
            }
            
            String uncompressedA = uncompress(compressedA);  
  
           // The gunzipped text goes through cyr2uni.convert, paired with the deconvert call made
           // before compression, and is then printed.
           uncompressedA = cyr2uni.convert(uncompressedA);

           System.out.println(uncompressedA);

        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }
        
    /**
     * Only when the text starts with 'n' does this read the total from characters 5 to 8, rebuild
     * each header "n" + index + total for 1 to that total and delete every one that occurs; any
     * other text is returned unchanged. Example: "n00010002ab" + "n00020002cd" has total 0002 and
     * becomes "abcd". An empty string throws StringIndexOutOfBoundsException at the first
     * substring.
     */
    public static String getBarcodeDecodedXml(String decodedBarcodeText) {
           String resXmlStr = decodedBarcodeText;
           String keySt = decodedBarcodeText.substring(0,1);
           if(keySt.equals("n")) {
              String saySt = decodedBarcodeText.substring(5,9);                        
              Vector tmpVector = new Vector();
              
              for(int i=0;i<Integer.parseInt(saySt);i++) {
                  tmpVector.addElement("n"+numberFormatter(i+1)+numberFormatter(Integer.parseInt(saySt)));
              }
              Vector uncompVec = new Vector(tmpVector.size());
              String[] sArry = decodedBarcodeText.split("n");
              // strip the per-image headers from the joined text
              for(int i=0;i<tmpVector.size();i++) {
                  String val = tmpVector.elementAt(i).toString();
                  // replaceAll takes a regular expression, but the headers hold only 'n' and
                  // digits, so they match literally.
                  int existsIndex = decodedBarcodeText.indexOf(val);
                  if(existsIndex > -1)
                    resXmlStr = resXmlStr.replaceAll(val,"");
              }
           }
           return resXmlStr;
       }
}
