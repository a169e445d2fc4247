/*
 * Static helpers shared by the Swing screens. They cover JTable setup with an incremental search
 * row, reading text entries out of a zip opened by URL, building an HTML page from a header map
 * and a vector of row maps, rendering PDF by running an XSLT stylesheet into Apache FOP, string
 * sanitizing and Base64 decoding, and short base-36 id generation. The PDF path depends on order:
 * displayPDF calls init, which builds the static FOP Driver and publishes baseDir and fontBaseDir
 * into FOP's Configuration, before XmlToPdfTransformerNotPiped writes through that driver. The
 * HTML comes in three pieces (getHtmlHeader, getHtmlBody, getHtmlFooter) that form one page when
 * appended in that order, and every inserted value passes through escapeHtml. Mutable static state
 * is shared by all callers: the sortCondition flag, the FOP driver and options, and the id
 * generator's counter and time part.
 */
package com.cs.ui.vhf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.Driver;
import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.Options;
import org.apache.fop.configuration.Configuration;
import org.xml.sax.SAXException;

import java.util.Base64;

public class VHFUtil {

    /**
     * Flipped by a double click on the header of any table set up by setDefaultTableConfiguration,
     * so every such table shares this one flag.
     */
    public static boolean sortCondition = false;
    public static Color gridColor = new Color(202, 202, 202);
    public static Color gridSelectionColor = new Color(221, 230, 243);

    /**
     * The five arrays are read in parallel by position, so each must be at least as long as
     * columnsNameArray. The names are expected in the same order as the table's column model.
     * Align values go to DefaultTableCellRenderer.setHorizontalAlignment, so they are
     * SwingConstants alignment codes.
     */
    public static void setConfigurationTableColumn(JTable table, String[] columnsNameArray, String[] columnsTitleArray, int[] columnsWidthArray, int[] columnsAlignArray, boolean[] columnsResizeArray) {
        TableColumnModel tcm = table.getColumnModel();
                for (int i=0;i<columnsNameArray.length;i++) {
                    // getColumnIndex matches by reference, and the element is passed in itself, so
                    // this resolves to the first position holding that same String object.
                    int colIndex = getColumnIndex(columnsNameArray[i], columnsNameArray);
                    // The literal "ch" is interned by the JVM, so it matches only when the
                    // caller's array holds the literal "ch". If there is no such entry the result
                    // is -1, and every column gets a renderer.
                    int colIndexCh = getColumnIndex("ch", columnsNameArray);
                    tcm.getColumn(colIndex).setHeaderValue(columnsTitleArray[i]);
                    tcm.getColumn(colIndex).setResizable(columnsResizeArray[i]);
                    tcm.getColumn(colIndex).setPreferredWidth(columnsWidthArray[i]);                    
                    // The column whose index equals the "ch" column's index keeps the renderer it
                    // already has. Every other column gets a fresh renderer carrying only the
                    // requested horizontal alignment.
                    if (colIndex !=colIndexCh) {
                        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                        renderer.setHorizontalAlignment(columnsAlignArray[i]);
                        tcm.getColumn(colIndex).setCellRenderer(renderer);
                    }                
                }
    }

    /**
     * Applies the shared look to a table. With AUTO_RESIZE_OFF the table keeps the preferred
     * widths set by setConfigurationTableColumn instead of stretching columns to fit the viewport.
     */
    public static void setDefaultTableConfiguration(final JTable table) {
        table.setRowHeight(22);
        table.setSelectionBackground(gridSelectionColor);
        table.setGridColor(gridColor);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setFont(new Font("Tahoma", Font.PLAIN, 11));
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(false);
        table.setSelectionForeground(Color.BLUE);
        
        // Locking the column order keeps view column positions equal to model order, which the
        // index-based lookups in this class rely on.
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().addMouseListener(new MouseListener() {
             public void mouseClicked(MouseEvent e) {
                 // On a double click the column and row count are read, but the one lasting effect
                 // is toggling the shared sortCondition flag.
                 if (e.getClickCount() == 2) {
                     table.columnAtPoint(e.getPoint());
                     sortCondition = !sortCondition;
                     table.getRowCount();
                 }
             }
             public void mouseEntered(MouseEvent e) {
             }
             public void mouseExited(MouseEvent e) {
             }
             public void mousePressed(MouseEvent e) {
             }
             public void mouseReleased(MouseEvent e) {
             }
         });
    }

    /**
     * Returns the position of the first element that is the same object as colName (== compares
     * references, not content), or -1 when none is. For an array built from literals,
     * getColumnIndex("ch", new String[]{"a","ch"}) gives 1, because both literals are interned.
     */
    public static int getColumnIndex(String colName, String[] columnArray) {
        int colIndex = -1;
        for (int i=0;i<columnArray.length;i++) {
            if (colName==columnArray[i]) {
                colIndex = i;
                break;
            }
        }
        return colIndex;
    }
 
	/**
	 * Does nothing on an empty table. Otherwise it clears any previous selection (toggle and
	 * extend are both false) and selects selectedRow, anchored at column 0.
	 */
	public static void setSelectedRow(JTable t,int selectedRow) {
		if (t.getRowCount()>0) 
			t.changeSelection(selectedRow, 0, false, false);
	}


    /**
     * Formats the day part as yyyyMMdd, eight digits with a four-digit year. Clearing the hour,
     * minute and second fields on the calendar stays within the same calendar day, so it does not
     * change the text that is returned.
     */
    public static String getDate(Date date){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Calendar caVerifyValue = Calendar.getInstance();
        caVerifyValue.setTime(date);
        caVerifyValue.set(Calendar.HOUR, 0);
        caVerifyValue.set(Calendar.MINUTE, 0);
        caVerifyValue.set(Calendar.SECOND, 0);
        date = caVerifyValue.getTime();
        return formatter.format(date);
    }

	/**
	 * Pumps all bytes from is to os through a fixed buffer and stops once read returns zero or
	 * less. Neither stream is flushed or closed here; that stays with the caller.
	 */
	public static void copy(InputStream is, OutputStream os) throws Exception{
		byte[] buffer = new byte[8092];
		int bytesRead = 0;
		/* Read till end of the stream */
		while((bytesRead = is.read(buffer)) > 0){
			os.write(buffer, 0, bytesRead);
		}
	}

    /**
     * Opens the zip at a URL string (file:, jar:, http: and similar) and concatenates the UTF-8
     * text of every file entry except the two manifest entries. On a malformed URL or an I/O error
     * the trace is printed and whatever was gathered so far is returned, which is "" if nothing
     * was read.
     */
    public static String getVHFXmlFromZip(String zipPath){
		String xmlSt="";
		try {
			URL url = new URL(zipPath);
			InputStream is = url.openStream();
			ZipInputStream in = new ZipInputStream(is);
			ZipEntry entry;
	        // ZipInputStream is sequential, so each entry must be read to its end here before
	        // getNextEntry moves on; read returns -1 at the end of the current entry, not of the
	        // archive.
	        while ((entry = in.getNextEntry()) != null) {
	        	if (!entry.isDirectory() && !entry.getName().equals("vhf-inf/vhf.mf") && !entry.getName().equals("beyanname-inf/beyanname.mf")) {
	                ByteArrayOutputStream streamBuilder = new ByteArrayOutputStream();
	                byte[] tempBuffer = new byte[16384];
	                int bytesRead;
	                while ((bytesRead = in.read(tempBuffer)) != -1) {
	                    streamBuilder.write(tempBuffer, 0, bytesRead);
	                }
	                xmlSt+=new String(streamBuilder.toByteArray(), "UTF-8");
	                // The trim covers the whole accumulated text, not only the new entry, and then
	                // one newline is added. Each kept entry therefore ends with exactly one "\n"
	                // and leading whitespace of the first entry is dropped.
	                xmlSt = xmlSt.trim();
	                xmlSt+="\n";
	        	}
	        }
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return xmlSt;
    }    

    /**
     * Reads the same entries as getVHFXmlFromZip but returns a map. Key "xmlSt" holds the joined
     * text, key "files" holds a Vector of entry names in archive order, and key "msg" holds a
     * Vector with one empty string per name at the same index.
     */
    public static HashMap getVHFXmlFromPaket(String zipPath){
    	HashMap res = new HashMap();
    	Vector files = new Vector();
    	Vector msg = new Vector();
		String xmlSt="";
		try {
			System.out.println();
			URL url = new URL(zipPath);
			InputStream is = url.openStream();
			ZipInputStream in = new ZipInputStream(is);
			ZipEntry entry;
	        while ((entry = in.getNextEntry()) != null) {
	        	if (!entry.isDirectory() && !entry.getName().equals("vhf-inf/vhf.mf") && !entry.getName().equals("beyanname-inf/beyanname.mf")) {
	        		// files and msg grow together, so index i of msg always belongs to the entry
	        		// named at index i of files.
	        		files.addElement(entry.getName()); msg.addElement("");
	                ByteArrayOutputStream streamBuilder = new ByteArrayOutputStream();
	                byte[] tempBuffer = new byte[16384];
	                int bytesRead;
	                while ((bytesRead = in.read(tempBuffer)) != -1) {
	                    streamBuilder.write(tempBuffer, 0, bytesRead);
	                }
	                // Each step prepends a tab to everything gathered so far and adds the trimmed
	                // entry plus a newline. For entries A then B this gives "\tA\n" and then
	                // "\t\tA\nB\n". The final trim at the put below strips the leading tabs and
	                // the trailing newline, leaving "A\nB".
	                xmlSt = "\t"+ xmlSt + new String(streamBuilder.toByteArray(), "UTF-8").trim() + "\n";
	        	}
	        }
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		res.put("xmlSt", xmlSt.trim());
		res.put("files", files);
		res.put("msg", msg);
		return res;
    } 


    /**
     * Repeatedly cuts out the first span that runs from startWith to the next endWith after it,
     * markers included, until no complete pair is left. For "a[x]b[y]c" with "[" and "]" the first
     * pass gives "ab[y]c" and the second gives "abc". A start marker with no end after it is left
     * in place and ends the loop.
     */
    public static String replaceStr(String str,String startWith, String endWith) {
    	String s=str;
    	int startIndex = str.indexOf(startWith);
    	int endIndex = startIndex>-1 ? str.indexOf(endWith, startIndex) : -1;
    	while (startIndex>-1 && endIndex>-1) {
            s=s.substring(0,startIndex) + s.substring(endIndex+endWith.length(),s.length());
        	startIndex=s.indexOf(startWith);
        	endIndex=startIndex>-1 ? s.indexOf(endWith, startIndex) : -1;
    	}
    	return s;
    }
    
    /**
     * Walks from the button's parent up to the top of the hierarchy and calls setEnabled(disable)
     * on each container, so true enables and false disables. The button itself is not touched, and
     * it must already be inside a container or getParent returns null.
     */
    public static void setDisabledAllComponent(JButton btn,boolean disable) {
    	Component comp = btn.getParent();
    	comp.setEnabled(disable);
		while (comp.getParent()!=null) {
    		comp = comp.getParent();
    		comp.setEnabled(disable);
    	}
    } 
    
    public static void setDisabledAllComponent(JTable t,boolean disable) {
    	t.setEnabled(disable);
    } 

    /**
     * Only direct children of comp are checked; buttons nested inside child panels are not
     * reached. The same applies to setAllBtnVisible below.
     */
    public static void setAllBtnEnabled(JComponent comp, boolean b) {
    	Component[] comps= null;
    	for (int i=0;i<comp.getComponentCount();i++) {
    		comps=comp.getComponents();
    		if (comps[i] instanceof JButton) {
    			comps[i].setEnabled(b);
    		}
    	}
    }

    public static void setAllBtnVisible(JComponent comp, boolean b) {
    	Component[] comps= null;
    	for (int i=0;i<comp.getComponentCount();i++) {
    		comps=comp.getComponents();
    		if (comps[i] instanceof JButton) {
    			comps[i].setVisible(b);
    		}
    	}
    }    
    
    /**
     * The PDF helpers below share this state: init fills driver, options and baseDir, and
     * XmlToPdfTransformerNotPiped then uses driver.
     */
    static String fs = File.separator;
    static Driver driver = null;
    static Options options = null;
    static String baseDir = "";
    /**
     * Renders XML through an XSL-FO stylesheet into a PDF written to the JVM temp directory. The
     * same file is overwritten on every call, and its path is then passed to the application's
     * showMessage. Every failure, including the plain Exceptions thrown by init, is printed here
     * and not rethrown.
     */
    public static void displayPDF(InputStream xmlIS, InputStream xslfoIS) {
    	String localFile = System.getProperty("java.io.tmpdir")+fs+"ehp.pdf";
    	File f = new File(localFile);
    	try {
    		// init builds a new Driver on each call, so every PDF starts from a fresh renderer.
    		init();
            String systemId = "";
            OutputStream pdfOS = new FileOutputStream(f);
            // The stylesheet stream goes first: the transformer's first parameter is the XSLT
            // source and its second is the XML data.
            XmlToPdfTransformerNotPiped(xslfoIS, xmlIS, pdfOS, systemId);
            pdfOS.flush();
            // The output and both input streams are closed only when the transform succeeds; on an
            // exception they are left open.
            pdfOS.close();
            xmlIS.close();
            xslfoIS.close(); 
            MDIVHF.getApp().showMessage(localFile);
    	} catch (FactoryConfigurationError e) {
    		e.printStackTrace();
    	} catch (ParserConfigurationException e) {
    		e.printStackTrace();
    	} catch (SAXException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    } 

    /**
     * Loads the FOP font configuration from the classpath and derives two URL prefixes from it.
     * Given a resolved URL such as file:/app/base/report/fonts/fontconfig.xml, fontBaseDir becomes
     * file:/app/base/report/fonts/ and baseDir becomes file:/app/base/report/. Both go into FOP's
     * global Configuration so relative font and resource paths resolve against them.
     */
    private static void init() throws Exception {
        String fontBaseDir = "";
        try {
        	baseDir = "/base/report/fonts/fontconfig.xml";
        	// The leading "/" makes the lookup absolute from the classpath root. If the resource
        	// is absent getResource returns null, and the resulting exception is not caught here
        	// but reaches the catch-all in displayPDF.
        	URL baseURL = getLocalJARResource(baseDir);
        	baseDir = baseURL.toExternalForm();
        	fontBaseDir = baseDir.substring(0, baseDir.indexOf("fontconfig.xml"));
        	baseDir = baseDir.substring(0, baseDir.indexOf("fonts/fontconfig.xml"));                  
            InputStream is = baseURL.openStream();
            options = new Options(is);
        } catch (FileNotFoundException ex) {
            // Each of these catch blocks replaces the original exception with a plain Exception
            // carrying a fixed message, and the original is not attached as the cause.
            throw new Exception("XƏTA: Fayl tapılmadı!");
        } catch (FOPException ex) {
        	throw new Exception("XƏTA: FOP xəta verdi!");            
        } catch (IOException e) {
            throw new Exception("XƏTA: Faylın oxunmasında xəta verdi!");
        }
        Configuration.put("baseDir", baseDir);
        Configuration.put("fontBaseDir", fontBaseDir);

        driver = new Driver();

        // PDF output must be chosen before the driver receives content, which
        // XmlToPdfTransformerNotPiped supplies.
        driver.setRenderer(Driver.RENDER_PDF);
    }   
    
    /**
     * Runs the stylesheet (fis) over the XML (xmlIS) and sends the resulting XSL-FO straight into
     * FOP as SAX events, so no intermediate FO file is written. FOP writes the PDF to fos. It is
     * synchronized because every call shares the static driver, and init must have run first or
     * driver is null. A TransformerException is printed and rethrown wrapped in Exception.
     */
    public synchronized static void XmlToPdfTransformerNotPiped(InputStream fis, InputStream xmlIS,
            OutputStream fos, String systemId) throws Exception {
        try {
            driver.setOutputStream(fos);
            Result res = new SAXResult(driver.getContentHandler());
            Source src = new StreamSource(xmlIS);
            StreamSource xsltSrc = new StreamSource(fis);
            // The system id is the base against which relative URIs inside the stylesheet
            // (imports, includes) are resolved. displayPDF passes an empty string.
            xsltSrc.setSystemId(systemId);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer(xsltSrc);
            transformer.clearParameters();
            transformer.transform(src, res);
        } catch (javax.xml.transform.TransformerException e) {
        	e.printStackTrace();
            throw new Exception(e);
        }
    }
    
    /**
     * Resolves the name through MDIVHF's class. A name starting with "/" is looked up from the
     * classpath root, any other name relative to MDIVHF's package, and null is returned when
     * nothing is found.
     */
    public static URL getLocalJARResource(String localFileName) {
        URL fileURL = MDIVHF.class.getResource(localFileName);
        return fileURL;
    } 
    
    /**
     * params must contain "vTable", a HashMap of single values (series, number, date, party fields
     * and the totals), and "vecDetail", a Vector of HashMaps, one per line item. Values are
     * printed as given, and none of the totals is computed here. A missing key still produces
     * text, because escapeHtml prints null as "null".
     */
    public static StringBuffer getHtmlBody(HashMap params) {
    	StringBuffer sb = new StringBuffer();
    	HashMap vTable = (HashMap)params.get("vTable");
    	Vector vecDetail = (Vector)params.get("vecDetail");
        sb.append("<body>\n");
        sb.append("<div align='right'>\n");
        sb.append("<span class='teqdimData'>\"Elektron vergi hesab-fakturalarının tətbiqi </span> <br/>\n");
        sb.append("<span class='teqdimData'>Uçotu və istifadə Qaydaları\"-na əlavə</span> <br/>\n");
        sb.append("</div>\n");
        sb.append("<div align='center'><span class='basliqText'>ELEKTRON VERG&#304; HESAB-FAKTURASI </span><br/><br/>\n");
        sb.append("<span class='seriyaText'>Seriya:</span><span class='seriyaData'>"+escapeHtml(vTable.get("vhf_ser")) +"</span>"+"\n");
        sb.append("&nbsp;&nbsp;\n");
        sb.append("<span class='seriyaText'> &#8470;: </span>\n");
        sb.append("<span class='seriyaData'>"+escapeHtml(vTable.get("vhf_nom")) +"</span>"+"\n");
        sb.append("&nbsp;&nbsp;\n");
        sb.append("<span class='seriyaData'>"+escapeHtml(vTable.get("vhf_date"))+"</span><br/>"+"\n");
        sb.append("</div>\n");
        sb.append("<p><span class='teqdimText'>Təqdim edən:&nbsp;&nbsp;</span><span class='teqdimData'>"+escapeHtml(vTable.get("sel_voen"))+" "+escapeHtml(vTable.get("sel_adi"))+"</span> <br/>"+"\n");
        sb.append("<span class='teqdimText'>Al&#305;c&#305;:&nbsp;&nbsp;</span><span class='teqdimData'>"+escapeHtml(vTable.get("bay_voen"))+" "+escapeHtml(vTable.get("bay_adi"))+"</span><br/>"+"\n");
        sb.append("<span class='teqdimText'>&#399;sas:&nbsp;&nbsp;</span><span class='teqdimData'>"+escapeHtml(vTable.get("des"))+"</span><br/>"+"\n");
        sb.append("<span class='teqdimText'>&#399;lav&#601; qeydl&#601;r:&nbsp;&nbsp;</span><span class='teqdimData'>"+escapeHtml(vTable.get("des2"))+"</span>"+"\n");        
        sb.append("<div align='right'>\n");
        sb.append("<span class='teqdimData'>manatla</span> <br/>\n");
        sb.append("</div>\n");
        // The header spans five rows via rowspan and colspan, and the last header row numbers 14
        // visible columns. The hidden display:none cells keep the spans aligned and do not show.
        // The formula labels such as 4*5 and 10* 0,18 are static captions only.
        sb.append("<table width='100%' border='1' cellspacing='0' cellpadding='0' >\n");
        sb.append("<tr>\n");
        sb.append("<th rowspan='5' scope='col'><span class='tbHeader'>Sıra &#8470;-si</span></th>\n");
        sb.append("<th rowspan='5' scope='col'><span class='tbHeader'>Yola salınmış malların,görülmüş işlərin və ya<br/> göstərilmiş xidmətlərin adı</span> </th>\n");
        sb.append("<th rowspan='5' scope='col'><span class='tbHeader'>Ölçü vahidi</span></th>\n");
        sb.append("<th rowspan='5' scope='col'><span class='tbHeader'>Miqdarı,<br/>həcmi</span></th>\n");
        sb.append("<th rowspan='5' scope='col'><span class='tbHeader'>Vahidinin <br/> buraxiliş <br/> qiyməti</span></th>\n");
        sb.append("<th rowspan='3' scope='col'><span class='tbHeader'>Cəmi</span></th>\n");
        sb.append("<th colspan='2' scope='col'><span class='tbHeader'>Aksız</span></th>\n");
        sb.append("<th scope='col'  style='display:none' >s</th>\n");
        sb.append("<th colspan='4' scope='col'><span class='tbHeader'>Yola salınmış malların,görülmüş işlərin və ya göstərilmiş <br/>xidmətlərin dəyəri(ƏDV-siz) </span></th>\n");
        sb.append("<th rowspan='4' scope='col'><span class='tbHeader'>Vergi tutulan<br/> əməliyyatlardan<br/> ödənilməli<br/> ƏDV</span> </th>\n");
        sb.append("<th rowspan='4' scope='col'><span class='tbHeader'>Yola salınmış<br/> mallar,görülmüş<br/> işlər və ya<br/> göstərilmiş<br/> xidmətlər üçün<br/> məbləğ</span></th>\n");
        sb.append("</tr>\n");
        sb.append("<tr>\n");
        sb.append("<th rowspan='4' scope='col'><span class='tbHeader'>Dərəcəsi(%)</span></th>\n");
        sb.append("<th rowspan='3' scope='col'><span class='tbHeader'>Məbləği</span></th>\n");
        sb.append("<th rowspan='2' scope='col'  style='display:none' >s</th>\n");
        sb.append("<th rowspan='3' scope='col'><span class='tbHeader'>Cəmi</span> </th>\n");
        sb.append("<th colspan='3' scope='col'><span class='tbHeader'>O cümlədən </span></th>\n");
        sb.append("</tr>\n");
        sb.append("<tr>\n");
        sb.append("<th rowspan='3' scope='col'><span class='tbHeader'>ƏDV-yə cəlb <br/>edilən </span></th>\n");
        sb.append("<th rowspan='3' scope='col'><span class='tbHeader'>ƏDV-yə <br/>cəlb<br/> edilməyən </span></th>\n");
        sb.append("<th rowspan='3' scope='col'><span class='tbHeader'>ƏDV-yə <br/>“0” dərəcə<br/>ilə cəlb<br/> edilən</span> </th>\n");
        sb.append("</tr>\n");
        sb.append("<tr>\n");
        sb.append("<th rowspan='2' scope='col'><span class='tbItalicHeader'>4*5</span></th>\n");
        sb.append("<th scope='col'  style='display:none' >s</th>\n");
        sb.append("</tr>\n");
        sb.append("<tr>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>6*7</span></th>\n");
        sb.append("<th rowspan='2' scope='col'  style='display:none' >s</th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>6+8</span></th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>10* 0,18</span></th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>9+13</span></th>\n");
        sb.append("</tr>\n");
        sb.append("<tr>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>1</span></th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>2</span></th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>3</span></th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>4</span></th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>5</span></th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>6</span></th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>7</span></th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>8</span></th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>9</span></th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>10</span></th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>11</span></th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>12</span></th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>13</span></th>\n");
        sb.append("<th scope='col'><span class='tbItalicHeader'>14</span></th>\n");
        sb.append("</tr>\n");
        // Each detail row emits exactly 14 cells in the numbered column order, so a change to the
        // header columns needs the same change in getHtmlRowDetail.
        sb.append(getHtmlRowDetail(vecDetail));
        // The totals row fills the 14 visible columns (blanks, the label and the vTable totals),
        // plus one hidden cell that matches the hidden header cell.
        sb.append("<tr>\n");
        sb.append("<td scope='col'>&nbsp;</td>\n");
        sb.append("<td scope='col'><span class='tbYekunData'>Yekunu</span></td>\n");
        sb.append("<td scope='col'>&nbsp;</td>\n");
        sb.append("<td scope='col'>&nbsp;</td>\n");
        sb.append("<td scope='col'>&nbsp;</td>\n");
        sb.append("<td scope='col'><span class='tbYekunData'>"+escapeHtml(vTable.get("cemi")) +"</span></td>"+"\n");
        sb.append("<td scope='col'>&nbsp;</td>\n");
        sb.append("<td scope='col'><span class='tbYekunData'>"+escapeHtml(vTable.get("mebleg"))+"</span></td>"+"\n");
        sb.append("<td scope='col' style='display:none' >s</td>\n");
        sb.append("<td scope='col'><span class='tbYekunData'>"+escapeHtml(vTable.get("cemi2")) +"</span></td>"+"\n");
        sb.append("<td scope='col'><span class='tbYekunData'>"+escapeHtml(vTable.get("edv_celb_edilen"))+"</span></td>"+"\n");
        sb.append("<td scope='col'><span class='tbYekunData'>"+escapeHtml(vTable.get("edv_celb_edilmeyen")) +"</span></td>"+"\n");
        sb.append("<td scope='col'><span class='tbYekunData'>"+escapeHtml(vTable.get("sifir_derece")) +"</span></td>"+"\n");
        sb.append("<td scope='col'><span class='tbYekunData'>"+escapeHtml(vTable.get("edv")) +"</span></td>"+"\n");
        sb.append("<td scope='col'><span class='tbYekunData'>"+escapeHtml(vTable.get("xidmet_mebleg")) +"</span></td>"+"\n");
        sb.append("</tr>\n");
        sb.append("</table></p><br/>\n");
        sb.append("<table width='100%' border='0'>\n");
        sb.append("<tr>\n");
        sb.append("<td width='3%' scope='col'>&nbsp;</td>\n");
        sb.append("<td width='13%' align='center' scope='col'><span class='imzaText'>Müəssisənin rəhbəri</span></td>\n");
        sb.append("<td width='13%' align='center' valign='middle' scope='col'><span class='imzaText'> _____________</span></td>\n");
        sb.append("<td width='19%' align='center' valign='middle' scope='col'><span class='imzaText'>_____________________</span></td>\n");
        sb.append("<td width='6%' scope='col'>&nbsp;</td>\n");
        sb.append("<td width='10%' align='center' scope='col'><span class='imzaText'>Baş mühasib </span></td>\n");
        sb.append("<td width='13%' align='center' valign='middle' scope='col'><span class='imzaText'>_____________</span></td>\n");
        sb.append("<td width='19%' align='center' valign='middle' scope='col'><span class='imzaText'>_____________________</span></td>\n");
        sb.append("<td width='4%' scope='col'>&nbsp;</td>\n");
        sb.append("</tr>\n");
        sb.append("<tr>\n");
        sb.append("<td>&nbsp;</td>\n");
        sb.append("<td>&nbsp;</td>\n");
        sb.append("<td align='center' valign='top'><span class='imzaText'><sup>(imza)</sup></span></td>\n");
        sb.append("<td align='center' valign='top'><span class='imzaText'><sup>(soyadı,adı,atasının adı)</sup></span></td>\n");
        sb.append("<td>&nbsp;</td>\n");
        sb.append("<td>&nbsp;</td>\n");
        sb.append("<td align='center' valign='top'><span class='imzaText'><sup>(imza)</sup></span></td>\n");
        sb.append("<td align='center' valign='top'><span class='imzaText'><sup>(soyadı,adı,atasının adı)</sup></span></td>\n");
        sb.append("<td>&nbsp;</td>\n");
        sb.append("</tr>\n");
        sb.append("</table>\n");
        sb.append("<span class='pechatText'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;M.Y.</span>\n");
        sb.append("</body>\n");
    	return sb;
    }

    /**
     * Opens the html element and embeds the stylesheet inline. getHtmlFooter closes it, so the
     * full page is header, then getHtmlBody, then footer, concatenated in that order.
     */
    public static StringBuffer getHtmlHeader(){
    	StringBuffer sb = new StringBuffer();
        sb.append("<html>\n");
        sb.append("<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />");
        sb.append("<head>\n"); 
        sb.append(getPrintCss().toString()+"\n");
        sb.append("<title>Vergi Hesab Fakturası</title>\n");
        sb.append("</head>\n"); 
    	return sb;
    }

    public static StringBuffer getHtmlFooter(){
    	StringBuffer sb = new StringBuffer();
        sb.append("</html>\n"); 
    	return sb;
    }
    
    /**
     * Produces one table row per map in vecDetail, in vector order; an empty vector yields an
     * empty buffer. Every element must be a HashMap or the cast fails.
     */
    public static StringBuffer getHtmlRowDetail(Vector vecDetail) {
    	StringBuffer sb = new StringBuffer();
    	for (int i=0;i<vecDetail.size();i++) {
    		HashMap vTableDetail = (HashMap)vecDetail.elementAt(i);
	        sb.append("<tr>\n");
	        sb.append("<td scope='col'><span class='tbData'>"+escapeHtml(vTableDetail.get("row"))+"</span></td>"+"\n");
	        sb.append("<td scope='col'><span class='tbData'>"+escapeHtml(vTableDetail.get("mal_adi"))+"</span></td>"+"\n");
	        sb.append("<td scope='col'><span class='tbData'>"+escapeHtml(vTableDetail.get("olcu_vahidi"))+"</span></td>"+"\n");
	        sb.append("<td scope='col'><span class='tbData'>"+escapeHtml(vTableDetail.get("miqdar"))+"</span></td>"+"\n");
	        sb.append("<td scope='col'><span class='tbData'>"+escapeHtml(vTableDetail.get("buraxilis_qiymeti"))+"</span></td>"+"\n");
	        sb.append("<td scope='col'><span class='tbData'>"+escapeHtml(vTableDetail.get("cemi"))+"</span></td>"+"\n");
	        sb.append("<td scope='col'><span class='tbData'>"+escapeHtml(vTableDetail.get("derece"))+"</span></td>"+"\n");
	        sb.append("<td scope='col'><span class='tbData'>"+escapeHtml(vTableDetail.get("mebleg"))+"</span></td>"+"\n");
	        sb.append("<td scope='col'><span class='tbData'>"+escapeHtml(vTableDetail.get("cemi2"))+"</span></td>"+"\n");
	        sb.append("<td scope='col'><span class='tbData'>"+escapeHtml(vTableDetail.get("edv_celb_edilen"))+"</span></td>"+"\n");
	        sb.append("<td scope='col'><span class='tbData'>"+escapeHtml(vTableDetail.get("edv_celb_edilmeyen"))+"</span></td>"+"\n");
	        sb.append("<td scope='col'><span class='tbData'>"+escapeHtml(vTableDetail.get("sifir_derece"))+"</span></td>"+"\n");
	        sb.append("<td scope='col'><span class='tbData'>"+escapeHtml(vTableDetail.get("edv"))+"</span></td>"+"\n");
	        sb.append("<td scope='col'><span class='tbData'>"+escapeHtml(vTableDetail.get("xidmet_mebleg"))+"</span></td>"+"\n");
	        sb.append("</tr>\n");
    		
    	}
    	return sb;
    }

    /**
     * Replaces the five HTML-significant characters with entities in a single pass, so the
     * ampersands it inserts are not escaped again. For the input a<b & "c" the output is a&lt;b
     * &amp; &quot;c&quot;. Any object is accepted through String.valueOf, so null becomes the text
     * "null".
     */
    private static String escapeHtml(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i=0;i<s.length();i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Defines the CSS classes that getHtmlBody's spans refer to by name, so renaming a class here
     * requires the matching change in the markup.
     */
    public static StringBuffer getPrintCss() {
    	StringBuffer sb = new StringBuffer();
        sb.append("<style type='text/css'>");
        sb.append(".fakturaYaziBold{font-weight: bold;font-size: 12px;}");
        sb.append(".grid-inbox-read { background:#efefef; color: black;}");
        sb.append(".grid-inbox-notread td {color: black;}");
        sb.append(".grid-inbox-legv td {color: red;font-style:italic;}");
        sb.append(".grid-inbox-deqiq td {color: green;font-style:italic;}");
        sb.append(".grid-inbox-notread td{font-weight: bold;}");
        sb.append(".teqdimText {font-weight: bold;font-size: 12px;}");
        sb.append(".teqdimData {font-size: 12px;}");
        sb.append(".basliqText {font-size: 14px;font-weight: bold;}");
        sb.append(".seriyaText {font-weight: bold;font-size: 14px;}");
        sb.append(".seriyaData {font-size: 14px;}");
        sb.append(".tbData{font-size: 8px;}");
        sb.append(".tbYekunData{font-weight: bold;font-size: 12px;}");
        sb.append(".tbHeader{font-size: 8px;}");
        sb.append(".tbItalicHeader{font-size: 8px;font-style: italic;}");
        sb.append(".tbTableCounter{font-size: 11px;font-style: italic;font-weight: bold;}");
        sb.append(".imzaText{font-size: 10px;}");
        sb.append(".pechatText{font-size: 11px;font-weight: bold;}");
        
        sb.append(".packetResult{color: blue;}");
        sb.append(".packetResultHeader{font-weight:bold;}");
        sb.append(".packetErrorResultHeader{color:#FF0000;font-weight:bold;}");
        
        sb.append("</style>");
    	
    	return sb;
    }
    
    /**
     * Returns "" for null, for an empty string and for the literal text "null". Otherwise it
     * decodes with the MIME Base64 decoder, which skips line breaks, reads the bytes as UTF-8 and
     * then escapes backslashes and single quotes. Input that is not valid Base64 makes the decoder
     * throw IllegalArgumentException.
     */
    public static String convertB64Char(String val, Object b64d) throws UnsupportedEncodingException, IOException {
    	if (val==null || val.equals("") || val.equals("null")) return "";
        String res = new String(Base64.getMimeDecoder().decode(val), "UTF-8");
        if (val!=null && !val.equals("")) {
            // Backslashes are doubled before quotes are escaped, so the backslashes added for
            // quotes are not doubled again. Decoded it's becomes it\'s.
            res = res.replace("\\", "\\\\");
            res = res.replace("'", "\\'");
        }
    	return res;
    }

    /**
     * Replaces backslash, single quote, "--" and ";" with a space each, in that order, and returns
     * null or "" unchanged. "a;b--c" becomes "a b c". Pairs of dashes are replaced left to right
     * without overlap, so "---" becomes " -".
     */
    public static String convertChar(String val) {
        String res = val;
        if (val!=null && !val.equals("")) {
            res = res.replace("\\", " ");
            res = res.replace("'", " ");
            res = res.replace("--", " ");
            res = res.replace(";", " ");
        }    	
    	return res;
    }    
    
    /**
     * Returns the first element written exactly as <tag>...</tag>, both tags included, or "" when
     * the opening tag is absent. The closing tag is searched from the start of the string, and its
     * length (tag plus the three characters of "</" and ">") is added to reach its end. For
     * "<a><b>1</b></a>" with tag b this gives 3 to 11, which is "<b>1</b>". Opening tags with
     * attributes are not found.
     */
    public static String getSubXmlByTag(String xml, String tag) {
    	String res = "";
    	int endIndex =-1;
    	int startIndex = xml.indexOf("<"+tag+">");
    	if (startIndex>-1) {
    		endIndex = xml.indexOf("</"+tag+">") + tag.length()+3;
    		res = xml.substring(startIndex, endIndex);
    	}
    	return res;
    }
    
    
    /**
     * Ids are built from a part derived from the local address, a base-36 time part and a base-36
     * counter. The time part is read once at class load and changes only when the counter wraps.
     */
    private static String ip = getIP();
    private static String hexTime = getHexTime();
    private static long counter = 0;
    private static final int ENCODING_BASE = 36;
    private static final int TIME_LENGTH = 8;
    /**
     * 36 to the power 2, computed by getPower when this field is initialized.
     */
    private static final long IP_RESET = getPower(ENCODING_BASE,2);
    /**
     * 36 to the power 3, which is 46656: the number of ids issued before the time part must
     * change.
     */
    private static final long COUNTER_RESET = getPower(ENCODING_BASE,3);

    /**
     * Writes the current milliseconds in base 36 and keeps at most the last eight characters,
     * dropping the slowest-changing leading digits.
     */
    private static String getHexTime() {
      String s = Long.toString(System.currentTimeMillis(), ENCODING_BASE);
      int l = s.length();
      if (l > TIME_LENGTH)
        return s.substring(l - TIME_LENGTH);
      return s;
    }

    private static long getPower(int base,int exponent) {
      long result = 1;
      for(int i=0; i<exponent; i++) {
        result *= base;
      }
      return result;
    }    

    /**
     * Uses only the last byte of the local host's address, masked to 0 to 255. The value is offset
     * by IP_RESET and written in base 36 with the first character removed. If the host lookup
     * fails, the byte part stays 0.
     */
    private static String getIP() {      
      long ip = 0;
      try {
    		byte[] address = InetAddress.getLocalHost().getAddress();
        ip = 0;
        ip += ((long) address[3] & 0xFF) << 0;
        ip &= 0xffffffffl;
      } catch (UnknownHostException e) {
        e.printStackTrace();
      }
      return Long.toString(ip + IP_RESET, ENCODING_BASE).substring(1);
    }

    /**
     * Synchronized because the counter and time part are shared. Adding COUNTER_RESET before
     * conversion gives the counter a fixed width of four base-36 characters: counter 0 gives
     * "1000" and counter 35 gives "100z". The three trailing characters run through all 46656
     * values before they repeat.
     */
    public synchronized static String generateId() {
      String oid =
        ip + hexTime + Long.toString(counter + COUNTER_RESET, ENCODING_BASE);
      // The modulo wraps the counter to 0 after 46655, which triggers the wait below.
      counter = (counter + 1) % COUNTER_RESET;
      if (counter == 0) {
        // wait until the time part changes so ids stay unique after the counter wraps
        String tempTime;
        for (tempTime = getHexTime();
          hexTime.equalsIgnoreCase(tempTime);
          tempTime = getHexTime())
          ;
        hexTime = tempTime;
      }
      return oid;
    }    
    
    /**
     * Builds an initially hidden horizontal row with one text field per table column, in column
     * order. Each field's name is its column index as text, which searchTableData parses back, and
     * its tooltip is the header text, so every header value must be non-null. The caller must add
     * the panel and make it visible.
     */
    public static JPanel initSearchEditPanel(final JTable t) {
    	JPanel res = new JPanel();
    	res.setVisible(false);
    	res.setLayout(new BoxLayout(res, BoxLayout.X_AXIS));
    	res.setAutoscrolls(true);
    	
    	int cc = t.getColumnCount();
    	int x=0; int y = 210, w=0,h=20;
    	TableColumnModel tcm = t.getColumnModel();
    	t.getTableHeader();
    	// Filled in column order, so element i is the field for column i. The listeners capture
    	// this vector now but only read it once they fire, after the loop has filled it.
    	final Vector tFields = new Vector();
    	for (int i=0;i<cc;i++) {
    		w = tcm.getColumn(i).getWidth();    		
    		final JTextField tf = new JTextField("");
    		tf.setName(String.valueOf(i));
    		tf.setToolTipText(tcm.getColumn(i).getHeaderValue().toString());
    		tf.addFocusListener(new FocusListener(){
				public void focusGained(FocusEvent e) {
				}
				// Leaving a field clears its text, so a search term does not carry over between
				// visits.
				public void focusLost(FocusEvent e) {
			 		((JTextField)e.getComponent()).setText("");
				}});
    		
    		// Pressing Enter in a field fires an action event, which runs the search with that
    		// field's current text.
    		tf.addActionListener(new ActionListener() {
    	        public void actionPerformed(ActionEvent e) {
    	        	searchTableData(e, t,tFields);
    	        }
    	      });  
    		
    		tf.addKeyListener(new KeyListener() {

				// The search runs on both key press and key release, and Enter then clears every
				// field. The clearing loop walks t.getColumnCount(), which matches the number of
				// fields only while the table keeps the column count it had when the panel was
				// built.
				public void keyPressed(KeyEvent e) {
    	        	searchTableData(e, t,tFields);
    	    	    if (e.getKeyChar() == KeyEvent.VK_ENTER) { 
    	    	        for (int i=0;i<t.getColumnCount();i++) {
    	    	        	((JTextField)tFields.elementAt(i)).setText("");
    	    	        }
    	    	        return;
    	    	    }
				}

				public void keyReleased(KeyEvent e) {
    	        	searchTableData(e, t,tFields);
    	    	    if (e.getKeyChar() == KeyEvent.VK_ENTER) { 
    	    	        for (int i=0;i<t.getColumnCount();i++) {
    	    	        	((JTextField)tFields.elementAt(i)).setText("");
    	    	        }
    	    	        return;
    	    	    }
				}

				public void keyTyped(KeyEvent e) {
				}});     		
    		
    		tf.setBounds(x, y, w, h);
    		x+=w+2;
    		res.add(tf);
    		tFields.addElement(tf);
    	}
    	return res;
    }
    
    /**
     * The event source must be one of the panel's fields, since its name is parsed as the column
     * index. The best matching row is selected and the other fields are filled with that row's
     * values as text. When the search text is empty or nothing matches, the other fields are
     * cleared instead. The field being typed in is never overwritten.
     */
    public static void searchTableData(EventObject e, JTable t, Vector tfs) {
    	String serachVal = ((JTextField)e.getSource()).getText();
    	int colIndex = Integer.parseInt(((JTextField)e.getSource()).getName());
    	int rowIndex = getSearchedIndex(t,serachVal,colIndex);
    	t.changeSelection(rowIndex, colIndex, false, false);
    	for (int i=0;i<t.getColumnCount();i++) {
    		if (i!=colIndex) {
    			if (!serachVal.equals("") && rowIndex>-1) 
    				((JTextField)tfs.elementAt(i)).setText(t.getValueAt(t.getSelectedRow(), i).toString());
    			else ((JTextField)tfs.elementAt(i)).setText("");
    		}
    	} 
    }
    
    /**
     * Searches one column using trimmed, lower-cased text and skips empty or null cells. The first
     * pass returns the first row whose value starts with the search text; only if none does, a
     * second pass returns the first row that contains it anywhere. For values "Alma" and "Salam",
     * the search "al" finds row 0 by prefix and "lam" finds row 1 by containment. An empty search
     * matches the first non-empty cell, and -1 means no match.
     */
    public static int getSearchedIndex(JTable t, String serachVal, int colIndex) {
    	String val = "";
    	for (int i=0;i<t.getRowCount();i++) {
    		val="";
    		if (t.getValueAt(i, colIndex)!=null)
    			val = t.getValueAt(i, colIndex).toString().trim().toLowerCase();
    		if (!val.equals("") && val.startsWith(serachVal.trim().toLowerCase())) return i;
    	}
    	for (int i=0;i<t.getRowCount();i++) {
    		val="";
    		if (t.getValueAt(i, colIndex)!=null)
    			val = t.getValueAt(i, colIndex).toString().trim().toLowerCase();
    		if (!val.equals("") && val.indexOf(serachVal.trim().toLowerCase())>-1) return i;
    	}    	
    	return -1;
    }
}
