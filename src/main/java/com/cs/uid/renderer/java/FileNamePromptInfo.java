/*
 * Holds a file name and open or save-as flags, defaulting to open.
 */
package com.cs.uid.renderer.java;

class FileNamePromptInfo {
  boolean bOpen = true;
  boolean bSaveAs = false;
  String name = "";
}
