/*
 * Describes a lookup source by four strings (file name, XPath, column name and key field name) and
 * converts it to and from a comma-separated line. toString writes the four fields in that order,
 * and getLookupDataSourceFromString reads them back and trims each token.
 */
package com.cs.ui.lookup;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class LookupDataSource {
	private String fileName = "";
	private String xPath = "";
	private String columnName = "";
	private String keyFieldName = "";

	public static LookupDataSource getLookupDataSourceFromString(String s)
			throws IllegalArgumentException {
		StringTokenizer st = new StringTokenizer(s, ",");
		return getLookupDataSourceFromString(st);
	}

	/**
	 * Reads exactly four tokens and leaves any further ones in the tokenizer for the caller. If
	 * fewer than four remain, the NoSuchElementException is swallowed and null is returned:
	 * "a.xml, /r" gives null, while "a.xml, ,col,key" gives an empty XPath because the blank token
	 * trims to "".
	 */
	public static LookupDataSource getLookupDataSourceFromString(
			StringTokenizer st) throws IllegalArgumentException {
		LookupDataSource lds = null;
		try {
			String fileName = st.nextToken();
			String xPath = st.nextToken();
			String columnName = st.nextToken();
			String keyFieldName = st.nextToken();
			lds = new LookupDataSource();
			lds.setFileName(fileName.trim());
			lds.setXPath(xPath.trim());
			lds.setColumnName(columnName.trim());
			lds.setKeyFieldName(keyFieldName.trim());
		} catch (NoSuchElementException eee) {
		}
		return lds;
	}

	public boolean equals(Object o) {
		if (!(o instanceof LookupDataSource))
			return false;
		LookupDataSource lds = (LookupDataSource) o;
		// Equal only when all four fields match exactly, case included.
		if (getFileName().equals(lds.getFileName())
				&& getXPath().equals(lds.getXPath())
				&& getColumnName().equals(lds.getColumnName())
				&& getKeyFieldName().equals(lds.getKeyFieldName()))
			return true;
		return false;
	}

	public String toString() {
		// Values must not contain commas, since the parser splits on them.
		return tok(getFileName()) + "," + tok(getXPath()) + "," + tok(getColumnName()) + ","
				+ tok(getKeyFieldName());
	}

	// an empty field is written as " ": the tokenizer skips empty tokens
	private static String tok(String s) {
		return s.length() == 0 ? " " : s;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setXPath(String xPath) {
		this.xPath = xPath;
	}

	public String getXPath() {
		return xPath;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setKeyFieldName(String keyFieldName) {
		this.keyFieldName = keyFieldName;
	}

	public String getKeyFieldName() {
		return keyFieldName;
	}

	public boolean isEmpty() {
		// True only when every field is the empty string, as it is in a freshly constructed
		// object.
		if (fileName.equals("") && xPath.equals("") && columnName.equals("")
				&& keyFieldName.equals(""))
			return true;
		else
			return false;
	}
}
