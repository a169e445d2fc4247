/*
 * Design-time placeholder for an MDI main frame. A PanelWrapper's component carries the size.
 * Location, the child URI and the document-type settings (untitled name, description, extension,
 * file filter text and application name) are kept as plain fields with sample defaults.
 * setDefaultText ignores its argument, so default text never overrides these values.
 */
package com.cs.uid.renderer.java.components;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComponent;

public class  DesignTimeMDIMainFrameWrapper extends ComponentWrapper {
    
    /**
     * Starts empty, while the other string fields start with sample text so a new bean shows
     * readable values before any are set.
     */
    String MDIChildUri = ""; //$NON-NLS-1$
    Point location = new Point(0,0);
    String untitledName = "Sample"; //$NON-NLS-1$    
    String docTypeDescription = "Sample Document"; //$NON-NLS-1$
    String extension = "txt"; //$NON-NLS-1$
    String filterDescription = "Sample Files"; //$NON-NLS-1$
    String applicationName = "Sample Application"; //$NON-NLS-1$
    
    PanelWrapper pw = new PanelWrapper();
    
    public void setSize(Dimension size) {
        ((JComponent)c).setSize(size);
    }
    
   public Dimension getSize() {
        return ((JComponent)c).getSize();
    }    
    
   public void setLocation(Point p) {
       location = p;
   }
   
   public Point getLocation() {
       // Returns a copy of the stored point; setLocation stores the given Point object itself.
       return location.getLocation();
   }    
  
   public void setChildURI(String MDIChildUri) {
       this.MDIChildUri = MDIChildUri;
   }
   public String getChildURI() {
       return MDIChildUri;
   }
   public void setDefaultText(String newText) {
   }
   public void setUntitledName(String s) {
       untitledName = s;
   }
   public String getUntitledName() {
       return untitledName;
   }
   public void setDocTypeDescription(String s) {
       docTypeDescription = s;
   }
   public String getDocTypeDescription() {
       return docTypeDescription;
   }
   public void setExtension(String s) {
       extension = s;
   }
   public String getExtension() {
       return extension;
   }
   public void setFilterDescription(String s) {
       filterDescription = s;
   }
   public String getFilterDescription() {
       return filterDescription;
   }
   public void setApplicationName(String s) {
       applicationName = s;
   }
   public String getApplicationName() {
       return applicationName;
   }
   public DesignTimeMDIMainFrameWrapper() {
        c = pw.getComponent();
    }
    
}
