/*
 * Copies data between DOM XML and UI table and control wrappers, and writes them back out as
 * indented XML text. Reading goes from the table element to its row elements, then to per-column
 * child elements whose names come from tagNames at the column's index. Columns listed in an
 * exclusion array are skipped in both directions. Lookup-backed columns are translated on the way
 * in through the column's lookup list and written out as the lookup's key property. Output is
 * built by string concatenation, so every value passes through mapEntities before it is appended.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.ui.lookup.LookupData;
import com.cs.uid.renderer.java.components.ControlWrapper;
import com.cs.uid.renderer.java.components.RadioGroupWrapper;
import com.cs.uid.renderer.java.components.TableColumnWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;
import com.cs.util.XMLUtils;

import org.mozilla.javascript.NativeArray;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtil {
	/**
	 * XML parse edib TableWrappera kocurur
	 * 
	 * @param Node
	 *            r
	 * @param TableWrapper
	 *            t
	 * @param NativeArray
	 *            columnsToNotLoad -- TableWrapper daki yuklenilmeyen colonlar
	 * @param NativeArray
	 *            tagNames -- TableWrapper daki column larin uygun gelen(xml de)
	 *            adlari yazildi
	 * @param String
	 *            tableTagName -- table ucun verilmis tag name stringi
	 * @param String
	 *            rowTagName -- row ucun verilmis tag name stringi
	 */
	public static void xml2t(Node r, TableWrapper t, NativeArray columnsToNotLoad, NativeArray tagNames,
			String tableTagName, String rowTagName) {
		// Existing rows are dropped first, so the table ends up holding only what this XML
		// supplies; if the table element or its rows are missing, the table is left empty.
		t.clear();
		Node n = XMLUtils.getElementByTagName2(r, tableTagName);
		if (n == null) {
			return;
		}
		NodeList nl = XMLUtils.getElementsByTagName2((Element) n, rowTagName);
		if (nl == null) {
			return;
		}
		// rowIndex follows the table's own row count, which can lag the XML index i because an XML
		// row with no mapped column element adds no table row. For example, if XML row 0 has none
		// of the tags and row 1 has one, row 1 lands in table row 0.
		int rowIndex = -1;
		for (int i = 0; i < nl.getLength(); i++) {
			Node row = nl.item(i);
			boolean bRowAdded = false;
			for (int j = 0; j < t.getColumnCount(); j++) {
				if (!Util.arrayContainsIndex(columnsToNotLoad, j)) {
					String tagName = Util.getStringArrayElement(tagNames, j);
					// Only direct children of the row element are matched, by exact node name (see
					// getElement).
					Node col = getElement(row, tagName);
					if (col != null) {
						// The table row is created lazily at the first mapped column element
						// found, so an XML row appears only once at least one such element exists.
						if (!bRowAdded) {
							t.addRow();
							rowIndex++;
							bRowAdded = true;
						}
						Object nodeValue = XMLUtils.getNodeValue(col);
						if (nodeValue != null) {
							TableColumnWrapper tcw = t.getColumn(j);
							// For lookup-backed columns the XML text is used as a key, and the
							// cell holds whatever the lookup list returns for it rather than the
							// raw text.
							if (tcw.getLookupList() != null) {
								nodeValue = tcw.getLookupList().get(nodeValue.toString());
							}
							t.setData(rowIndex, j, nodeValue);
						}
					}
				}
			}
		}
	}

	/**
	 * XML-deki setirleri columnToSearch deyerine gore TableWrapper daki
	 * movcud setirlerde tapib yenileyir, yeni setir elave etmir
	 */
	public static void xml2t(final Node r, TableWrapper t, NativeArray columnsToNotLoad, NativeArray tagNames,
			String tableTagName, String rowTagName, String columnToSearch) {
		// Unlike the loading overload, the table is not cleared and no rows are added. Each XML
		// row only overwrites cells of the existing row whose column 0 entry matches its key, and
		// XML rows with no matching table row are ignored.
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
			boolean bRowAdded = false;
			// The key is read from the child named columnToSearch and compared as text with the
			// "kod2" property of column 0 (see findRow).
			Node keyCol = getElement(row, columnToSearch);
			Object keyNodeValue = XMLUtils.getNodeValue(keyCol);
			if (keyNodeValue != null) {
				int replaceRow = findRow(t, keyNodeValue.toString());
				if (replaceRow >= 0) {
					for (int j = 0; j < t.getColumnCount(); j++) {
						if (!Util.arrayContainsIndex(columnsToNotLoad, j)) {
							String tagName = Util.getStringArrayElement(tagNames, j);
							Node col = getElement(row, tagName);
							if (col != null) {
								Object nodeValue = XMLUtils.getNodeValue(col);
								// A null value leaves the existing cell as it was rather than
								// clearing it.
								if (nodeValue != null) {
									TableColumnWrapper tcw = t.getColumn(j);
									if (tcw.getLookupList() != null) {
										nodeValue = tcw.getLookupList().get(nodeValue.toString());
									}
									t.setData(replaceRow, j, nodeValue);
								}
							}
						}
					}
				}
			}
		}
	}

	private static int findRow(TableWrapper table, String key) {
		LookupData kod = null;
		// Scans column 0 only and returns the first row whose LookupData "kod2" equals the key, or
		// -1. Rows with null in column 0 are passed over, and every non-null column 0 value must
		// be a LookupData or the cast fails.
		for (int s = 0; s < table.getRowCount(); s++) {
			kod = (LookupData) table.getData(s, 0);
			if (kod != null && kod.get("kod2").equals(key)) {
				return s;
			}
		}
		return -1;
	}

	/**
	 * Setirin nezere alinan butun sutunlari doludursa true qaytarir
	 */
	private static boolean isRowComplete(TableWrapper t, int row, NativeArray columnsToNotExpectSaveData) {
		// A column counts as filled when its value is neither null nor empty; for a LookupData in
		// a lookup-backed column, its key property is checked instead. The first unfilled
		// considered column returns false, and a null exclusion array means every column is
		// considered. For example, data ["a", ""] with no exclusions gives false.
		for (int i = 0; i < t.getColumnCount(); i++) {
			Object o = t.getData(row, i);
			String v = null;

			if (columnsToNotExpectSaveData == null || !Util.arrayContainsIndex(columnsToNotExpectSaveData, i)) {
				if (o == null) {
					return false;
				}

				v = o.toString();
				TableColumnWrapper tcw = t.getColumn(i);
				if (o instanceof LookupData) {
					if (tcw.getLookupList() != null) {
						LookupData ld = (LookupData) o;
						v = ld.get(tcw.getLookupList().getKeyPropertyName());
					}
				}

				if (v == null) {
					return false;
				} else if (v.equals("")) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Setirin nezere alinan sutunlarindan en azi biri doludursa true qaytarir
	 */
	private static boolean isThereDataInRow(TableWrapper t, int row, NativeArray columnsToNotExpectSaveData) {
		// Mirror image of isRowComplete: returns true at the first considered column with a
		// non-empty value, using the same key-property rule for lookup values, and false when all
		// are null or empty.
		for (int i = 0; i < t.getColumnCount(); i++) {
			Object o = t.getData(row, i);
			String v = null;

			if (columnsToNotExpectSaveData == null || !Util.arrayContainsIndex(columnsToNotExpectSaveData, i)) {
				if (o != null) {
					v = o.toString();
					TableColumnWrapper tcw = t.getColumn(i);
					if (o instanceof LookupData) {
						if (tcw.getLookupList() != null) {
							LookupData ld = (LookupData) o;
							v = ld.get(tcw.getLookupList().getKeyPropertyName());
						}
					}
					if (v == null) {
						continue;
					} else if (v.equals("")) {
						continue;
					}
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * TableWrapper edib xmle kocurur
	 * 
	 * @param String
	 *            indent
	 * @param TableWrapper
	 *            t
	 * @param NativeArray
	 *            columnsToNotSave
	 * @param NativeArray
	 *            tagNames
	 * @param String
	 *            tableTagName
	 * @param String
	 *            rowTagName
	 * @return String
	 */
	public static String t2xml(String indent, TableWrapper t, NativeArray columnsToNotSave, NativeArray tagNames,
			String tableTagName, String rowTagName, NativeArray columnsToNotExpectSaveData) {
		// Rows are built in sb, apart from the opening table tag, so the whole table can be
		// dropped when no row qualifies.
		int rc = t.getRowCount();
		int cc = t.getColumnCount();
		StringBuffer tableTag = new StringBuffer();
		StringBuffer sb = new StringBuffer();
		tableTag.append(indent);
		tableTag.append("<");
		tableTag.append(tableTagName);
		tableTag.append(">\n");
		for (int i = 0; i < rc; i++) {
			boolean rowContainsData = false;
			// A row is written only if some column outside columnsToNotExpectSaveData has data.
			// That array is separate from columnsToNotSave, which chooses the columns written, so
			// a row can pass here yet emit no cell elements.
			rowContainsData = isThereDataInRow(t, i, columnsToNotExpectSaveData);
			if (rowContainsData) {
				sb.append(indent);
				sb.append("\t<");
				sb.append(rowTagName);
				sb.append(">\n");
				for (int j = 0; j < cc; j++) {
					if (columnsToNotSave == null || !Util.arrayContainsIndex(columnsToNotSave, j)) {
						String tagName = Util.getStringArrayElement(tagNames, j);
						Object o = t.getData(i, j);
						String v = null;
						if (o != null) {
							v = o.toString();
							TableColumnWrapper tcw = t.getColumn(j);
							if (o instanceof LookupData) {
								if (tcw.getLookupList() != null) {
									LookupData ld = (LookupData) o;
									v = ld.get(tcw.getLookupList().getKeyPropertyName());
								}
							}
						}
						// Null or empty values produce no element at all rather than an empty one,
						// so xml2t reading this output sees the column as absent.
						if (v != null) {
							if (!v.equals("")) {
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
					}
				}
				sb.append(indent);
				sb.append("\t</");
				sb.append(rowTagName);
				sb.append(">\n");
			}
		}
		// With no qualifying rows the result is the empty string, not an empty table element.
		// Example with indent "", table "T", row "R" and one cell "a<b" under tag "A":
		// "<T>\n\t<R>\n\t\t<A>a&lt;b</A>\n\t</R>\n</T>\n".
		if (sb.toString().equals("")) {
			return "";
		} else {
			tableTag.append(sb);
			tableTag.append(indent);
			tableTag.append("</");
			tableTag.append(tableTagName);
			tableTag.append(">\n");
			return tableTag.toString();
		}
	}

	/**
	 * TableWrapper edib xmle kocurur
	 * 
	 * @param String
	 *            indent
	 * @param TableWrapper
	 *            t
	 * @param NativeArray
	 *            columnsToNotSave
	 * @param NativeArray
	 *            tagNames
	 * @param String
	 *            tableTagName
	 * @param String
	 *            rowTagName
	 * @return String
	 */
	public static String t2xml(String indent, TableWrapper t, NativeArray columnsToNotSave, NativeArray tagNames,
			String tableTagName, String rowTagName) {
		// Unlike the overload with columnsToNotExpectSaveData, every row is written, and a row
		// with no data becomes an empty row element. The table element is always present, so an
		// empty table yields just its opening and closing tags.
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
				if (columnsToNotSave == null || !Util.arrayContainsIndex(columnsToNotSave, j)) {
					String tagName = Util.getStringArrayElement(tagNames, j);
					Object o = t.getData(i, j);
					String v = null;
					if (o != null) {
						v = o.toString();
						TableColumnWrapper tcw = t.getColumn(j);
						if (o instanceof LookupData) {
							if (tcw.getLookupList() != null) {
								LookupData ld = (LookupData) o;
								v = ld.get(tcw.getLookupList().getKeyPropertyName());
							}
						}
					}
					if (v != null) {
						if (!v.equals("")) {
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
	 * Bu method xmldan (xml)_parentNode i gotururb cwrapper a yazir
	 * 
	 * @param Node
	 *            r
	 * @param ControlWrapper
	 *            c
	 * @param String
	 *            tagName
	 */
	public static void xml2f(Node r, ControlWrapper c, String tagName) {
		// Radio groups are set through their "value" property and other controls through "text";
		// f2xml reads the same properties, so the two stay symmetric. If the tag is absent, the
		// control keeps its current value.
		Node n = XMLUtils.getElementByTagName2(r, tagName);
		if (n != null) {
			String val = XMLUtils.getNodeValue(n);
			if (c instanceof RadioGroupWrapper) // radiogroup
			{
				c.setPropertyAsText("value", val);
			} else {
				c.setPropertyAsText("text", val);
			}
		}
	}

	/**
	 * xmle kocurur
	 * 
	 * @param String
	 *            indent
	 * @param ControlWrapper
	 *            c
	 * @param String
	 *            tagName
	 * @return String
	 */
	public static String f2xml(String indent, ControlWrapper c, String tagName) {
		StringBuffer sb = new StringBuffer(60);
		sb.append(indent);
		sb.append("<");
		sb.append(tagName);
		sb.append(">");
		// The element is always emitted, even when the control's text is empty, unlike t2xml which
		// omits empty cells.
		String val = "";
		if (c instanceof RadioGroupWrapper) // radiogroup
		{
			val = c.getPropertyAsText("value");
		} else {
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
	 * bu method name parametine uygun gelen node u gotururb
	 * 
	 * @param Node
	 *            r
	 * @param String
	 *            name
	 * @return Node
	 */
	public static Node getElement(Node r, String name) {
		// Only direct children are checked, in document order, and the first with an exactly equal
		// node name wins; deeper descendants are not searched, and null is returned when there is
		// no match.
		for (Node n = r.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeName().equals(name)) {
				return n;
			}
		}
		return null;
	}

	/**
	 * bize gelen string e mapliyib
	 *
	 * @param String
	 *            s
	 * @return String
	 */
	public static String mapEntities(String s) {
		// The ampersand must be escaped first; done later, it would also turn the ampersands of
		// the entities added below into forms like "&amp;lt;". Example: "a<b&c" becomes
		// "a&lt;b&amp;c". s must not be null, since indexOf is called on it directly.
		if (s.indexOf("&") != -1) {
			s = Util.replaceStr(s, "&", "&amp;");
		}
		if (s.indexOf("'") != -1) {
			s = Util.replaceStr(s, "'", "&apos;");
		}
		if (s.indexOf("<") != -1) {
			s = Util.replaceStr(s, "<", "&lt;");
		}
		if (s.indexOf(">") != -1) {
			s = Util.replaceStr(s, ">", "&gt;");
		}
		if (s.indexOf("\"") != -1) {
			s = Util.replaceStr(s, "\"", "&quot;");
		}
		return s;
	}
}
