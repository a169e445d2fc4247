/*
 * Child window for one open UI document: a split pane with a content tree and a resizable
 * structure panel on the left, and Design and Script Source tabs on the right. initialUpdate wraps
 * the document in a file object and hands its model to all four views through setModel. Activation
 * and closing events, routed through an adapter, point the browser's inspector at the right model,
 * and closing also releases the views. Undo, redo and the menu state come from the document
 * model's undo manager.
 */
package com.cs.uid.designer;

import com.cs.ui.ResizablePanel;
import com.cs.ui.mdi.Document;
import com.cs.ui.mdi.MDIChildWnd;
import com.cs.uid.designer.interfaces.UIBrowser;
import com.cs.uid.designer.interfaces.UIFile;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.undo.UndoRedoManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.event.InternalFrameEvent;

public class CF extends MDIChildWnd
{
	UIFile_Impl file;
	BorderLayout borderLayout1 = new BorderLayout();
	JSplitPane splitMain = new JSplitPane();
	JScrollPane spDesignPanel = new JScrollPane();
	ContentView contentTree = new ContentView();
	DesignerPanel designPanel = new DesignerPanel();
	SourceEditorPanel sourceEditor = new SourceEditorPanel();
	JTabbedPane tabDesignSource = new JTabbedPane();
	StructurePanel structurePanel = new StructurePanel();
	JPanel panelContentStructure = new JPanel();
	ResizablePanel resizableStructurePanel = new ResizablePanel(ResizablePanel.SOUTH);
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	Border border1;

	public CF()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// These links are made outside the try, so they still happen even if layout setup threw
		// and only printed its trace.
		contentTree.setDp(designPanel);
		structurePanel.setCF(this);
	}
	private void jbInit() throws Exception{
	border1 = BorderFactory.createEmptyBorder(6,0,0,0);
    this.setPreferredSize(new Dimension(500, 500));
    this.setMinimumSize(new Dimension(400, 400));
    this.getContentPane().setBackground(Color.lightGray);
    this.addInternalFrameListener(new CF_this_internalFrameAdapter(this));
    this.setDefaultCloseOperation(EXIT_ON_CLOSE);
    this.getContentPane().setLayout(borderLayout1);
    splitMain.setDividerSize(6);
    splitMain.setOneTouchExpandable(true);
    tabDesignSource.setTabPlacement(JTabbedPane.BOTTOM);
    structurePanel.setPreferredSize(new Dimension(263, 120));
    contentTree.setMinimumSize(new Dimension(70, 120));
    contentTree.setPreferredSize(new Dimension(104, 400));
    borderLayout2.setHgap(20);
    borderLayout2.setVgap(20);
    resizableStructurePanel.setLayout(borderLayout2);
    panelContentStructure.setLayout(borderLayout3);
    resizableStructurePanel.setBorder(border1);
    splitMain.add(panelContentStructure, JSplitPane.LEFT);
    tabDesignSource.addTab("Design", spDesignPanel);
    tabDesignSource.addTab("Script Source", sourceEditor);
    spDesignPanel.getViewport().add(designPanel, null);
    panelContentStructure.add(contentTree, BorderLayout.CENTER);
    panelContentStructure.add(resizableStructurePanel, BorderLayout.SOUTH);
    resizableStructurePanel.add(structurePanel, BorderLayout.CENTER);
	this.getContentPane().add(splitMain, BorderLayout.CENTER);
    splitMain.add(tabDesignSource, JSplitPane.RIGHT);
	splitMain.setDividerLocation(200);
	resizableStructurePanel.setPreferredSize(new Dimension(200,180));
	resizableStructurePanel.setMinimumSize(new Dimension(200,180));
	}
	

	public UIFile getFile()
	{
		return file;
	}

	
	void closed()
	{
		// The model is cleared from the views before they are nulled, since setModel dereferences
		// every view and would fail afterwards.
		setModel(null);
		file = null;
		contentTree = null;
		designPanel = null;
		sourceEditor = null;
		structurePanel = null;
	}

	
	public void initialUpdate(Document doc)
	{
		DesignerDoc ddoc = (DesignerDoc)doc;
		file = new UIFile_Impl(ddoc);
		super.initialUpdate(ddoc);
		setModel(ddoc.model);
		try
		{
			// setMaximum can be vetoed; the failure is only printed and the window keeps its
			// current size.
			setMaximum(true);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	
	void setModel(UIModel_Impl model)
	{
		designPanel.setModel(model);
		contentTree.setModel(model);
		sourceEditor.setModel(model);
		structurePanel.setModel(model);
	}

	void thisF_internalFrameActivated(InternalFrameEvent e)
	{
		UIBrowser b = UIBrowserHelper.getBrowser();
		// A frame whose file was already released leaves the inspector unchanged.
		if (file != null)
			b.getInspector().setModel(file.getModel());
	}

	void thisF_internalFrameClosed(InternalFrameEvent e)
	{
		// After this window's views are released, the inspector follows whichever file the browser
		// now reports as active, or is emptied when there is none.
		closed();
		
		
		UIBrowser b = UIBrowserHelper.getBrowser();
		if (b.getActiveFile() != null)
			b.getInspector().setModel(b.getActiveFile().getModel());
		else
			b.getInspector().setModel(null);
	}


	
	public void editHandler(UIModelNode part, String event)
	{
		// Editing a handler switches to the source tab and gives it focus before the editor
		// positions on the handler.
		tabDesignSource.setSelectedComponent(sourceEditor);
		sourceEditor.requestFocus();
		sourceEditor.editHandler(part, event);
	}

	
	public void editFunction(String name)
	{
		tabDesignSource.setSelectedComponent(sourceEditor);
		sourceEditor.requestFocus();
		sourceEditor.editFunction(name);
	}

	public void selectFunction(String name)
	{
		// Unlike the edit methods, selecting a function changes the tab without moving focus.
		tabDesignSource.setSelectedComponent(sourceEditor);
		sourceEditor.selectFunction(name);

	}


	void handleUndo()
	{
		((DesignerDoc)this.doc).model.undoManager.undo();
	}

	
	void handleRedo()
	{
		((DesignerDoc)this.doc).model.undoManager.redo();
	}

	
	public void doUpdateUI()
	{
		// Refreshes the main frame's Undo and Redo menu items from this document's undo manager.
		DesignerDoc doc = (DesignerDoc)this.doc;
		MF mf = MF.getInstance();
		UndoRedoManager undoManager = doc.model.undoManager;

		mf.cmiUndo.setEnabled(undoManager.isUndoable());
		mf.cmiRedo.setEnabled(undoManager.isRedoable());

		// A label gets the short description appended only when the action is available and a
		// description exists, e.g. "Undo Move"; otherwise it falls back to the bare word.
		if (undoManager.isUndoable() && undoManager.getShortUndoDescription() != null)
			mf.cmiUndo.setText("Undo " + undoManager.getShortUndoDescription());
		else
			mf.cmiUndo.setText("Undo");

		if (undoManager.isRedoable() && undoManager.getShortRedoDescription() != null)
			mf.cmiRedo.setText("Redo " + undoManager.getShortRedoDescription());
		else
			mf.cmiRedo.setText("Redo");
	}

}
