/*
 * Resource set for the MDI document type, holding the untitled name and a DocType built from the
 * description, extension and file filter description.
 */
package com.cs.uid.renderer.java.mdi;

import com.cs.ui.mdi.DocType;
import com.cs.ui.mdi.MDIResource;

class UIMDIDocRes extends MDIResource {

  public UIMDIDocRes(String untitledName,
                     String documentTypeDesc,
                     String extension,
                     String filterDescription) {
    untitled= untitledName;
    dt=new DocType(documentTypeDesc,extension,filterDescription);
  }
}
