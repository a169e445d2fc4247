/*
 * Carries dialog settings and chosen name to the file prompt.
 */
package com.cs.ui.mdi;

class FileNamePromptInfo
{
	boolean bOpen = true;
	boolean bSaveAs = false;
 	String name = "";
 	DocTemplate dt;
};
