/*
 * Edit format driven by a character mask: setMask parses the mask text into MaskData using shared
 * macros, and installFormat gives the edit a MaskDocument built from that data. Text, emptiness
 * and fullness are then read from the document, and cell values are shown through MaskData.format.
 * The text form is "MASKED," followed by the mask.
 */
package com.cs.ui.formattedEdit.editFormat;

import com.cs.ui.formattedEdit.FormattedEdit;
import com.cs.ui.formattedEdit.maskField.MaskData;
import com.cs.ui.formattedEdit.maskField.MaskDocument;
import com.cs.ui.formattedEdit.maskField.MaskMacros;

import java.util.StringTokenizer;

import javax.swing.SwingConstants;

public class MaskEditFormat extends EditFormat {
	/**
	 * Shared by every instance and filled once when the class loads, before any mask is parsed.
	 */
	static MaskMacros macros=new MaskMacros();
	static
	{
		macros.addMacro('9',"[0-9]",'#');
		macros.addMacro('A',"[a-zA-Z]",'_');
	}

	String mask="";
	/**
	 * Null until setMask runs; both load and MaskEditFormatPanel.getEditFormat call it.
	 */
	MaskData md;


	public MaskEditFormat() {
	}


	public void load(StringTokenizer st)
	{
		String mask=st.nextToken();
		// toString writes an empty mask as a single space, because StringTokenizer would otherwise
		// yield no token; here that space is turned back into "".
		setMask(mask.equals(" ")?"":mask);
	}

	public String toString()
	{
		return EditFormat.FORMAT_MASKED+","+(mask.length()==0?" ":mask);
	}

	public String getEditFormatName()
	{
		return EditFormat.FORMAT_MASKED;
	}


	public boolean equals(Object o) {
		if (o == this) {
		  return true;
		}
		if (!(o instanceof MaskEditFormat)) {
		  return false;
		}
		MaskEditFormat mef = (MaskEditFormat) o;
		return mask.equals(mef.mask);
  	}


	/**
	 * Each call builds a new document from md. The edit registers as a document listener before
	 * the document is set, and then the text is cleared.
	 */
	public void installFormat(FormattedEdit fe)
	{
		fe.setHorizontalAlignment(SwingConstants.LEFT);
		MaskDocument doc=new MaskDocument(md);
		doc.addDocumentListener(fe);
		fe.addFocusListener(fe);
		fe.addKeyListener(fe);
		fe.setDocument(doc);
		fe.setText("");
	}

	/**
	 * Valid and filled both mean that the document's data is non-empty.
	 */
	public boolean isValid(FormattedEdit fe)
	{
		String text=getText(fe);
		if(text.length()==0)
		  return false;
		else return true;
	}

	/**
	 * Asks the document directly rather than going through getText.
	 */
	public boolean isEmpty(FormattedEdit fe)
	{
		MaskDocument doc=(MaskDocument)fe.getDocument();
		return doc.isEmpty();
	}

	public boolean isFilled(FormattedEdit fe)
	{
		String text=getText(fe);
		if(text.length()==0)
		  return false;
		else return true;
	}

	public String getText(FormattedEdit fe)
	{
		MaskDocument doc=(MaskDocument)fe.getDocument();
		return doc.getData();
	}

  /**
   * Returns an empty string for a null value
   */
	public Object formatCellValue(Object value) {
		if (value == null) {
			return "";
		}

		return md.format(value.toString());
	}

  public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
		md=MaskData.parseMask(macros,mask);

	}
}
