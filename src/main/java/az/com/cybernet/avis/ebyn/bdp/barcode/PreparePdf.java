/*
 * Stamps a PDF with a column of barcodes that carry a compressed copy of an XML file. preparePDF
 * reads and trims the file, applies cyr2uni.deconvert, zips it as windows-1251 bytes,
 * Base64-encodes the zip bytes and cuts the result into headed chunks of devideSize characters.
 * Each chunk becomes a barcode image drawn down the right edge of the pages of
 * baseDir/beyanname.pdf with a "number/total" label, and the result is written to beyannameBC.pdf.
 * compress and deCompress carry zip bytes inside strings through ISO-8859-1, where each byte maps
 * to exactly one character.
 */
package az.com.cybernet.avis.ebyn.bdp.barcode;

import com.aspose.barcode.BarCodeBuilder;
import com.aspose.barcode.Margins;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.awt.Color;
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
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import java.util.Base64;

public class PreparePdf {
        
    /**
     * MIME Base64 breaks lines every 76 characters with the platform line separator, so those
     * separators become part of the chunked code text; the MIME decoder skips them when decoding.
     */
    static Base64.Encoder b64_en = Base64.getMimeEncoder(76, System.lineSeparator().getBytes());
    static Base64.Decoder b64_de = Base64.getMimeDecoder();
      
    private static final int DEFAULT_BUFFER_SIZE = 4096;
    
    /**
     * Runs preparePDF with fixed Windows paths, a fixed symbology value and 180-character chunks.
     */
    public static void main(String[] args) throws DocumentException, IOException, com.lowagie.text.DocumentException {
       String xmlFileName = "c:\\test.xml";
       String baseDir = "c:\\btp";
       long symboligy = 1024L;
       int devideSize = 180;
       preparePDF(xmlFileName,  baseDir,  symboligy, devideSize);
    }
    
    /**
     * Overwrites the user.language and file.encoding system properties for the whole JVM.
     */
    public static void changeUserLanguage(String userLang, String fileEncoding) {
        Properties props = System.getProperties();
        props.setProperty("user.language", userLang);
        
        props.setProperty("file.encoding", fileEncoding);
    }
       public static void preparePDF(String xmlFileName, String baseDir, long symboligy, int devideSize) throws DocumentException, IOException, com.lowagie.text.DocumentException {
           
                   String xmlString = fileToStr(xmlFileName).trim();
                 
                   String cyrString = cyr2uni.deconvert(xmlString);
                   
                   String compressed = compress(cyrString);                   
                 
                   // Encoding the compress result with ISO-8859-1 gives back the exact zip bytes,
                   // because every character in it is below 256.
                   String codeText = b64_en.encodeToString(compressed.getBytes("ISO-8859-1"));
                   
                   Vector imagesStrVector = getImageBarcodeStrVector(codeText, devideSize);
                   
                   int imageVecSize = imagesStrVector.size();
                   
                   System.out.println("Barcode count = "+imageVecSize);
                   
                   String orginalPdfFile = baseDir+File.separator+"beyanname.pdf";
                   String newPdfFile = baseDir + File.separator + "beyannameBC.pdf";                                                         
                   PdfReader reader = new PdfReader(orginalPdfFile);                                                       
                   PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(newPdfFile));
                  
                   BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
                   PdfContentByte underContent = null;
                   
                   int distance = 85;
                   float X  = 0,  Y  = 0;
                   try
                   {
                       // bash is the 1-based index of the first barcode not yet placed, and it
                       // carries across pages.
                       int bash = 1;                    
                       int pageCount = reader.getNumberOfPages();                       
                       
                       // If the pages run out before the barcodes do, the loop ends and the
                       // remaining barcodes are not drawn.
                       for (int i = 1; i <= pageCount;i++){                          
                           Rectangle rect = reader.getPageSizeWithRotation(i);
                           
                           // Each barcode takes an 85-point slot, and a count of 9 is raised to
                           // 10: a page 842 points tall gives 842/85 = 9.9, truncated to 9 and
                           // then set to 10.
                           int say = (int)(rect.getHeight()/distance);
                           
                           if(say == 9)
                               say = 10;
                           
                           boolean sonaCatdi = false;                      
                           // son is the last barcode index for this page; once it reaches the
                           // total it is clamped and sonaCatdi stops the page loop. With 25
                           // barcodes and 10 per page, pages 1 and 2 take 1 to 10 and 11 to 20,
                           // and page 3 computes 30, clamps it to 25 and stops.
                           int son = (bash-1)+say;                         
                           
                              if(son-imageVecSize>=0) {
                                  son=imageVecSize;  
                                  sonaCatdi=true;                                     
                                }
                           int k=0;
                           for(int j=bash;j<=son;j++,k++) {
                               
                               Image awtImg = generateBarCodeImage(symboligy,imagesStrVector.elementAt(j-1).toString());
                               com.lowagie.text.Image img = com.lowagie.text.Image.getInstance(awtImg,Color.BLACK, false);                              
                               // X puts the image flush with the right page edge and Y puts it 15
                               // points below the top; k moves each further barcode on the page
                               // down by one 85-point slot.
                               X  = rect.getWidth() - img.getWidth(); 
                               Y = (rect.getHeight() - img.getHeight())-15;              
                               float xi = X;
                               float yi = Y-(k*distance);
                               img.setAbsolutePosition(xi,yi);
                           
                               // getOverContent draws above the page's existing content, so the
                               // barcodes and labels cover whatever is underneath.
                               underContent = stamper.getOverContent(i);
                               // The label is placed 32 points right of and 60 points above the
                               // image's lower-left corner.
                               showBarcodeNumber(j+"/"+imageVecSize, underContent, bf, xi+32f, yi+60f);
                               underContent.addImage(img);
                               
                           }
                         if(sonaCatdi)
                             break;
                         bash+=say;
                      }
                       if(underContent != null)
                           underContent.getPdfWriter().newPage();
                       // Closing the stamper is what writes beyannameBC.pdf.
                       stamper.close();
                       
                   
                    System.out.println("PDF = "+newPdfFile);
                   
                   }catch(Exception ex) {                   
                       ex.printStackTrace();
                       // Any failure while stamping is printed and rethrown as an IOException with
                       // the original as its cause.
                       throw new IOException(ex);
                   }
        }
       
       /**
        * Draws the text in 9-point size with its baseline starting at (X, Y); beginText and
        * endText must bracket the text operators.
        */
       public static void showBarcodeNumber(String txt, PdfContentByte under, BaseFont bf, float X, float Y) {            
            under.beginText();
            under.setFontAndSize(bf, 9);
            under.setTextMatrix(X, Y);
            under.showText(txt);
            under.endText();
        }  
       
       /**
        * Same builder settings as the saving variant in BarcodeDemo, but the image is only
        * generated in memory.
        */
       public static Image generateBarCodeImage(long symboligy,String str) {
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
        
        return b.generateBarCodeImage(); 
    }
       
       /**
        * Same padding and "n" + index + total header scheme as bcImageGreator, but it returns the
        * headed chunk strings instead of drawing them. A devideSize of zero makes the modulo
        * throw; the exception is caught and null is returned.
        */
       public static Vector getImageBarcodeStrVector(String codeText, int devideSize) {
           Vector res = null;
           try {
            String codeTextA = codeText;
            int lengthCode = codeTextA.length();
            
            int mc = lengthCode % devideSize;
            
            int devideCount = (lengthCode/devideSize);
            
            int dif = devideSize - mc;

              String tmpS = "";
            for(int i=0;i<dif;i++)
                tmpS+=" ";
            
            codeTextA+=tmpS;
            
            lengthCode = codeTextA.length();
            devideCount = (lengthCode/devideSize);
            
            res = new Vector(0);
            
            int f = 0;
            for(int i=1;i<=devideCount;i++) {
                String  subStr =  "";
                
                subStr="n"+numberFormatter(i)+""+numberFormatter(devideCount)+""+codeTextA.substring(f,f+devideSize);
                
                res.addElement(subStr);             
                f+=devideSize;
            }
           } catch(Exception e) {
               e.printStackTrace();
           }
           return res;
       }
            
       /**
        * Zero-pads to four digits, so 42 gives "0042".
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
        * Reads the file as UTF-8 one char at a time for as long as the reader reports ready. A
        * missing file raises FileNotFoundException, which, like any other IOException here, is
        * printed and rethrown as UncheckedIOException.
        */
       public static String fileToStr(String fileName) {
        String uncompressed = "";           
         try {
            File f = new File(fileName);
            if(f.exists()) {
                String fileContent = "";
                Reader in = new BufferedReader(
                  new InputStreamReader(
                          new FileInputStream(f), "UTF8"));
                char[] chr = new char[0];                
                while(in.ready()) {
                 fileContent += (char)in.read();
                }               
                in.close();
                uncompressed = fileContent;
                } else {
                    throw new FileNotFoundException(fileName);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw new UncheckedIOException(e);
                }           
            return uncompressed;
        }
       
      
    /**
     * Zips the windows-1251 bytes of the string as a single entry named "name" and returns the zip
     * bytes as an ISO-8859-1 string, printing its length. The string is built in finally from
     * whatever the buffer holds, so a caught IOException still returns that content.
     */
    public static String compress(String stream) throws IOException {

    ByteArrayInputStream fis = null;
    ByteArrayOutputStream fos = null;
    String erg = "";

    try {
        fis = new ByteArrayInputStream(stream.getBytes("windows-1251"));
        fos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(fos);

        ZipEntry ze = new ZipEntry("name");


        // add a new Entry to the ZIP file
        zos.putNextEntry(ze);
        // and write the data to it...
        int n;
        final int BUFSIZ = 4096;
        byte[] inbuf = new byte[BUFSIZ];
        // read the data from the input stream and write it to the zip stream
        while ((n = fis.read(inbuf)) != -1) {
            zos.write(inbuf, 0, n);
        }

        // close the input stream
        fis.close();
        fis = null;

        // wrap up, close the zip stream
        zos.close();

    } catch (IOException e) {
        System.err.println(e);
         e.printStackTrace();
    } finally {
        try {
            if (fis != null) {
                // close stream
                fis.close();
            }
            if (fos != null) {
                // close stream
                fos.close();
                // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read;
                // zos.close has already written the entry end and the zip central directory.
                erg = new String(fos.toByteArray(), "ISO-8859-1");
                System.out.println(erg.length());
            }
        } catch (IOException e) {
              e.printStackTrace();
        }

    }
    return erg;
    }
    
    /**
     * Reverses compress: gets the bytes back with ISO-8859-1, reads the first zip entry in
     * 4096-byte blocks and decodes the result as windows-1251. IOExceptions are printed, and
     * whatever was decoded so far is returned.
     */
    public static String deCompress(String stream) {

    ByteArrayInputStream fis = null;
    ByteArrayOutputStream fos = null;
   String erg = "";
    try {
         fis = new ByteArrayInputStream(stream.getBytes("ISO-8859-1"));
         fos = new ByteArrayOutputStream();
      ZipInputStream zis = new ZipInputStream(fis);

      // jump to the next entry in the zip stream
      ZipEntry entry = zis.getNextEntry();

      int n;
      final int BUFSIZ = 4096;
      byte[] inbuf = new byte[BUFSIZ];
      // read the data from the zip stream and write it to the output stream
      while ((n = zis.read(inbuf, 0, BUFSIZ)) != -1) {
          fos.write(inbuf, 0, n);
      }
      zis.close();
      fis = null;
      fos.close();

    } catch (IOException e) {
                System.err.println(e);
                e.printStackTrace();
            }finally {
        try {
          if (fis != null) {
              // close stream
              fis.close();
          }
          if (fos != null) {
              // close stream
              fos.close();
          }
          // Decoding happens in finally, so it runs after both the normal path and a caught
          // IOException.
          erg = fos.toString("windows-1251");
        } catch (IOException e) {
                e.printStackTrace();
              }

       }
   return erg;
   }
}
