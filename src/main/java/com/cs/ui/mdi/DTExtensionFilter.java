/*
 * File-chooser filter that shows every directory and the files whose last extension, lower-cased,
 * equals the stored extension.
 */
package com.cs.ui.mdi;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DTExtensionFilter extends FileFilter
{
   String extension = null;
   String description = null;

   public DTExtensionFilter(DocType dt)
   {
      this(dt.extension, dt.filter_description);
   }

   public DTExtensionFilter(String ext, String desc)
   {
      extension = ext;
      description = desc;
   }

   public static String getExtension(File f)
   {
      String name = f.getName();
      int i = name.lastIndexOf('.');
      if(i < 0)
         return null;
      // Example: "Report.XML" gives "xml"; a name without a dot gives null, which never matches.
      return name.substring(i + 1).toLowerCase();
   }

   public boolean accept(File f)
   {
      if(f.isDirectory())
         return true;
      // The stored extension is compared exactly as given, so it must be lower-case and have no
      // dot to match.
      return extension != null && extension.equals(getExtension(f));
   }

   public String getDescription()
   {
      return description;
   }
}
