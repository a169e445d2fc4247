/*
 * Lets the user build a zip package from invoice or offset XML files, and sign an existing invoice
 * package through a remote signing service. Combo index 0 means Faktura and index 1 means
 * Əvəzləşdirmə. That index sets the start folder, the marker the files must contain, the package
 * folder and the signable flag. Chosen paths are kept in column 1 of the table model, and
 * packaging writes a manifest entry followed by each listed file. Signing reads the seller VOEN of
 * every XML inside the package and picks a certificate whose O attribute contains them all. It
 * then polls the service and writes the signed container next to the zip.
 */
package com.cs.ui.vhf;

import az.com.cybernet.avis.ebyn.bdp.Util;

import com.cs.ui.mdi.FilesListTableModel;
import com.cs.ui.vhf.qeydler.DlgSignQeyd;
import javax.xml.xpath.XPathFactory;

import ee.cyber.asanimza.toolkit.DefaultMisClient;
import ee.cyber.asanimza.toolkit.MisClient;
import ee.cyber.asanimza.toolkit.MisServices;
import ee.cyber.asanimza.toolkit.SignFileResponse;
import ee.cyber.asanimza.toolkit.SignFileStatusResponse;
import ee.cyber.asanimza.toolkit.SignedContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class VHFPaketleDlg extends JDialog implements ActionListener {
	
	/**
	 * The selected index (0 Faktura, 1 Əvəzləşdirmə) is read by the item listener and by the add
	 * and package commands, so a new item here needs handling in each of them.
	 */
	JComboBox cbVHFStatus;
	FilesListTableModel dtm;
	JTable tblFiles;
	
	static int left = SwingConstants.LEFT;
	static int right = SwingConstants.RIGHT;
	static int center = SwingConstants.CENTER;
	
	static String CMD_PAKETLE = "PAKETLE";
	static String CMD_IMZALA = "IMZALA";
	static String CMD_ADD_FILE = "ADD_FILE";
	static String CMD_DEL_FILE = "DEL_FILE";
	
	/**
	 * These five arrays run in parallel: position i of each describes the same column. The names
	 * are also the keys that getColumnIndex looks up.
	 */
	static String[] columnsName = {"no", "paket_fayllari"};
	static String[] columnsTitle = {"N-si", "Paket Faylları"};
	static int[] columnsWidth = {80, 500};
	static int[] columnsAlign = {right, left};
	static boolean[] columnsResize = {true, true};
	
	private static Properties props = Util.getProperties(MDIVHF.class, "vhf.properties");
	
	static String msgConfirmCode = "Zəhmət ";
	
    /**
     * Loaded by MisServices.initConf just after the client starts in the signing command.
     */
    private static final String CONF_FILE = "misservices.cfg.prod";
    private static final String TRUST_STORE_FILENAME = "rootTrustStore";
    private static final char[] TRUST_STORE_PASSWORD = "tomcat".toCharArray();
    private static final String LANGUAGE = "aze";
    private static final String SERVICE_NAME = "Vergi İdarəsi";
    private static final String MESSAGE_TO_DISPLAY = "";
    /**
     * Passed with TRUSTSTORE_FILENAME and PASSWORD to the DefaultMisClient created in the signing
     * command.
     */
    private static final String MIS_SERVICE_URL = "https://mis-live.asanimza.az/serviceprovider";
    private static final String TRUSTSTORE_FILENAME = "rootTrustStore";
    private static final char[] PASSWORD = "tomcat".toCharArray();
    private static final String DATA_TO_SIGN = "datatosign";
    
    JButton btnPaketle = null;
    JButton btnImzala = null;
    /**
     * True while Faktura is selected, false for Əvəzləşdirmə. It changes the package message text
     * and stops the signing command before any service call.
     */
    boolean signable = true;
    /**
     * Status line beside the buttons. signPaketFile puts the verification prompt here and empties
     * it once the signature is created.
     */
    JLabel lblMSG = null;
    
	/**
	 * Builds the whole UI and shows the dialog at once. Because the dialog is modal, the
	 * constructor returns only after the user closes it.
	 */
	public VHFPaketleDlg(Frame parent) {
		super(parent);
		this.setTitle("Faktura və Əvəzləşdirmə fayllarının paketlənməsi");
		this.setSize(600, 500);
		// Centres using only the parent's width and height, not its screen position, so the offset
		// is relative to the screen origin.
		this.setLocation(parent.getWidth()/2 - this.getWidth()/2, parent.getHeight()/2 - this.getHeight()/2);
		this.setModal(true);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.getContentPane().add(getMainPanel());
		setVisible(true);
	}
	
	public JPanel getMainPanel() {
		JPanel res = new JPanel();
		res.setLayout(new BorderLayout());
		
		JPanel panelTop = new JPanel();
		panelTop.setBorder(BorderFactory.createTitledBorder("VHF -nin növü"));
		panelTop.setLayout(new BoxLayout(panelTop, BoxLayout.X_AXIS));
		cbVHFStatus = new JComboBox();
		cbVHFStatus.addItem("Faktura");
		cbVHFStatus.addItem("Əvəzləşdirmə");
		cbVHFStatus.setSelectedIndex(0);
		// Switching type empties the list, so files checked against one marker never end up in a
		// package of the other type.
		cbVHFStatus.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				((FilesListTableModel) tblFiles.getModel()).clear();
				btnPaketle.setText("Paketlə...");
				signable = true;
				if (cbVHFStatus.getSelectedIndex() == 1) {
					btnPaketle.setText("Paketlə ...");
					signable = false;
				}
			}
		});
		panelTop.add(cbVHFStatus);
		
		JPanel panelCenter = new JPanel();
		panelCenter.setBorder(BorderFactory.createTitledBorder(""));
		panelCenter.setLayout(new BorderLayout());
		
		JPanel panelCenterTop = new JPanel();
		panelCenterTop.setLayout(new BoxLayout(panelCenterTop, BoxLayout.X_AXIS));
		JButton btnAddFile = new JButton("Paket faylı əlavə et...");
		btnAddFile.setActionCommand(CMD_ADD_FILE);
		btnAddFile.addActionListener(this);
		JButton btnDeleteFile = new JButton("Paket faylı siyahıdan sil...");
		btnDeleteFile.setActionCommand(CMD_DEL_FILE);
		btnDeleteFile.addActionListener(this);
		
		panelCenterTop.add(btnAddFile);
		panelCenterTop.add(btnDeleteFile);
		
		JPanel panelCenterCenter = new JPanel();
		panelCenterCenter.setLayout(new GridLayout(1, 1));
		JScrollPane scPane = new JScrollPane();
		// The model starts empty, and rows are added one at a time by the add-file command.
		Vector data = new Vector();
		dtm = new FilesListTableModel(data, columnsName);
		tblFiles = new JTable(dtm);
		setDefaultTableConfiguration(tblFiles);
		setConfigurationTableColumn(tblFiles, columnsName, columnsTitle, columnsWidth, columnsAlign, columnsResize);
		scPane.setAutoscrolls(true);
		scPane.setViewportView(tblFiles);
		panelCenterCenter.add(scPane);
		
		panelCenter.add(panelCenterTop, BorderLayout.NORTH);
		panelCenter.add(panelCenterCenter, BorderLayout.CENTER);
		
		JPanel panelBottom = new JPanel();
		panelBottom.setPreferredSize(new Dimension(100, 40));
		panelBottom.setBorder(BorderFactory.createTitledBorder(""));
		panelBottom.setLayout(new BoxLayout(panelBottom, BoxLayout.X_AXIS));
		btnPaketle = new JButton("Paketlə ...");
		btnPaketle.setActionCommand(CMD_PAKETLE);
		btnPaketle.addActionListener(this);
		panelBottom.add(btnPaketle);
		btnImzala = new JButton("İmzala...");
		btnImzala.setActionCommand(CMD_IMZALA);
		btnImzala.addActionListener(this);
		panelBottom.add(btnImzala);
		
		lblMSG = new JLabel(" ... ");
		lblMSG.setForeground(Color.BLUE);
		lblMSG.setOpaque(true);
		lblMSG.setFont(new Font("Tahoma", Font.BOLD, 11));
		panelBottom.add(lblMSG);
		
		res.add(panelTop, BorderLayout.NORTH);
		res.add(panelCenter, BorderLayout.CENTER);
		res.add(panelBottom, BorderLayout.SOUTH);
		
		return res;
	}
	
    /**
     * Splits a subject DN on ", " and each part at its first '='. For example "CN=A, O=B" gives
     * {CN=A, O=B}. A repeated key keeps its last value, and a part without '=' makes substring
     * throw.
     */
    public static Map<String, String> parseDn(String dn) {
        Map<String, String> tmp = new HashMap<String, String>();
        for (String s : dn.split(", ")) {
            int pos = s.indexOf('=');
            tmp.put(s.substring(0, pos), s.substring(pos + 1));
        }
        return tmp;
    }
    
    /**
     * Asks for the phone number and user ID, fetches the signing certificates and picks one
     * matching every VOEN. It starts the signing and polls until the service leaves the
     * outstanding state. Returns true after writing the .adoc file and false when the user cancels
     * or no certificate matches; timeouts and failed statuses are thrown.
     */
    private boolean signPaketFile(VHFPaketleDlg parent, MisClient client, String file_name, String[] voens) throws Exception {
    	
    	DlgSignQeyd d = new DlgSignQeyd(MDIVHF.getApp().getMainWnd());
    	String telNo = d.getTelNo();
    	String userID = d.getUserID();
    	// An empty phone number or user ID is treated as a cancel, and nothing is sent to the
    	// service.
    	if (telNo.equals("") || userID.equals("")) {
    		return false;
    	}
    	
        System.setProperty("ee.cyber.asanimza.toolkit.sslEnabled", "true");
        // The map key is the certificate identifier that signFile needs together with the
        // certificate.
        Map<String, X509Certificate> certs = MisServices.getSigningCertificates(telNo, userID, client);

        if (certs.isEmpty()) {
            throw new Exception("No valid signing certificates");
        }
        
        // pick the certificate whose organization (O) contains the seller's VOEN
        boolean validFile = false;
        Iterator<Map.Entry<String, X509Certificate>> it = certs.entrySet().iterator();
        String certIdentifier = null;
        X509Certificate cert = null;
        while (it.hasNext()) {
        	
        	Map.Entry<String, X509Certificate> val = it.next();
        	
        	Map<String, String> subjectDn = parseDn(val.getValue().getSubjectDN().getName());
        	if(!subjectDn.containsKey("O")) {
        		continue;
        	}else {
        		String oValue = subjectDn.get("O").toString();
        		// Each VOEN must occur somewhere in O. With voens {"111","222"}, O "X 111 / 222"
        		// matches, while O "X 111" fails on "222" and the loop moves on.
        		boolean allMatch = true;
        		for (String voen : voens)
        			allMatch &= oValue.indexOf(voen) != -1;
        		if(allMatch) {
        			certIdentifier = val.getKey();
        			cert = val.getValue();
        			validFile = true;
        			break;
        		}
        	}
        }
        
        if (!validFile) {
        	JOptionPane.showMessageDialog(MDIVHF.getApp().getMainWnd(), "İstifadəçinin vöen-i sertfikata uyğun deyil...", "Diqqət!", JOptionPane.INFORMATION_MESSAGE);
        	return false;
        }

        Map.Entry<String, X509Certificate> entry = certs.entrySet().iterator().next();
        // Uses the certificate and identifier chosen by the loop above, and signs the zip file
        // named by file_name.
        SignFileResponse signResponse = MisServices.signFile(
                file_name, "text/plain", telNo, userID, LANGUAGE, SERVICE_NAME, MESSAGE_TO_DISPLAY, cert, certIdentifier, client);
        
        String msg = "Zəhmət olmasa '" + signResponse.getVerificationCode() + "' kodunun təsdiqlənməsini gözləyin...";
        // This dialog blocks until dismissed, so polling starts only after the user closes the
        // message.
        JOptionPane.showMessageDialog(MDIVHF.getApp().getMainWnd(), msg);
        System.out.println(msg);
        lblMSG.setText(msg);
        parent.repaint();

        // poll the signing status: first wait 30 s, then every 10 s, up to 2 minutes
        long start = System.currentTimeMillis();
        // 120 000 ms. The limit is checked only before each status request, so the last sleep can
        // run past it.
        long timeout = 1000 * 120;
        String status = "OUTSTANDING_TRANSACTION";
        SignFileStatusResponse statusResponse = null;
        int k = 0;
        int sleep = 30;
        while ("OUTSTANDING_TRANSACTION".equals(status) && (System.currentTimeMillis() - start) <= timeout) {
            statusResponse = MisServices.getSignFileStatus(signResponse, cert, client);
            status = statusResponse.getStatus();
            // k is 0 only before the first completed sleep, so the first wait is 30 s and later
            // ones are 10 s. Requests go out at about 0, 30, 40 … 120 s.
            if(k > 0) {
            	sleep = 10;
            }
            if ("OUTSTANDING_TRANSACTION".equals(status)) {
                // An interrupted sleep skips k++, so the next wait keeps the current length.
                try {
                    Thread.sleep(1000 * sleep);
                    k++;
                } catch (InterruptedException ie) {
                    // NOP
                }
            }
        }

        // Only SIGNATURE_CREATED writes output; any other final status reaches the exceptions
        // below.
        if ("SIGNATURE_CREATED".equals(status)) {
        	lblMSG.setText("");
            System.out.println("Successfully signed");
            SignedContainer signedFile = statusResponse.getSignedContainer();
            // A trailing ".zip" is stripped before ".adoc" is added, so "paket_1.zip" becomes
            // "paket_1.adoc". A name with another ending simply gets ".adoc" added to it.
            FileOutputStream stream = new FileOutputStream(new File(file_name.replaceAll("\\.zip$", "") + ".adoc"));
            signedFile.writeToStream(stream);
            stream.close();
            return true;
        } else {
            // The status is still outstanding only when the loop ended on the time limit, which
            // separates a timeout from a refusal by the service.
            if ("OUTSTANDING_TRANSACTION".equals(status)) {
                throw new Exception("Timeout occurred");
            } else {
                throw new Exception("Error: " + status);
            }
        }
    }
    
	/**
	 * Reads the file as UTF-8 into a string. A missing file gives "", and an IOException is
	 * printed and returns "".
	 */
	public static String fileToStr(String fileName) {
    	String uncompressed = "";
    	try {
    		File f = new File(fileName);
    		if(f.exists()) {
    			String fileContent = "";
        		Reader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF8"));
        		char[] chr = new char[0];
        		// Reads one char at a time while the reader reports ready, appending each to the
        		// string.
        		while(in.ready()) {
        			fileContent += (char)in.read();
        		}
        		in.close();
        		uncompressed = fileContent;
    		}
    	}catch(IOException e) {
    		e.printStackTrace();
    	}
		return uncompressed;
    }
	
	/**
	 * Returns the text of /root/seller from the XML file, or "" on any error after a dialog shows
	 * the message.
	 */
	public static String getVoenFromXml(String fileName) {
		String res = "";
		try {
    		String xmlStr = VHFPaketleDlg.fileToStr(fileName);
    		org.w3c.dom.Document xmlDoc = VHFPaketleDlg.createDocumentFromXML(xmlStr);
    		String nodePath = "/root/seller/text()";
    		// XPath string evaluation of an absent node gives "", which is the value the signing
    		// command checks for.
    		res = XPathFactory.newInstance().newXPath().evaluate(nodePath, xmlDoc);
		}catch(Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Xeta: " + e.getMessage());
		}
		return res;
	}
	
	/**
	 * Same lookup as getVoenFromXml, but on XML already held in a string, as split out of a
	 * package.
	 */
	public static String getVoenFromXmlStr(String xmlStr) {
		String res = "";
		try {
    		org.w3c.dom.Document xmlDoc = VHFPaketleDlg.createDocumentFromXML(xmlStr);
    		String nodePath = "/root/seller/text()";
    		res = XPathFactory.newInstance().newXPath().evaluate(nodePath, xmlDoc);
		}catch(Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Xeta: " + e.getMessage());
		}
		return res;
	}
	
    public static org.w3c.dom.Document createDocumentFromXML(String xmlStr) throws Exception {
		InputStream is = null;
    	org.w3c.dom.Document doc = null;
    	// An empty string returns a null document without parsing.
    	if(!xmlStr.equals("")) {
    		// Every '&' becomes '#' before parsing, so the parser never sees entity or character
    		// references.
    		xmlStr = xmlStr.replaceAll("&", "#");
    		is = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    		// External entities and external DTD loading are turned off before the builder is
    		// created, because the features only apply to builders made afterwards.
    		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    		factory.setExpandEntityReferences(false);
    		DocumentBuilder parser = factory.newDocumentBuilder();
    		doc = parser.parse(is);
    	}
    	return doc;
    }
    
    /**
     * Writes the zip at fileName with maximum deflate compression. The manifest entry comes first,
     * then each path in files. The stream is closed even when a file fails, which can leave a
     * partial zip behind.
     */
    public void paketYarat(String fileName, ArrayList files) throws Exception {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(fileName));
            zos.setMethod(ZipOutputStream.DEFLATED);
            zos.setLevel(Deflater.BEST_COMPRESSION);
            writeVhfManifest(zos);
            writeFiles(zos, files);
            zos.finish();
        }
        
        finally {
            if (zos != null) {
                zos.close();
            }
        }
    }
    
    /**
     * Writes key's bytes in the platform default charset, followed by the bytes of encryptPath,
     * into resultPath. A missing source file gives only the key, and I/O errors are printed, not
     * thrown.
     */
    public void paketAddPublicKey(String encryptPath, String resultPath, String key) {
    	
    	byte[] fileByte = this.fileToByte(encryptPath);
    	byte[] keyByte = key.getBytes();
    	File resultFile = new File(resultPath);
    	try {
			OutputStream os = new FileOutputStream(resultFile);
			os.write(keyByte);
			os.write(fileByte);
			os.flush();
			os.close();
		} 
    	catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
    	catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Returns the whole file as bytes, or an empty array when it does not exist. On IOException
     * the trace is printed and the array held at that point is returned.
     */
    public byte[] fileToByte(String fileName) {
    	byte[] fileBytes = new byte[0];
    	try {
    		File f = new File(fileName);
    		if(f.exists()) {
    			DataInputStream dis = new DataInputStream(new FileInputStream(f));
    			// The buffer is sized from available() before the stream is read, and readFully
    			// then fills exactly that many bytes.
    			fileBytes = new byte[dis.available()];
    			dis.readFully(fileBytes);
    			dis.close();
    		}
    	}
    	catch(IOException e) {
    		e.printStackTrace();
    	}
		return fileBytes;
    }
    
    
    /**
     * Adds the manifest entry vhf-inf/vhf.mf holding a single version line and a blank line, in
     * CRLF line endings.
     */
    private void writeVhfManifest(ZipOutputStream os) throws Exception {
        ZipEntry ze = new ZipEntry("vhf-inf/vhf.mf");
        os.putNextEntry(ze);
        os.write("VHF-Manifest-Version: 1.0\r\n\r\n".getBytes());
        os.closeEntry();
    }
    
    private void writeFiles(ZipOutputStream os,ArrayList files) throws Exception {
        Iterator it = files.iterator();
        while (it.hasNext()) {
        	String name = (String)it.next();
        	File f = new File(name);
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                // Entries use only the base file name. Two listed files with the same name in
                // different folders give a duplicate entry, and ZipOutputStream rejects that with
                // an exception.
                ZipEntry ze = new ZipEntry(f.getName());
                os.putNextEntry(ze);
                copy(fis, os);
                os.closeEntry();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ignore) {
                    }
                }
            }
        }
    }
    
    /**
     * Copies until read returns 0 or -1 at end of stream. Neither stream is closed here; the
     * caller owns both.
     */
    private void copy(InputStream is, OutputStream os) throws Exception {
        byte b[] = new byte[8092];
        int nRet = 0;
        while ((nRet = is.read(b)) > 0) {
            os.write(b, 0, nRet);
        }
    }
    
    /**
     * Selects the row and scrolls to it; column 0 is only the anchor cell.
     */
    public void setSelectedRow(JTable t, int selectedRow) {
	    t.changeSelection(selectedRow, 0, false, false);
    }
    
    public int getSelectedRow(JTable t) {
	    return t.getSelectedRow();
    }
    
    public void showMessage(String msg) {
	    JOptionPane.showMessageDialog(MDIVHF.getApp().getMainWnd(), msg, "Diqqət!", JOptionPane.INFORMATION_MESSAGE);
    }
    
    public void showMessage(String title, String msg) {
	    JOptionPane.showMessageDialog(MDIVHF.getApp().getMainWnd(), msg, title, JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Checks each listed path in table order. At the first one missing it shows a message, selects
     * that row and returns false.
     */
    public boolean allFilesExists() {
	    int rc = tblFiles.getRowCount();
	    for (int i = 0; i < rc; i++) {
		    String name = String.valueOf(tblFiles.getValueAt(i, 1));
		    File file = new File(name);
		    if (!file.exists()) {
			    showMessage(name + " faylı mövcut deyil.");
			    setSelectedRow(tblFiles, i);
			    return false;
		    }
	    }
	    return true;
    }
    
    /**
     * Collects the column-1 paths in row order, which becomes the order of entries in the zip.
     */
    public ArrayList makeList() {
	    ArrayList list = new ArrayList();
	    int rc = tblFiles.getRowCount();
	    for (int i = 0; i < rc; i++) {
		    String name = String.valueOf(tblFiles.getValueAt(i, 1));
		    list.add(name);
	    }
	    return list;
    }
    
    /**
     * Formats as yyyyMMdd, eight digits for year, month and day. Setting HOUR, MINUTE and SECOND
     * to zero does not change that output.
     */
    public String getDate(Date date) {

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
     * Applies title, resizability, preferred width and a renderer with the given alignment to each
     * column named in the arrays, using the same index i across all of them.
     */
    public static void setConfigurationTableColumn(JTable table, String[] columnsNameArray, String[] columnsTitleArray, int[] columnsWidthArray, int[] columnsAlignArray, boolean[] columnsResizeArray) {

	    TableColumnModel tcm = table.getColumnModel();
	    int colIndex;

	    for (int i = 0; i < columnsNameArray.length; i++) {
		    colIndex = getColumnIndex(columnsNameArray[i], columnsNameArray);
		    tcm.getColumn(colIndex).setHeaderValue(columnsTitleArray[i]);
		    tcm.getColumn(colIndex).setResizable(columnsResizeArray[i]);
		    tcm.getColumn(colIndex).setPreferredWidth(columnsWidthArray[i]);
		    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		    renderer.setHorizontalAlignment(columnsAlignArray[i]);
		    tcm.getColumn(colIndex).setCellRenderer(renderer);
    	}

    }
    
    /**
     * AUTO_RESIZE_OFF keeps the preferred widths (80 and 500) instead of stretching columns to the
     * viewport.
     */
    public static void setDefaultTableConfiguration(JTable table) {
	    table.setRowHeight(22);
	    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    table.setShowHorizontalLines(true);
	    table.setShowVerticalLines(true);
	    table.setSelectionForeground(Color.BLUE);
	    table.getTableHeader().setReorderingAllowed(false);
    }
    
    /**
     * Returns the index of colName in columnArray, or -1 when absent.
     */
    public static int getColumnIndex(String colName, String[] columnArray) {
	    int colIndex = -1;
	    for (int i = 0; i < columnArray.length; i++) {
		    // Compares by reference (==). Callers pass either elements of columnsName or the same
		    // string literals, which Java interns, so the match succeeds.
		    if (colName == columnArray[i]) {
			    colIndex = i;
			    break;
		    }
	    }
	    return colIndex;
    }

    /**
     * Rewrites column 0 as "1", "2", … so numbers stay consecutive after any add or delete.
     */
    public void setRowNumber() {
	    for (int i = 0; i < tblFiles.getRowCount(); i++) {
		    tblFiles.setValueAt(String.valueOf(i + 1), i, getColumnIndex("no", columnsName));
	    }
    }
	
	/**
	 * Dispatches on the four command strings set on the buttons in getMainPanel.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if(cmd.equals(CMD_ADD_FILE)) {
			JFileChooser fc = new JFileChooser();
			String currentDir = ".";
			// Index 0 starts the chooser in the invoice folder, anything else in the offset
			// folder.
			if (cbVHFStatus.getSelectedIndex() == 0) {
				currentDir = MDIVHF.fakturalarDir;
			}
			else {
				currentDir = MDIVHF.evezleshdirmelerDir;
			}
			fc.setCurrentDirectory(new File(currentDir));
			fc.setFileFilter(new FileFilter() {
				public boolean accept(File f) {
					if (f.getName().toLowerCase().endsWith(".xml") || (f.isDirectory())) {
						return true;
					} else {
						return false;
					}
				}

				public String getDescription() {
					return "VHF Faylları (*.xml)";
				}
			});
			if (fc == null) {
				return;
			}
			fc.setMultiSelectionEnabled(true);
			int r = fc.showOpenDialog(MDIVHF.getApp().getMainWnd());
			// A cancelled chooser, or no selection, ends the command without touching the table.
			if (fc.getSelectedFile() == null || r != JFileChooser.APPROVE_OPTION) {
				return;
			}
			File[] files = fc.getSelectedFiles();
			for (int i = 0; i < files.length; i++) {
				String filePath = files[i].getPath();
				int k_vhf = -1;
				int k_vhf_evez = -1;
				switch (cbVHFStatus.getSelectedIndex()) {
				case 0: {
					// Reads each selected file and looks for the type marker that matches the
					// current combo index.
					k_vhf = MDIVHF.getApp().xmlFileToStr(filePath).indexOf("VHF_1");
					break;
				}
				case 1: {
					k_vhf_evez = MDIVHF.getApp().xmlFileToStr(filePath).indexOf("VHF_EVEZ_1");
					break;
				}
				}
				if (cbVHFStatus.getSelectedIndex() == 0) {
					// The check is > 0, so a marker at position 0 or missing counts as the wrong
					// type.
					if (k_vhf > 0) {
						// Invoice packages stop at 200 rows. Hitting the limit returns at once, so
						// the remaining selected files are not added.
						if (tblFiles.getRowCount() >= 200) {
							showMessage("Paketə maksimum 200 fayl əlavə oluna bilər.");
							return;
						} else {
							// Adds an empty row, selects it, writes the path into it through the
							// selection, then renumbers.
							dtm.addRow();
							setSelectedRow(tblFiles, tblFiles.getRowCount() - 1);
							tblFiles.setValueAt(filePath, getSelectedRow(tblFiles),
									getColumnIndex("paket_fayllari", columnsName));
							setRowNumber();
						}
					} else {
						showMessage("Seçdiyiniz fayl 'Faktura' faylı deyil.");
					}
				}
				else if (cbVHFStatus.getSelectedIndex() == 1) {
					// Offset files have no row limit.
					if (k_vhf_evez > 0) {
						dtm.addRow();
						setSelectedRow(tblFiles, tblFiles.getRowCount() - 1);
						tblFiles.setValueAt(filePath, getSelectedRow(tblFiles),
								getColumnIndex("paket_fayllari", columnsName));
						setRowNumber();
					} else {
						showMessage("Seçdiyiniz fayl 'Əvəzləşdirmə' faylı deyil.");
					}
				}
			}				
		}
		else if (cmd.equals(CMD_DEL_FILE)) {
			// Deletes the selected row if there is one, then renumbers the rest.
			if (tblFiles.getSelectedRow() > -1) {
				dtm.deleteRow(tblFiles.getSelectedRow());
			}
			setRowNumber();
			}
		else if (cmd.equals(CMD_PAKETLE)) {
			// A package needs at least one file, and each path must still exist on disk.
			if (tblFiles.getRowCount() == 0) {
				showMessage("Ən azı bir fayl əlavə edilməlidir");
				return;
			}
			else {
				if (!allFilesExists()) {
					return;
				}
				// The button is disabled from here. The finally block re-enables it on every path,
				// including the early returns inside try.
				ArrayList list = makeList();
				((JButton)e.getSource()).setEnabled(false);
				try {
					String currentDir = ".";
					if (cbVHFStatus.getSelectedIndex() == 0) {
						currentDir = MDIVHF.fakturalarDir + File.separator + "paketler";
					}
					else {
						currentDir = MDIVHF.evezleshdirmelerDir + File.separator + "paketler";
					}
					// Default name is "paket_" followed by today's yyyyMMdd, offered in the type's
					// "paketler" subfolder.
					String tmpPaketName = "paket_" + getDate(new Date());
					String packageFile = MDIVHF.getApp().executeSaveDialog("", "", tmpPaketName, currentDir, ".zip");
					// An empty result from the save dialog means the user cancelled.
					if (packageFile.equals("")) {
						return;
					}
					if (!packageFile.endsWith(".zip")) {
						packageFile += ".zip";
					}
					if (packageFile.equals("")) {
						return;
					}
					// Any exception from building the package reaches the catch below and is shown
					// with its message.
					this.paketYarat(packageFile, list);
					// Both branches only differ in the message text and end the command here.
					if(signable == false) {
						showMessage("Paket faylı " + packageFile + " yaradıldı...");
						return;
					}
					else {
						showMessage("Paket faylı " + packageFile + " yaradıldı ...");
					}				
				}
				catch (Exception ex) {
					showMessage("Paket faylı yaradıla bilmədi. Xəta : " + ex.getMessage());
					ex.printStackTrace();
				}
				finally {
					((JButton)e.getSource()).setEnabled(true);
				}				
			}			
		}
		else if (cmd.equals(CMD_IMZALA)) {
			// Kept outside try so finally can stop the client if it was created.
			MisClient client = null;
			((JButton)e.getSource()).setEnabled(false);
			try {
		    	String currentDir = ".";
	    		// The chooser always opens in the invoice packages folder, whatever type is
	    		// selected.
	    		currentDir = MDIVHF.fakturalarDir + File.separator + "paketler";
				JFileChooser fc = new JFileChooser();
				fc.setCurrentDirectory(new File(currentDir));
				fc.setFileFilter(new FileFilter() {
					public boolean accept(File f) {
						if (f.getName().toLowerCase().endsWith(".zip") || (f.isDirectory())) {
							return true;
						} else {
							return false;
						}
					}
	
					public String getDescription() {
						return "Paket Faylları (*.zip)";
					}
				});
				if (fc == null) {
					return;
				}
				fc.setMultiSelectionEnabled(true);
				int r = fc.showOpenDialog(MDIVHF.getApp().getMainWnd());
				if (fc.getSelectedFile() == null || r != JFileChooser.APPROVE_OPTION) {
					return;
				}
				// Only getSelectedFile is used, so with several files chosen just that one is
				// signed.
				File ff = fc.getSelectedFile();
				String packageFile = fc.getSelectedFile().getPath();
				if (packageFile.equals("")) {
					return;
				}
				if (!packageFile.endsWith(".zip")) {
					packageFile += ".zip";
				}
				if (packageFile.equals("")) {
					return;
				}
				// For Əvəzləşdirmə nothing is signed; the user only sees a message.
				if(signable == false) {
					showMessage("Paket faylı " + packageFile + " yaradıldı...");
					return;
				}
				else {
			        System.setProperty("ee.cyber.asanimza.toolkit.sslEnabled", "true");
			        // The client must be started and the configuration loaded before signPaketFile
			        // makes any service call.
			        client = new DefaultMisClient(MIS_SERVICE_URL, TRUSTSTORE_FILENAME, PASSWORD, 500);
		            client.start();
		            MisServices.initConf(CONF_FILE);
		            
		            String xmlStr = VHFUtil.getVHFXmlFromPaket("file:///" + ff.getPath()).get("xmlSt").toString();
		            // the files of a package follow one another: every file's seller is read, each must match the certificate
		            String[] xmls = xmlStr.split("(?<=</root>)\\s*");
		            // One VOEN per XML piece, in package order. A piece with no seller text yields
		            // "".
		            String[] voens = new String[xmls.length];
		            for (int i = 0; i < xmls.length; i++)
		            	voens[i] = VHFPaketleDlg.getVoenFromXmlStr(xmls[i]);
		            
		            // Signing starts only when every piece has a seller VOEN. A true result means
		            // the .adoc file was written.
		            if(!Arrays.asList(voens).contains("")) {
						if (this.signPaketFile(this, client, packageFile, voens))
						showMessage("Paket faylı " + packageFile + "  imzalandı...");
		            }
		            else {
		            	showMessage("VÖEN məlumatı düzgün deyil...");
		            }
				}				
			}
			catch (Exception ex) {
				// Exceptions from the service, including the timeout and failed statuses from
				// signPaketFile, are shown here.
				showMessage("Paket faylı yaradıla bilmədi. Xəta : " + ex.getMessage());
				ex.printStackTrace();
			}
			finally {
				((JButton)e.getSource()).setEnabled(true);
		        // Stops the client on every path once it exists. An error while stopping is
		        // printed, not shown.
		        if (client != null) {
		            try {
		                client.stop();
		            } catch (Exception ignore) {
		            	ignore.printStackTrace();
		            }
		        }
			}
		}
	}
}
