/*
 * Holds two prompt flags, bOpen starting true and bSaveAs false, plus a name.
 */
package com.cs.uid.designer;

class FileNamePromptInfo
{
	boolean bOpen = true;
	boolean bSaveAs = false;
	String name = "";
	
}
