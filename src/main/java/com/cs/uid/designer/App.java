/*
 * Starts the designer: main sets a global font and a look and feel, then runs the MDI application,
 * whose setup registers the XML document template and shows the main frame.
 */
package com.cs.uid.designer;

import com.cs.ui.mdi.DocTemplate;
import com.cs.ui.mdi.DocType;
import com.cs.ui.mdi.MDIApp;
import com.cs.ui.mdi.MDIResource;
import com.cs.uid.renderer.java.runtime.UIRunTime;

import java.awt.Font;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class App extends MDIApp
{
	static public String newComponentClazz = "Bean";
	
	
	public App()
	{
		super("CS UI Designer");
		// Puts the runtime in design mode before the application runs.
		UIRunTime.setDesignTime(true);
	}


	protected boolean initInstance()
	{
		if (!super.initInstance())
			return false;
		MDIResource res = new MDIResource();
		res.dt = new DocType("UID Files", "xml", "CS UID Files (.xml)");
		res.untitled = "NewUI";
		addDocTemplate(new DocTemplate(res, DesignerDoc.class, CF.class));
		
		MF mf = new MF();
		mainWnd = mf;
		mainWnd.setVisible(true);
		mf.jMenuBar1.requestFocus();
		return true;
	}
	
	
	public static void main(String[] args)
	{
		int FONT_STYLE = Font.PLAIN; // 默认为Font.PLAIN Font.BOLD
		Font f;
		f= new Font("Tahoma", FONT_STYLE, 11);
		MDIApp.setGlobalFont(f);
		
		String lafClassName = "com.incors.plaf.kunststoff.KunststoffLookAndFeel";
		// A look-and-feel class name given as the first argument replaces the default; if loading
		// it fails the trace is printed and startup continues.
		if (args.length > 0)
			lafClassName = args[0];
		try
		{
			UIManager.setLookAndFeel((LookAndFeel)Class.forName(lafClassName).newInstance());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		App designerApp1 = new App();
		designerApp1.run();
		System.exit(0);
	}
}
