/*
 * Plain holder of two flags, a name (empty by default) and a DocTemplate.
 */
package com.cs.ui.vhf;

class FileNamePromptInfo
{
	boolean bOpen = true;
	boolean bSaveAs = false;
	String name = "";
	DocTemplate dt;
};
