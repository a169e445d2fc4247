package com.cs.ui.mdi;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFileChooser;

public class DocManager 
{

   ArrayList template_list = new ArrayList();

   //**********************************************************************
   // Makes a DTExtensionFilter for each DocType
   void makeExtensionFilters(JFileChooser dlg, DocTemplate dt)
   {
      // With dt null, a filter is added for every template that has a DocType. Otherwise only dt's
      // type is added, and dt.res must then be non-null.
      if(dt == null)
      {
         for(int i=0; i<template_list.size(); i++)
         {
            DocTemplate t = (DocTemplate)template_list.get(i);
            if(t.res != null && t.res.getDocType()!= null)
               dlg.addChoosableFileFilter(new DTExtensionFilter(
                     t.res.getDocType()));
         }
      }
      else
      {
         dlg.addChoosableFileFilter(new DTExtensionFilter(dt.res.getDocType()));
      }
   }

   //**********************************************************************
   // Displays a FileChooser to prompt for a file name
   boolean doPromptFileName(FileNamePromptInfo info)
   {
      JFileChooser dlg = null;
      int ret = 0;

      if(info.bOpen)
      {
         dlg = new JFileChooser(MDIApp.getCurrentDir());
         makeExtensionFilters(dlg, null);
         ret = dlg.showOpenDialog(MDIApp.getMainWnd());
      }
      else
      {
         File currDir = new File(info.name).getParentFile();
         // A bare file name has no parent, so the app's current directory is used instead.
         if(currDir == null)
            currDir = MDIApp.getCurrentDir();
         dlg = new JFileChooser(currDir);
         makeExtensionFilters(dlg, info.dt);
         if(info.bSaveAs)
            dlg.setDialogTitle("Save As");
         else
            dlg.setDialogTitle("Save");
         dlg.setSelectedFile(new File(info.name));

         ret = dlg.showSaveDialog(MDIApp.getMainWnd());
      }

      // The chooser's directory is remembered even when the user cancels.
      MDIApp.setCurrentDir(dlg.getCurrentDirectory());

      if(ret == JFileChooser.APPROVE_OPTION)
      {
         // info.name is overwritten only on approval. On cancel it keeps its previous value.
         info.name = dlg.getSelectedFile().getPath();
         return true;
      }

      return false;
   }

   //**********************************************************************
   // Asks each open document of each doc type to save if it needs to
   boolean saveAllModified()
   {
      // Stops at the first template whose documents refuse to save, so later templates are never
      // asked.
      for (Iterator it=template_list.iterator(); it.hasNext(); )
      {
         DocTemplate dt = (DocTemplate) it.next();
         if(!dt.saveAllModified())
            return false;
      }

      return true;
   }

   //**********************************************************************
   // Closes all open documents of each document type
   void closeAllDocuments()
   {
      for (Iterator it=template_list.iterator(); it.hasNext(); )
      {
         DocTemplate dt = (DocTemplate) it.next();
         dt.closeAllDocuments();
      }
   }

   //**********************************************************************
   // Adds a doc template to the array of doc templates we are managing
   void addDocTemplate(DocTemplate dt)
   {
      template_list.add(dt);
   }

   //**********************************************************************
   // Handles file new by picking template (if there are more than one)
   // and then calling its open function
   void onFileNew()
   {
      DocTemplate dt = null;
      // The type chooser appears only with more than one template. With none, nothing is opened.
      if(template_list.size() > 1)
      {
         NewTypeDialog dlg = new NewTypeDialog(MDIApp.getMainWnd(), 
               template_list);
         dt = (DocTemplate)dlg.selectType();
         dlg = null;
      }
      else if(template_list.size() > 0)
      {
         dt = (DocTemplate)template_list.get(0);
      }

      if(dt != null)
         dt.openDocumentFile(null);
   }

   //**********************************************************************
   // Handles file open by prompting for file name and then opening it
   void onFileOpen()
   {
      FileNamePromptInfo fnpi = new FileNamePromptInfo();
      if(doPromptFileName(fnpi))
      {
         MDIApp.getApp().openDocumentFile(fnpi.name);
      }
   }
   
   //**********************************************************************
   // Calls each template in turn to try and open a document at a given path
   Document openDocumentFile(String name)
   {
      // ask each document template
      DocTemplate bestTemplate = null;
      Document openDocument = null;
      // mi is reused across templates. matchDocType sets mi.match on every call that finds no open
      // document.
      int bestMatch = MatchInfo.noAttempt;
      MatchInfo mi = new MatchInfo();
      for(int i=0; i<template_list.size(); i++)
      {
         DocTemplate t = (DocTemplate)template_list.get(i);
         // A template already holding this path wins at once, and its document is returned instead
         // of opening a second copy.
         if((openDocument = t.matchDocType(name, mi)) != null) // already open
            break;  
         // Strict greater-than means the earlier template keeps a tie. Native extensions beat
         // foreign ones.
         if(mi.match > bestMatch)
         {
            bestMatch = mi.match;
            bestTemplate = t;
         }
      }
      if(openDocument != null)
      {
         if(openDocument.frame != null)
         {
            try 
            {
               // A failure here is only printed, and the existing document is still returned.
               openDocument.frame.setSelected(true);   // bring to top
            } 
            catch(Exception e) 
            {
               e.printStackTrace();
            } 
         }
         return openDocument;
      }

      // no one owns it, find the best template
      if(bestTemplate == null)
         return null;
      return bestTemplate.openDocumentFile(name); 
   }
}
