/*
 * Bundles a default untitled name, a DocType, an icon and a menu bar, read back through
 * package-private getters.
 */
package com.cs.ui.vhf;

import javax.swing.Icon;
import javax.swing.JMenuBar;

public class MDIResource {
	public String untitled = "Untitled";
	public DocType dt = null;
	public Icon icon = null;
	public JMenuBar menubar = null;
	
	Icon getIcon(){return icon;}
	DocType getDocType(){return dt;}
	JMenuBar getMenuBar(){ return menubar;}
	String getNewFileName(){ return untitled;}		
}
