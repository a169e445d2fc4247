/*
 * Hosts one script-driven form bean, built from "bean:<code>.xml", inside a Swing panel and
 * converts its contents to and from XML. init or load create the bean, add its component and set
 * bInited. control, getXML and the title and file-name helpers then call named script functions on
 * that bean. save and saveAs write getXML() as UTF-8 and then retitle the selected internal frame.
 * The static helpers take JavaScript NativeArrays of column indexes and tag names, move data
 * between TableWrapper or control values and XML fragments, and escape text through mapEntities;
 * setBaseURL replaces the static script environment that all panels share.
 */
package com.cs.ui.vhf;

import az.com.cybernet.avis.ebyn.bdp.Util;

import com.cs.ui.lookup.LookupData;
import com.cs.uid.renderer.java.components.BeanWrapper;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.ControlWrapper;
import com.cs.uid.renderer.java.components.RadioGroupWrapper;
import com.cs.uid.renderer.java.components.TableColumnWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;
import com.cs.uid.renderer.java.runtime.ScriptEnvironment;
import com.cs.uid.renderer.java.runtime.ScriptRunTime;
import com.cs.util.Utils;
import com.cs.util.XMLUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JInputPanel extends JPanel{	
    private static final long serialVersionUID = 1L; 
	/**
	 * Static, so every panel shares these two fields; setBaseURL is the only code shown that
	 * assigns BASE_URL and baseSE.
	 */
	static String BASE_URL;
	static ScriptEnvironment baseSE=null;
	
	/**
	 * A failure in jbInit is only printed; the panel is still built, just without its
	 * BorderLayout.
	 */
	public JInputPanel(){
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}		
	}	
	
	BorderLayout borderLayout = new BorderLayout();
	/**
	 * Null until init or load succeeds. The script-calling helpers use it directly, while control
	 * and getXML check bInited first.
	 */
	BeanWrapper vhfBean = null;
	String vhfKodu = null;
	/**
	 * Set only by init or load, and only after the bean's component has been added.
	 */
	boolean bInited = false;
	
	public BeanWrapper getVhfBean(){
		return vhfBean;
	}
	
	/**
	 * Builds the bean for the given code. vhfKodu is stored before creation, so a failed creation
	 * returns false with the code already set and bInited unchanged.
	 */
	public boolean init(String vKodu){
		vhfKodu = vKodu;		
		try {
			vhfBean = (BeanWrapper)ComponentWrapper.create("bean:"+vKodu+".xml");
			Util.tablolaraToolbarEkle(vhfBean);
		}
		catch (Exception ex)
	    {
	      ex.printStackTrace();
	      return false;
	    }	
		vhfBean.setPropertyAsText("bounds", "0,0,950,750");
		Font f = this.getFont();
	    // With an int argument deriveFont uses the style overload, so 0 (Font.PLAIN) gives the
	    // current font in plain style rather than a zero-size font.
	    f = f.deriveFont(0); 
	    this.setFont(f);	    	    
	    // Added without a constraint, so BorderLayout places the bean's component in CENTER.
	    this.add((Component)vhfBean.getComponent());
	    this.setSize(700, 650);	    
	    bInited = true;
	    return true;
	}
	
	public String getNewVHFTitle(String status){
		// Status and vhfYeniSayi are joined with no separator: status "X" and a value of 3 give
		// "Yeni  - X3".
		return "Yeni  - "+status+MDIVHF.getApp().vhfYeniSayi; 
	}

	/**
	 * Returns false before init. Otherwise the script function kontrol receives the parent wrapped
	 * in ParentWindowWrapper, and Rhino's truthiness rules turn its result into a boolean, so
	 * undefined, null, 0 and "" all mean false. Script failures escape as RuntimeException.
	 */
	public boolean control(Component parent){
		if(!bInited)
			return false;
		Object[] params = new Object[] { new ParentWindowWrapper(parent)};
		try {
			return Context.toBoolean(vhfBean.executeScriptFunction("kontrol", params));
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}		
	}

	/**
	 * Rebuilds the bean from a saved document: the root's kod attribute picks the bean file, the
	 * panel is set up as in init, and the root element goes to the script function loadVHFXml,
	 * whose truthiness is returned. bInited is set before that script runs, so a false or failing
	 * load still leaves the panel marked initialised with the new bean. Any exception yields
	 * false.
	 */
	public boolean load(String fileName){
		Document doc = null;
		try {
			doc = readDocument(fileName);		
			vhfKodu = doc.getDocumentElement().getAttribute("kod");
			
			vhfBean = (BeanWrapper)ComponentWrapper.create("bean:"+vhfKodu+".xml");
			Util.tablolaraToolbarEkle(vhfBean);
			vhfBean.setPropertyAsText("bounds", "0,0,950,750");			
			Font f = this.getFont();
		    f = f.deriveFont(0); 
		    this.setFont(f);	    	    
		    this.add((Component)vhfBean.getComponent());
		    this.setSize(700, 650);	   
		    
		    bInited = true;	    
			
		    Object[] params = new Object[] { doc.getDocumentElement()};
			return Context.toBoolean(vhfBean.executeScriptFunction("loadVHFXml", params));			
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}		
	}
	
	/**
	 * Parses a file from disk with a default factory, which is not namespace-aware. Parse and I/O
	 * errors are thrown to the caller.
	 */
	public static Document readDocument(String fileName) throws Exception {
	    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
	    // do not resolve external entities or DTDs
	    docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
	    Document doc = docBuilder.parse(new File(fileName));
	    return doc;
	}
	
	/**
	 * Returns a path relative to the working directory after making sure the vhf folder exists
	 * there. With kod "A1" and a version property of "2" in btp.properties, the result is
	 * "vhf/A1_v_2.xml".
	 */
	public String getVhfFileName(){
		String res = "";
		String b_version = "v_"+Util.getProperty("btp.properties", "version");
		// get current application directory
		String baseDir = new File("").getAbsolutePath();
		String vhfDir = baseDir+File.separator+"vhf";
		File vhfFileDir = new File(vhfDir);
		// if does not exist create it
		if(!vhfFileDir.exists()){
			vhfFileDir.mkdir();
		}
		File vhfVergiNoDir = new File(vhfDir+File.separator);
		if(!vhfVergiNoDir.exists()){
			vhfVergiNoDir.mkdir();
		}			
		res = "vhf/"+vhfKodu+"_"+b_version+".xml";
		return res;		
	}
	
	/**
	 * Builds a file name from script results and today's date. Type "T", kod "A1", title "V" and
	 * version "2" give "T_A1_V_<yyyyMMdd>_v_2.xml". Unlike getVhfFileName, the version comes from
	 * vhf.properties, looked up through this class.
	 */
	public String getAppTitle(){
		// build current application title
		String res = "";
    	String  currentDate = getDate(new Date());
    	String vhfTipi = getVHFTipi();  
		String b_version = "v_"+Util.getProperty(getClass(), "vhf.properties", "version");
    	String voen_tovoenStr = getVHFVoenTitle();
    	res = vhfTipi+"_"+vhfKodu+"_"+voen_tovoenStr+"_"+currentDate+"_"+b_version+".xml";
    	return res;
	}

	String getVHFTipi(){
		// get current VHF type
		try {
			// The cast sits inside the try, so a script result that is not a String is also
			// printed and turned into null.
			return (String)vhfBean.executeScriptFunction("getVHFTipi", Utils.EMPTY_OBJECT_ARRAY);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	String getVHFVoenTitle(){
		// get VOEN title of current VHF
		try {
			return (String)vhfBean.executeScriptFunction("getVHFVoenTitle", Utils.EMPTY_OBJECT_ARRAY);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}	
	
	/**
	 * Formats the date as yyyyMMdd. The clock fields are reset first, but only the day part
	 * reaches the output because the pattern has no time fields.
	 */
	public String getDate(Date date){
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
	 * Starts from c's parent, not from c itself, and returns the first enclosing Frame, or null
	 * when c is not inside one.
	 */
	static Frame getParentFrame(Component c){
        Component p = c.getParent();
        while(p != null){
            if(p instanceof Frame)
                return (Frame)p;
            p = p.getParent();
        }
        return null;
	}	

	/**
	 * Writes getXML() to fileName as UTF-8, shows a confirmation and retitles the selected
	 * internal frame with the path, then returns that path. Any exception makes the result an
	 * empty string, including one from the message or retitle step after the file is already
	 * written.
	 */
	public String save(String fileName){
		String xml = "";
		try {
            // get xml document of current application 
            xml = getXML();
            // create a file for vhf
            OutputStream os = new FileOutputStream(new File(fileName));
            // Explicit UTF-8 matches the encoding declared in the header that getXML writes.
            os.write(xml.getBytes("UTF-8"));
            os.flush();
            os.close();            
            // show confirmation message
            showMessage("VHF qeyd olundu!");       
            // set title for new saved vhf
            ((ChildWnd)getMainWnd().desktop.getSelectedFrame()).setTitle(fileName);      
            return fileName;
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }
	}
	
	/**
	 * Same steps as save, but failures are only printed, so callers cannot tell success from
	 * failure.
	 */
	public void saveAs(String fileName){
		String xml = "";
		try {
            xml = getXML();
            OutputStream os = new FileOutputStream(new File(fileName));
            os.write(xml.getBytes("UTF-8"));
            os.flush();
            os.close();            
            showMessage("VHF qeyd olundu!");
            ((ChildWnd)getMainWnd().desktop.getSelectedFrame()).setTitle(fileName);    
        }catch(Exception e){
            e.printStackTrace();
        }
	}
	
	public MainFrame getMainWnd(){
		return MDIVHF.getApp().getMainWnd();
	}
	
	/**
	 * Returns an empty string before init. Otherwise wraps the script's fragment in a root element
	 * that carries the application version, the kod and a schema location named after it: kod "A1"
	 * gives xsi:noNamespaceSchemaLocation="A1.xsd".
	 */
	public String getXML(){
		if(!bInited)
			return "";
		
		StringBuffer sb = new StringBuffer();
		
		String _version = MDIVHF.v_version;
		
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<root version =\""+_version+"\""+" kod=\""+vhfKodu+"\""+
				       	" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""+
				       	" xsi:noNamespaceSchemaLocation=\""+vhfKodu+".xsd\" >\n");
		sb.append(getVHFXml());
		sb.append("</root>\n");
		
		return sb.toString();
	}
	
	/**
	 * Any failure in the script, including a result that is not a String, reaches the caller as an
	 * unchecked RuntimeException.
	 */
	public String getVHFXml(){
		try {
			return (String)vhfBean.executeScriptFunction("getVHFXml", Utils.EMPTY_OBJECT_ARRAY);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}		
	}
	
	public void showMessage(String  msg){
		// get MDIVHF instance and show message
		MDIVHF.getApp().showMessage(msg);
	}
	
	/**
	 * Replaces the static base URL, creates a new BeanWrapper as baseSE and pushes it onto
	 * ScriptRunTime; each call pushes another one. A malformed URL is only printed: BASE_URL and
	 * baseSE are already replaced, but nothing is pushed.
	 */
	public static void setBaseURL(String url){
		BASE_URL = url;
		baseSE = new BeanWrapper();
		
		try {
			baseSE.setURL(new URL(BASE_URL));
			ScriptRunTime.pushSE(baseSE);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	 private void jbInit() throws Exception
	 {
		    this.setLayout(borderLayout);
	 }
	 

	/**
	 * Writes every row and column with generic tags: a 2x2 table gives rows numbered 0 and 1, each
	 * holding c0 and c1. LookupData cells contribute the value of their own key property, and null
	 * cells become empty elements.
	 */
	public static String getTableXml(TableWrapper table) {
		String x = "";
		int rc = table.getRowCount();
		int cc = table.getColumnCount();
		
		StringBuffer sb = new StringBuffer();
		sb.append("\t\t<product> \n");
		for (int i = 0; i < rc; i++) {
			sb.append("\t\t\t<row no = \""+String.valueOf(i)+"\">\n");
			for (int j = 0; j < cc; j++) {
				String k = String.valueOf(j);
				Object o = table.getData(i, j);
				if (o instanceof LookupData)
					o = ((LookupData) o).get(((LookupData) o).getKeyPropertyName());
				String value = mapEntities(o == null ? null : o.toString());
				sb.append("\t\t\t\t<c"+k+">"+value+"</c"+k+">"+"\n");
			}
			sb.append("\t\t\t</row>\n");
		}
		sb.append("\t\t</product> \n");
		return sb.toString();
	}	
	
	/**
	 * Replaces the table's contents from XML: clears the table, finds the element named
	 * tableTagName and reads its rowTagName elements. For each row, every column not in
	 * columnsToNotLoad reads the direct child named by tagNames at the same column index. A table
	 * row is added only when the first matching child turns up, so three XML rows of which the
	 * second has no matching child give two table rows, and rowIndex stays in step with them.
	 */
	public static void xml2t(Node r, TableWrapper t, NativeArray columnsToNotLoad, NativeArray tagNames, String tableTagName, String rowTagName){
		t.clear();
		Node n = XMLUtils.getElementByTagName2(r, tableTagName);
		if(n == null)
			return;
		
		NodeList nl = XMLUtils.getElementsByTagName2((Element)n,rowTagName);
		
		if(nl == null)
			return;
		
		int rowIndex = -1;
		for (int i = 0; i < nl.getLength(); i++) {
			Node row = nl.item(i);
			boolean bRowAdded = false;
			
			for(int j=0; j<t.getColumnCount(); j++){
				if(!arrayContainsIndex(columnsToNotLoad,j)){
					String tagName = getStringArrayElement(tagNames,j);
					Node col = getElement(row,tagName);
					
					if(col != null){
						if(!bRowAdded){
							t.addRow();
							rowIndex++;
							bRowAdded = true;
						}
						Object nodeValue = XMLUtils.getNodeValue(col);
						if(nodeValue != null){
							TableColumnWrapper tcw = t.getColumn(j);
							// Lookup columns store the LookupData found for the text, not the text
							// itself.
							if(tcw.getLookupList() != null)
								nodeValue = tcw.getLookupList().get(nodeValue.toString());
							t.setData(rowIndex, j, nodeValue);
						}
					}
				}
			}
		}		
	}
	
	/**
	 * Merges XML into existing rows instead of replacing them: the table is not cleared and no
	 * rows are added. Each XML row's columnToSearch child is matched by findRow against column 0.
	 * Unmatched rows are skipped, and matched rows get their loaded columns overwritten, while
	 * cells with no XML value keep their data.
	 */
	public static void xml2t(Node r, TableWrapper t, NativeArray columnsToNotLoad, NativeArray tagNames, String tableTagName, String rowTagName, String columnToSearch){
		Node n = XMLUtils.getElementByTagName2(r, tableTagName);
		if(n == null)
			return;
				
		NodeList nl = XMLUtils.getElementsByTagName2((Element)n,rowTagName);
		
		if(nl == null)
			return;
		
		for (int i = 0; i < nl.getLength(); i++) {
			Node row = nl.item(i);
			Node keyCol = getElement(row,columnToSearch);
			Object keyNodeValue = XMLUtils.getNodeValue(keyCol);
			
			if(keyNodeValue != null){				
				int replaceRow = findRow(t, keyNodeValue.toString());
				if(replaceRow >= 0){
					for(int j=0; j<t.getColumnCount(); j++){
						if(!arrayContainsIndex(columnsToNotLoad,j)){
							String tagName = getStringArrayElement(tagNames,j);
							Node col = getElement(row,tagName);
							
							if(col != null){
								Object nodeValue = XMLUtils.getNodeValue(col);
								if(nodeValue != null){
									TableColumnWrapper tcw = t.getColumn(j);
									if(tcw.getLookupList() != null)
										nodeValue = tcw.getLookupList().get(nodeValue.toString());
									t.setData(replaceRow, j, nodeValue);
								}
							}
						}
					}
				}
			}
		}		
	}	

	/**
	 * Writes only the rows that isThereDataInRow accepts, and within them only non-empty values.
	 * CHECKBOX-format columns and columns in columnsToNotSave are never written. If no row
	 * qualifies, an empty string is returned instead of an empty table element. With indent "\t",
	 * tags "items" and "item" and one cell "x" tagged "name", the result is
	 * "\t<items>\n\t\t<item>\n\t\t\t<name>x</name>\n\t\t</item>\n\t</items>\n".
	 */
	public static String t2xml(String indent, TableWrapper t, NativeArray columnsToNotSave, NativeArray tagNames, String tableTagName, String rowTagName, NativeArray columnsToNotExpectSaveData){
		int rc = t.getRowCount();
		int cc = t.getColumnCount();
		StringBuffer tableTag = new StringBuffer();
		StringBuffer sb = new StringBuffer();
		
		tableTag.append(indent);
		tableTag.append("<");
		tableTag.append(tableTagName);
		tableTag.append(">\n");
		for (int i = 0; i < rc; i++) {
			boolean rowContainsData =  false;
			rowContainsData = isThereDataInRow(t, i, columnsToNotExpectSaveData);
			if(rowContainsData){
				sb.append(indent);
				sb.append("\t<");
				sb.append(rowTagName);
				sb.append(">\n");
				for (int j = 0; j < cc; j++) {
					TableColumnWrapper tcw = t.getColumn(j);
					if(tcw.getType().getTableColumnFormatName().equalsIgnoreCase("CHECKBOX"))
						continue;
					
					if(columnsToNotSave != null && arrayContainsIndex(columnsToNotSave,j))
						continue;
					
					String tagName = getStringArrayElement(tagNames,j);
					
					Object o = t.getData(i, j);
					String v = null;
					if(o != null){
						v = o.toString();
						// A LookupData in a column that has a lookup list is written as its key
						// property; without a list, its toString is used.
						if(o instanceof LookupData){
							if(tcw.getLookupList() != null){
								LookupData ld = (LookupData) o;
								v = ld.get(tcw.getLookupList().getKeyPropertyName());
							}
						}
					}
					
					if(v != null && !v.equals("")){
						sb.append(indent);
						sb.append("\t\t<");
						sb.append(tagName);
						sb.append(">");
						v = mapEntities(v);
						sb.append(v);
						sb.append("</");
						sb.append(tagName);
						sb.append(">\n");
					}
				}
				sb.append(indent);
				sb.append("\t</");
				sb.append(rowTagName);
				sb.append(">\n");
			}
		}
		// When no row contains data append nothing to xml document
		if(sb.toString().equals(""))
			return "";
		tableTag.append(sb);
		tableTag.append(indent);
		tableTag.append("</");
		tableTag.append(tableTagName);
		tableTag.append(">\n");
		
		return tableTag.toString();
	}	
	
	/**
	 * Unlike the variant above, every row is written, with a no attribute in single quotes holding
	 * its index. Every written column yields an element even when empty, and a table with no rows
	 * still gives the enclosing element.
	 */
	public static String t2xml(String indent, TableWrapper t, NativeArray columnsToNotSave, NativeArray tagNames, String tableTagName, String rowTagName){
		int rc = t.getRowCount();
		int cc = t.getColumnCount();
		StringBuffer sb = new StringBuffer();
		
		sb.append(indent);
		sb.append("<");
		sb.append(tableTagName);
		sb.append(">\n");
		for (int i = 0; i < rc; i++) {
			sb.append(indent);
			sb.append("\t<");
			sb.append(rowTagName+" no = '"+i+"'");			
			sb.append(">\n");
			for (int j = 0; j < cc; j++) {
				TableColumnWrapper tcw = t.getColumn(j);
				if(tcw.getType().getTableColumnFormatName().equalsIgnoreCase("CHECKBOX"))
					continue;
				
				if(columnsToNotSave != null && arrayContainsIndex(columnsToNotSave,j))
					continue;
				
				String tagName = getStringArrayElement(tagNames,j);
				
				Object o = t.getData(i, j);
				String v = null;
				if(o != null){
					v = o.toString();
					if(o instanceof LookupData){
						if(tcw.getLookupList() != null){
							LookupData ld = (LookupData) o;
							v = ld.get(tcw.getLookupList().getKeyPropertyName());
						}
					}
				}
				sb.append(indent);
				sb.append("\t\t<");
				sb.append(tagName);
				sb.append(">");
				v = mapEntities(v);
				sb.append(v);
				sb.append("</");
				sb.append(tagName);
				sb.append(">\n");
			}
			sb.append(indent);
			sb.append("\t</");
			sb.append(rowTagName);
			sb.append(">\n");
		}
		
		sb.append(indent);
		sb.append("</");
		sb.append(tableTagName);
		sb.append(">\n");
		return sb.toString();
	}	
	

	/**
	 * Elements are read through Rhino's conversions, so script values such as "3" or 3.0 come back
	 * as 3, and "abc" as 0.
	 */
	public static int getIntArrayElement(NativeArray arr, int index){
		return ScriptRuntime.toInt32(ScriptRuntime.getElem(arr,index));
	}
	
	public static String getStringArrayElement(NativeArray arr, int index){
		return ScriptRuntime.toString(ScriptRuntime.getElem(arr,index));
	}
	
	/**
	 * Returns the first row whose column-0 LookupData has kod2 equal to key, or -1. Every non-null
	 * column-0 cell must be a LookupData with a kod2 value.
	 */
	private static int findRow(TableWrapper table, String key){
		int s = -1;
		LookupData kod = null;
		for(int i=0;i<table.getRowCount();i++){
			kod = (LookupData)table.getData(i, 0);
			if(kod != null && kod.get("kod2").equals(key)){
				s = i;
				break;
			}			
		}
		return s;
	}	
	
	/**
	 * Linear search. A null array means no index is listed, and each element is converted with
	 * ToInt32 before the comparison.
	 */
	public static boolean arrayContainsIndex(NativeArray arr, int index){
		if(arr == null)
			return false;
		int l = (int)arr.jsGet_length();
		for(int i=0;i < l;i++){
			if(ScriptRuntime.toInt32(ScriptRuntime.getElem(arr,i)) == index)
				return true;
		}
		return false;
	}
	
	/**
	 * True as soon as one column outside columnsToNotExpectSaveData has a non-empty value, using
	 * the lookup key for lookup columns. CHECKBOX columns are not skipped here, so their value can
	 * make a row count as filled even though t2xml leaves them out.
	 */
	private static boolean isThereDataInRow(TableWrapper t, int row, NativeArray columnsToNotExpectSaveData){
		for(int i=0;i<t.getColumnCount();i++){
			Object o = t.getData(row, i);
			String v = null;
			
			if(columnsToNotExpectSaveData != null && arrayContainsIndex(columnsToNotExpectSaveData,i))
				continue;
			
			if(o != null){
				v = o.toString();
				TableColumnWrapper tcw = t.getColumn(i);
				if(o instanceof LookupData){
					if(tcw.getLookupList() != null){
						LookupData ld = (LookupData) o;
						v = ld.get(tcw.getLookupList().getKeyPropertyName());
					}
				}
				if(v != null && !v.equals("")){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Radio groups take the text as their value, other controls as their text. When the tag is
	 * absent, the control is left unchanged.
	 */
	public static void xml2f(Node r, ControlWrapper c, String tagName){
		Node n = XMLUtils.getElementByTagName2(r, tagName);
		if(n != null){
			String val = XMLUtils.getNodeValue(n);
			if(c instanceof RadioGroupWrapper)
				c.setPropertyAsText("value",val);
			else
				c.setPropertyAsText("text",val);
		}
	}
	
	/**
	 * Writes one element on one line with escaped content: indent "\t", tag "ad" and text "A&B"
	 * give "\t<ad>A&amp;B</ad>\n".
	 */
	public static String f2xml(String indent, ControlWrapper c, String tagName){
		StringBuffer sb = new StringBuffer(60);
		sb.append(indent);
		sb.append("<");
		sb.append(tagName);
		sb.append(">");
		String val = "";
		if(c instanceof RadioGroupWrapper)
			val = c.getPropertyAsText("value");
		else
			val = c.getPropertyAsText("text");
		val = mapEntities(val);
		sb.append(val);
		sb.append("</");
		sb.append(tagName);
		sb.append(">\n");
		
		return sb.toString();
	}
	
	/**
	 * Opens the writedTag elements, each one tab deeper, writes leaf elements pairing tagNames[i]
	 * with components[i] at the innermost depth, then closes the wrappers in reverse order.
	 * writedTag ["a","b"], tagNames ["x"], components ["1"] and an empty indent give
	 * "<a>\n\t<b>\n\t\t<x>1</x>\n\t</b>\n</a>\n". Values are written as given, without
	 * mapEntities, and components needs at least as many elements as tagNames.
	 */
	public static String f2xml(String indent, NativeArray writedTag, NativeArray components, NativeArray tagNames){
		StringBuffer sb = new StringBuffer();
		int l = (int)writedTag.jsGet_length();
		String tt = "";
		for(int i=0;i<l;i++){
			sb.append(tt+indent);
			sb.append("<");
			sb.append(getStringArrayElement(writedTag, i));
			sb.append(">\n");
			tt += "\t";
		}
		
		int lc = (int)tagNames.jsGet_length();
		for(int i=0;i<lc;i++){
			sb.append(tt+indent);
			sb.append("<");
			sb.append(getStringArrayElement(tagNames, i));
			sb.append(">");
			String val = getStringArrayElement(components, i);
			sb.append(val);
			sb.append("</");
			sb.append(getStringArrayElement(tagNames, i));
			sb.append(">\n");
		}
		
		for(int i=l-1;i>=0;i--){
			// Drops one tab per closing level, so each closing tag lines up with its opening tag.
			tt = tt.replaceFirst("\t", "");
			sb.append(tt+indent);
			sb.append("</");
			sb.append(getStringArrayElement(writedTag, i));
			sb.append(">\n");
		}
				
		return sb.toString();
	}
	
	/**
	 * Chooses the value as f2xml does and returns it escaped, without tags.
	 */
	public static String getValueOfComponent(ComponentWrapper c){
		String val = "";
		if(c instanceof RadioGroupWrapper)
			val = c.getPropertyAsText("value");
		else
			val = c.getPropertyAsText("text");
		val = mapEntities(val);	
		return val;
	}
	
	/**
	 * Searches only direct children, by exact node name, and returns the first match or null.
	 */
	public static Node getElement(Node r, String name){
		Node n = r.getFirstChild();
		while(n!=null){
			if(n.getNodeName().equals(name))
				return n;
			n = n.getNextSibling();
		}
		return null;
	}

	/**
	 * Null becomes an empty string. & is replaced first, so the & inside entities added later is
	 * not escaped again: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	public static String mapEntities(String s){
		if(s == null)
			return "";
		if(s.indexOf("&") != -1)
			s = replaceStr(s, "&", "&amp;");
		if(s.indexOf("'") != -1)
			s = replaceStr(s, "'", "&apos;");
		if(s.indexOf("<") != -1)
			s = replaceStr(s, "<", "&lt;");
		if(s.indexOf(">") != -1)
			s = replaceStr(s, ">", "&gt;");
		if(s.indexOf("\"") != -1)
			s = replaceStr(s, "\"", "&quot;");
		return s;
	}	
	
	/**
	 * Replaces every literal (non-regex) occurrence, scanning left to right without overlap:
	 * ("a&b&c", "&", "&amp;") gives a&amp;b&amp;c. oldChars must be non-empty.
	 */
	public static String replaceStr(String s, String oldChars, String newChars){
		int l;
		int index = s.indexOf(oldChars);
		if(index == -1){
			return s;
		}else{
			l = oldChars.length();
		}
		StringBuffer sb = new StringBuffer(s.length());
		while(index != -1){
			sb.append(s.substring(0,index));
			sb.append(newChars);
			s = s.substring(index+l);
			index = s.indexOf(oldChars);
		}
		sb.append(s);
		return sb.toString();
	}	
}
