/*
 * Modal dialog that collects declaration XML file paths into a two-column table and generates a
 * barcode PDF for one of them. The table starts with the application's recent-file list and grows
 * through a multi-select file chooser, and the number column is rewritten after every insertion.
 * The parallel static column arrays drive both column lookup and the header, width, alignment and
 * resize setup. Printing reads the path from the selected row, checks that the file exists and
 * that the JVM language is Russian or English, then calls the PDF routines and reports the output
 * path or the error.
 */
package com.cs.ui.mdi;

import az.com.cybernet.avis.ebyn.bdp.UtilElave;
import az.com.cybernet.avis.ebyn.bdp.barcode.PreparePdf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class DlgPrint extends JDialog {
	/**
	 * Table model shared by the add handler and initMruList; rows are appended with addRow and
	 * then filled in through the table.
	 */
	FilesListTableModelA dtm;
	JTable tblFiles;
	
	 
	static int left = SwingConstants.LEFT;
	static int right = SwingConstants.RIGHT;
	static int center = SwingConstants.CENTER;
	
	/**
	 * Internal column keys. Index i here matches index i in columnsTitle, columnsWidth,
	 * columnsAlign and columnsResize, so all five arrays must keep the same length and order.
	 */
	static String [] columnsName = new String[]  {		
			"no",
			"fayl_adi"
		};
	
	static String [] columnsTitle = new String[]  {		
			"N-si",
			"Fayl adı"
	  };
	
	/**
	 * Preferred pixel widths; with auto-resize off they add up to 780 inside the 800-pixel-wide
	 * dialog.
	 */
	static int [] columnsWidth = new int[] {
			80,
			700			
	};
	
	static int [] columnsAlign = new int[] {
			right,
			left
			
		};	
	
	static boolean [] columnsResize = new boolean [] {
			true,
			true
	};		
	
	/**
	 * Because the dialog is modal, setVisible blocks here until it is closed, so the panel must be
	 * built before that call. The location uses only the parent's width and height: a 1200x900
	 * parent gives (200, 200).
	 */
	public DlgPrint(Frame parent){
		super(parent);
		this.setTitle("Bəyannamə fayllarının çapı");
		this.setSize(800, 500);
		
		this.setLocation(parent.getWidth()/2 - getWidth()/2, parent.getHeight()/2-getHeight()/2);
		this.setModal(true);
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		setResizable(false);
		getContentPane().add(getMainPanel());		
				
		setVisible(true);
	}
	
	public JPanel getMainPanel() {
		
		JPanel res = new JPanel();
        res.setLayout(new BorderLayout());


        // North
        JPanel panelTop = new JPanel();        
        panelTop.setLayout(new BoxLayout(panelTop, BoxLayout.X_AXIS));
        
        // Center
        JPanel panelCenter = new JPanel();
        panelCenter.setBorder(BorderFactory.createTitledBorder(""));
        panelCenter.setLayout(new BorderLayout());
        
        // Center, top
        JPanel panelCenterTop = new JPanel();
        panelCenterTop.setLayout(new BoxLayout(panelCenterTop, BoxLayout.X_AXIS));               
        
        JButton btnAddFile = new JButton("Əlavə et...");
        btnAddFile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				JFileChooser fc = new JFileChooser();
				String currentDir = ".";
		
			
				// The chooser starts in the beyannameler folder under the application directory.
				currentDir = MDIApp.ebynDir + (File.separator + "beyannameler");
				
				fc.setCurrentDirectory(new File(currentDir));
				
				
				fc.setFileFilter(new FileFilter(){
					// Keeps directories visible so the user can navigate, and shows only files
					// whose lower-cased name ends in .xml.
					public boolean accept(File f) {
						if((!f.getName().toLowerCase().endsWith(".xml"))&&
								(!f.isDirectory())) return false;
						return true;
					}
					public String getDescription() {
						return "Bəyannamə Faylları (*.xml)";
					}		
				});
				
				if ( fc == null )return;
				
				fc.setMultiSelectionEnabled(true);
				
				int r =  fc.showOpenDialog(MDIApp.getMainWnd());
				
				if(fc.getSelectedFile() != null && r == JFileChooser.APPROVE_OPTION){
					File [] files =  fc.getSelectedFiles();
					
					for(int i = 0; i < files.length; i++){						
						String filePath = files[i].getPath();
						// Each path gets a new last row. That row is selected first because
						// setValueAt writes into the selected row, and then every row number is
						// rewritten.
						dtm.addRow();
						setSelectedRow(tblFiles, tblFiles.getRowCount()-1);
						tblFiles.setValueAt(filePath, getSelectedRow(tblFiles), getColumnIndex("fayl_adi", columnsName));
						setRowNumber();
					}					
				}
			}
        });
        
        panelCenterTop.add(btnAddFile);
               
        // Center, file table
        JPanel panelCenterCenter = new JPanel();
        panelCenterCenter.setLayout(new GridLayout(1, 1));               
        
        JScrollPane scPane = new JScrollPane();
        
        Vector data = new Vector();
        // The model starts empty; initMruList fills it before the column setup below.
        dtm = new FilesListTableModelA(data, DlgPrint.columnsName);
        
        tblFiles = new JTable(dtm);         
        
        // Must run after tblFiles exists, since it writes its values through the table.
        initMruList();
 
        setDefaultTableConfiguration(tblFiles);
        setConfigurationTableColumn(tblFiles, columnsName, columnsTitle, columnsWidth, columnsAlign, columnsResize);

        
        scPane.setAutoscrolls(true);
        scPane.setViewportView(tblFiles); 
                
        panelCenterCenter.add(scPane);
 
        
        panelCenter.add(panelCenterTop, BorderLayout.NORTH);
        panelCenter.add(panelCenterCenter, BorderLayout.CENTER);
        
        // South
        JPanel panelBottom = new JPanel();
        panelBottom.setPreferredSize(new Dimension(100, 40));                
        panelBottom.setBorder(BorderFactory.createTitledBorder(""));
        panelBottom.setLayout(new BoxLayout(panelBottom, BoxLayout.X_AXIS));
        
        JButton btnPrint = new JButton("Çap et...");                
        
        btnPrint.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				if(tblFiles.getRowCount() == 0){
					showMessage("Ən azı bir fayl əlavə edilməlidir");
					return;
				}
				
				try {
					// Printing is allowed only when the JVM's user.language is ru or en; any other
					// value shows a message and stops.
					final String  userLang = System.getProperty("user.language").toString().toLowerCase();
					String msg = "";

					if ((userLang.equals("ru") || (userLang.equals("en"))))
					{
						// Only the selected row is printed; with no selection the click does
						// nothing.
						int selectedRow = tblFiles.getSelectedRow();
						
						if(selectedRow < 0)
							return; 
						
						try {
							 // Column 1 is the file name column.
							 String xmlFileName = (String)tblFiles.getValueAt(selectedRow, 1);
							 
							 if((new File(xmlFileName)).exists()){
								 UtilElave.displayPDF_BC(xmlFileName);								 							 
								 
								// An empty path resolves to the process working directory, which
								// is where the reported beyannameBC.pdf is expected.
								String usrHomeDir = (new File("")).getAbsolutePath();
								long symboligy = 1024;
								int devideSize = 180;
								PreparePdf.preparePDF(xmlFileName, usrHomeDir, symboligy, devideSize);
								showMessage(usrHomeDir + File.separator + "beyannameBC.pdf");
							
							}else{
								showMessage("Fayl mövcut deyil!");
							}							
							
						} catch (Exception ex) {
							msg = ex.getMessage();
							// An error that names the output PDF gets a separate message asking
							// the user to close that file; any other error shows its own message.
							if(msg.indexOf("beyannameBC.pdf")>-1){
								showMessage(" Bəyannamənin Pdf formatlı çap faylını bağlayın! \n " + msg);
							}else
								showMessage("Xəta: " + msg);
						}
					}
					else
					{
						showMessage("'Standart və formatlar' bölməsində"
								+ "ki yazı formatı düzgün deyil! \n '"
								+ "İngilis' və ya 'Rus' dillərindən biri seçilməlidir!");
						return;
					}
				} 
				catch (Exception ex) {
					showMessage("Xəta : " + ex.getMessage());
					
					ex.printStackTrace();
				}
				
			}
        });       
        panelBottom.add(btnPrint);        
        
        res.add(panelTop, BorderLayout.NORTH);
        res.add(panelCenter, BorderLayout.CENTER);
        res.add(panelBottom, BorderLayout.SOUTH);

        return res;
	}

	/**
	 * Adds one row per recent-file entry, using the same select-then-write steps as the add
	 * button.
	 */
	public void initMruList() {
		ArrayList lst = MDIApp.getApp().getMRUList();
		
		for(int i = 0; i < lst.size(); i++){
			
			dtm.addRow();
			setSelectedRow(tblFiles, tblFiles.getRowCount()-1);
			tblFiles.setValueAt(lst.get(i), getSelectedRow(tblFiles), getColumnIndex("fayl_adi", columnsName));
			setRowNumber();		
		}
	}
	
	/**
	 * Renumbers every row from 1 as strings, so the numbers stay contiguous after any insertion;
	 * each call walks the whole table.
	 */
	public void setRowNumber(){
		for(int i = 0; i < tblFiles.getRowCount(); i++){
			tblFiles.setValueAt(String.valueOf(i+1), i, getColumnIndex("no", columnsName));			
		}		
	}
	
	/**
	 * Returns an empty array when the file is missing or reading fails. The buffer size comes from
	 * available(), which is read once before readFully.
	 */
	public byte[] fileToByte(String fileName){
		
        byte[] fileBytes = new byte[0];
        try {
            File f = new File(fileName);
            if (f.exists()) {
                DataInputStream dis =
                        new DataInputStream(new FileInputStream(f));
                fileBytes = new byte[dis.available()];
                dis.readFully(fileBytes);
                dis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileBytes;
    }
	
	/**
	 * Selects the row through column 0 without toggling or extending, so it replaces any earlier
	 * selection.
	 */
	public void setSelectedRow(JTable t, int selectedRow){
		t.changeSelection(selectedRow, 0, false, false);
	}
	public int getSelectedRow(JTable t){
		return t.getSelectedRow();
	}	
	
	public void showMessage(String msg){
		JOptionPane.showMessageDialog(MDIApp.getMainWnd(), msg, "Diqqət!",
		JOptionPane.INFORMATION_MESSAGE);	
	}
	
	
	public void showMessage(String title, String msg){
		JOptionPane.showMessageDialog(MDIApp.getMainWnd(), msg, title,
		JOptionPane.INFORMATION_MESSAGE);	
	}
	
	/**
	 * Stops at the first missing path: it reports that path, selects its row and returns false. An
	 * empty table returns true.
	 */
	public boolean allFilesExists(){
		int rc = tblFiles.getRowCount();	
		for(int i = 0; i < rc; i++){
			String name = String.valueOf( tblFiles.getValueAt(i, getColumnIndex("fayl_adi", columnsName)));	
			File file = new File(name);
			if(!file.exists()) {
				showMessage(name + " faylı mövcut deyil.");
				setSelectedRow(tblFiles, i);
				return false;
			}
		}
		return true;
	}
	
	public ArrayList makeList(){
		ArrayList list = new ArrayList();
		int rc = tblFiles.getRowCount();	
		for(int i = 0; i < rc; i++){
			// String.valueOf turns a null cell into the text "null".
			String name = String.valueOf( tblFiles.getValueAt(i, getColumnIndex("fayl_adi", columnsName)));				
			list.add(name);
		}
		
		return list;
	}
	
	/**
	 * The pattern holds only year, month and day, so resetting the hour, minute and second does
	 * not change the result.
	 */
	public String getDate(Date date)
	{        
	       SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd");
	       Calendar caVerifyValue = Calendar.getInstance();
	       caVerifyValue.setTime(date);	       
	       caVerifyValue.set(Calendar.HOUR,   0);
	       caVerifyValue.set(Calendar.MINUTE, 0);
	       caVerifyValue.set(Calendar.SECOND, 0);	     
	       date = caVerifyValue.getTime();
	       return formatter.format(date);	     
	}
	
	/**
	 * For each name, looks up its index in the same array, so the column at that position gets the
	 * matching title, resize flag, preferred width and alignment.
	 */
	public static void setConfigurationTableColumn(JTable table, String [] columnsNameArray, String [] columnsTitleArray,
			int [] columnsWidthArray, int[] columnsAlignArray, boolean [] columnsResizeArray) {
        
        DefaultTableCellRenderer renderer;
        
        TableColumnModel tcm = table.getColumnModel();
                   
        for(int i = 0; i < columnsNameArray.length; i++) {
            int colIndex = getColumnIndex(columnsNameArray[i], columnsNameArray);
             
            tcm.getColumn(colIndex).setHeaderValue(columnsTitleArray[i]);
            tcm.getColumn(colIndex).setResizable(columnsResizeArray[i]);
            tcm.getColumn(colIndex).setPreferredWidth(columnsWidthArray[i]); 
              
            // Each column gets its own renderer, so the alignments stay independent.
            renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(columnsAlignArray[i]); 
            tcm.getColumn(colIndex).setCellRenderer(renderer);             
        }        
    }
    

    public static void setDefaultTableConfiguration(JTable table) {
        table.setRowHeight(22);
        // With auto-resize off the preferred widths are kept, and the scroll pane scrolls sideways
        // when they do not fit.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setSelectionForeground(Color.BLUE);
        table.getTableHeader().setReorderingAllowed(false); 
        
    }    
    
    /**
     * Compares references with ==. This matches the string literals used in this class because
     * equal literals are interned. An unknown name returns -1.
     */
    public static int getColumnIndex(String colName, String [] columnArray) {
        int colIndex = -1;
        for(int i = 0; i < columnArray.length; i++) {
            if(colName == columnArray[i]) {
                colIndex = i;
                break;
            }
        }
        return colIndex;
    }
}
