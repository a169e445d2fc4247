package com.cs.ui.mdi;

import com.cs.ui.lookup.LookupData;
import com.cs.uid.renderer.java.components.ControlWrapper;
import com.cs.uid.renderer.java.components.RadioGroupWrapper;
import com.cs.uid.renderer.java.components.TableColumnWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;
import com.cs.util.XMLUtils;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtil {
	/**
	 * Clears t, then adds one table row for each rowTagName element under tableTagName. Column j
	 * reads child tag tagNames[j], and indexes in columnsToNotLoad are skipped. A missing table or
	 * row list leaves t empty.
	 */
	public static void xml2t(
		Node r,
		TableWrapper t,
		NativeArray columnsToNotLoad,
		NativeArray tagNames,
		String tableTagName,
		String rowTagName) {
		t.clear();

		Node n = XMLUtils.getElementByTagName2(r, tableTagName);

		if (n == null) {
			return;
		}

		NodeList nl = XMLUtils.getElementsByTagName2((Element) n, rowTagName);

		if (nl == null) {
			return;
		}

		// rowIndex lags i when an XML row has none of the loaded tags. For example, if only XML
		// rows 0 and 2 match, they fill table rows 0 and 1.
		int rowIndex = -1;

		for (int i = 0; i < nl.getLength(); i++) {
			Node row = nl.item(i);

			boolean bRowAdded = false;

			for (int j = 0; j < t.getColumnCount(); j++) {
				if (arrayContainsIndex(columnsToNotLoad, j)) {
					continue;
				}
				
				String tagName = getStringArrayElement(tagNames, j);
				Node col = getElement(row, tagName);

				if (col != null) {
					// a table row is added only once some column of it is present
					if (!bRowAdded) {
						t.addRow();
						rowIndex++;
						bRowAdded = true;
					}
					
					Object nodeValue = XMLUtils.getNodeValue(col);

					if (nodeValue != null) {
						TableColumnWrapper tcw = t.getColumn(j);
						if(tcw.getLookupList() != null)
						{
							// With a lookup list, the stored cell is the lookup entry keyed by the
							// text, not the text itself.
							nodeValue = tcw.getLookupList().get(nodeValue.toString());
						}
						
						t.setData(rowIndex, j, nodeValue);
					}
				}
			}
		}
	}
	
	/**
	 * Updates existing rows and never adds or clears any. Each XML row is matched through its
	 * columnToSearch value by findRow. XML rows without a match or a key value are ignored.
	 */
	public static void xml2t(
		Node r,
		TableWrapper t,
		NativeArray columnsToNotLoad,
		NativeArray tagNames,
		String tableTagName,
		String rowTagName,
		String columnToSearch) {

		Node n = XMLUtils.getElementByTagName2(r, tableTagName);

		if (n == null) {
			return;
		}

		NodeList nl = XMLUtils.getElementsByTagName2((Element) n, rowTagName);

		if (nl == null) {
			return;
		}

		for (int i = 0; i < nl.getLength(); i++) {
			Node row = nl.item(i);

			Node keyCol = getElement(row, columnToSearch);

			Object keyNodeValue = XMLUtils.getNodeValue(keyCol);

			if(keyNodeValue == null)
			{
				continue;
			}
			
			int replaceRow = findRow(t, keyNodeValue.toString());
			
			if(replaceRow >= 0)
			{
				// replace the values of the matching row
				for (int j = 0; j < t.getColumnCount(); j++) {
					
					if (arrayContainsIndex(columnsToNotLoad, j)) {
						continue;
					}
					
					String tagName = getStringArrayElement(tagNames, j);
					Node col = getElement(row, tagName);

					if (col != null) {
						
						Object nodeValue = XMLUtils.getNodeValue(col);

						if (nodeValue != null) {
							TableColumnWrapper tcw = t.getColumn(j);
							if(tcw.getLookupList() != null)
							{
								nodeValue = tcw.getLookupList().get(nodeValue.toString());
							}
							
							t.setData(replaceRow, j, nodeValue);
						}
					}
				}

			}
		}

	}
	
	/**
	 * True if any element of arr, converted with JavaScript ToInt32, equals index. For example,
	 * [1, "3"] contains 3. A null arr contains nothing.
	 */
	public static boolean arrayContainsIndex(NativeArray arr, int index) {
		if (arr == null) {

			return false;
		}

		int l = (int) arr.jsGet_length();

		for (int i = 0; i < l; i++) {
			if (ScriptRuntime.toInt32(ScriptRuntime.getElem(arr, i))
				== index) {
				return true;
			}
		}

		return false;
	}

	public static int getIntArrayElement(NativeArray arr, int index) {
		return ScriptRuntime.toInt32(ScriptRuntime.getElem(arr, index));
	}

	public static String getStringArrayElement(NativeArray arr, int index) {
		return ScriptRuntime.toString(ScriptRuntime.getElem(arr, index));
	}
	
    // finds the row whose first column holds lookup data with the given "kod2" value
    private static int findRow(TableWrapper table, String key)
    {
        LookupData kod = null;
        for (int s = 0; s < table.getRowCount(); s++) {
            kod = (LookupData) table.getData(s, 0);
            if (kod != null) {
                // The first matching row wins. A non-null cell in column 0 that is not LookupData
                // fails the cast.
                if (kod.get("kod2").equals(key))
                {
                    return s;
                }
            }
        }
        return -1;
    }

	/**
	 * A row has data if any column outside columnsToNotExpectSaveData holds a non-empty value. For
	 * LookupData with a lookup list, the lookup list's key property is tested, the same as t2xml
	 * writes it.
	 */
	private static boolean isThereDataInRow(
		TableWrapper t,
		int row,
		NativeArray columnsToNotExpectSaveData) {
		for (int i = 0; i < t.getColumnCount(); i++) {
			Object o = t.getData(row, i);

			String v = null;

			if ((columnsToNotExpectSaveData != null)
				&& (arrayContainsIndex(columnsToNotExpectSaveData, i) == true)) {
			} else {
				if (o != null) {
					v = o.toString();

					TableColumnWrapper tcw = t.getColumn(i);
					if ((o instanceof LookupData)
						&& (tcw.getLookupList() != null)) {
						LookupData ld = (LookupData) o;
						v = ld.get(tcw.getLookupList().getKeyPropertyName());
					}

					if ((v != null) && !v.equals("")) {
						return true;
					}
				}
			}
		}

		return false;
	}
	
	/**
	 * Writes only rows that isThereDataInRow accepts. The columns ignored for that test are
	 * separate from those left unsaved. Returns "" when no row qualifies.
	 */
	public static String t2xml(
			String indent,
			TableWrapper t,
			NativeArray columnsToNotSave,
			NativeArray tagNames,
			String tableTagName,
			String rowTagName,
			NativeArray columnsToNotExpectSaveData) {
			int rc = t.getRowCount();
			int cc = t.getColumnCount();

			StringBuffer tableTag = new StringBuffer();
			// Rows go into a separate buffer, so the opening table tag can be dropped if nothing
			// is written.
			StringBuffer sb = new StringBuffer();
			
			tableTag.append(indent);
			tableTag.append("<");
			tableTag.append(tableTagName);
			tableTag.append(">\n");

			for (int i = 0; i < rc; i++)
			{
				boolean rowContainsData = false;
				
				rowContainsData = isThereDataInRow(t, i, columnsToNotExpectSaveData);
				
				if(rowContainsData)
				{
					sb.append(indent);
					sb.append("\t<");
					sb.append(rowTagName);
					sb.append(">\n");
					
					for (int j = 0; j < cc; j++) {
						if ((columnsToNotSave != null)
							&& (arrayContainsIndex(columnsToNotSave, j) == true)) {
							continue;
						}
	
						String tagName = getStringArrayElement(tagNames, j);
	
						Object o = t.getData(i, j);
	
						String v = null;
	
						if (o != null) {
							v = o.toString();
	
							TableColumnWrapper tcw = t.getColumn(j);
							if ((o instanceof LookupData)
								&& (tcw.getLookupList() != null)) {
								LookupData ld = (LookupData) o;
								v =
									ld.get(tcw.getLookupList().getKeyPropertyName());
							}		
						}
	
						if ((v != null) && !v.equals("")) {
							sb.append(indent);
							sb.append("\t\t<");
							sb.append(tagName);
							sb.append(">");
							v = mapEntities(v);
							sb.append(v);
							sb.append("</");
							sb.append(tagName);
							sb.append(">\n");
						}
					}
					
					sb.append(indent);
					sb.append("\t</");
					sb.append(rowTagName);
					sb.append(">\n");
					
				}
			}
			
			// no row with data: the table tag is left out entirely
			if(sb.toString().equals(""))
			{
				return "";
			}

			tableTag.append(sb);
			tableTag.append(indent);
			tableTag.append("</");
			tableTag.append(tableTagName);
			tableTag.append(">\n");

			return tableTag.toString();
	}
	

	/**
	 * Writes every row, including rows with no data, and always writes the table tag. With indent
	 * "" and one cell a=1, the output is "<T>\n\t<R>\n\t\t<a>1</a>\n\t</R>\n</T>\n".
	 */
	public static String t2xml(
		String indent,
		TableWrapper t,
		NativeArray columnsToNotSave,
		NativeArray tagNames,
		String tableTagName,
		String rowTagName) {
		int rc = t.getRowCount();
		int cc = t.getColumnCount();

		StringBuffer sb = new StringBuffer();
		sb.append(indent);
		sb.append("<");
		sb.append(tableTagName);
		sb.append(">\n");

		for (int i = 0; i < rc; i++) {
			sb.append(indent);
			sb.append("\t<");
			sb.append(rowTagName);
			sb.append(">\n");

			for (int j = 0; j < cc; j++) {
				if ((columnsToNotSave != null)
					&& (arrayContainsIndex(columnsToNotSave, j) == true)) {
					continue;
				}

				String tagName = getStringArrayElement(tagNames, j);

				Object o = t.getData(i, j);

				String v = null;

				if (o != null) {
					v = o.toString();

					TableColumnWrapper tcw = t.getColumn(j);
					if ((o instanceof LookupData)
						&& (tcw.getLookupList() != null)) {
						LookupData ld = (LookupData) o;
						v =
							ld.get(tcw.getLookupList().getKeyPropertyName());
					}
				}

				// Null or empty values produce no element, but the enclosing row tag is still
				// written.
				if ((v != null) && !v.equals("")) {
					sb.append(indent);
					sb.append("\t\t<");
					sb.append(tagName);
					sb.append(">");
					v = mapEntities(v);
					sb.append(v);
					sb.append("</");
					sb.append(tagName);
					sb.append(">\n");
				}
			}

			sb.append(indent);
			sb.append("\t</");
			sb.append(rowTagName);
			sb.append(">\n");
		}

		sb.append(indent);
		sb.append("</");
		sb.append(tableTagName);
		sb.append(">\n");

		return sb.toString();
	}



	/**
	 * A RadioGroupWrapper receives the text as "value" and other controls as "text". A missing tag
	 * leaves the control unchanged.
	 */
	public static void xml2f(Node r, ControlWrapper c, String tagName) {
		Node n = XMLUtils.getElementByTagName2(r, tagName);

		if (n != null) {
			String val = XMLUtils.getNodeValue(n);
			
			if(c instanceof RadioGroupWrapper)
			{
				c.setPropertyAsText("value", val);
			}
			else
			{
				c.setPropertyAsText("text", val);
			}
		}
	}

	/**
	 * Mirrors xml2f. The element is always written, even when the value is empty.
	 */
	public static String f2xml(
		String indent,
		ControlWrapper c,
		String tagName) {
		StringBuffer sb = new StringBuffer(60);
		sb.append(indent);
		sb.append("<");
		sb.append(tagName);
		sb.append(">");
		String val = "";
		
		if(c instanceof RadioGroupWrapper)
		{
			val = c.getPropertyAsText("value");
		}
		else
		{
			val = c.getPropertyAsText("text");
		}
		val = mapEntities(val);
		sb.append(val);
		sb.append("</");
		sb.append(tagName);
		sb.append(">\n");

		return sb.toString();
	}

	/**
	 * Searches direct children only, without recursion, and returns the first whose node name
	 * matches.
	 */
	public static Node getElement(Node r, String name) {
		for (Node n = r.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeName().equals(name)) {
				return n;
			}
		}

		return null;
	}

	/**
	 * & must be replaced first, or the & in the later &lt;, &gt; and so on would be escaped again
	 * into &amp;lt;. For example, "a<b&c" becomes "a&lt;b&amp;c".
	 */
	public static String mapEntities(String s) {
		if (s.indexOf("&") != -1) {
			s = replaceStr(s, "&", "&amp;");
		}

		if (s.indexOf("'") != -1) {
			s = replaceStr(s, "'", "&apos;");
		}

		if (s.indexOf("<") != -1) {
			s = replaceStr(s, "<", "&lt;");
		}

		if (s.indexOf(">") != -1) {
			s = replaceStr(s, ">", "&gt;");
		}

		if (s.indexOf("\"") != -1) {
			s = replaceStr(s, "\"", "&quot;");
		}

		return s;
	}

	/**
	 * Replaces every non-overlapping occurrence from left to right. Inserted text is never
	 * rescanned, so newChars may itself contain oldChars.
	 */
	public static String replaceStr(
		String s,
		String oldChars,
		String newChars) {
		int index = s.indexOf(oldChars);

		if (index == -1) {
			return s;
		}

		int l = oldChars.length();

		StringBuffer sb = new StringBuffer(s.length());

		while (index != -1) {
			sb.append(s.substring(0, index));
			sb.append(newChars);
			s = s.substring(index + l);
			index = s.indexOf(oldChars);
		}

		sb.append(s);

		return sb.toString();
	}
}
