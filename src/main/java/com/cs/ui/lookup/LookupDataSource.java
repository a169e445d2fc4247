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

	public static LookupDataSource getLookupDataSourceFromString(
			StringTokenizer st) throws IllegalArgumentException {
		LookupDataSource lds = null;
		try {
			String fileName = st.nextToken();
			String xPath = st.nextToken();
			String columnName = st.nextToken();
			String keyFieldName = st.nextToken();
			lds = new LookupDataSource();
			lds.setFileName(fileName);
			lds.setXPath(xPath);
			lds.setColumnName(columnName);
			lds.setKeyFieldName(keyFieldName);
		} catch (NoSuchElementException eee) {
		}
		return lds;
	}

	public boolean equals(Object o) {
		if (!(o instanceof LookupDataSource))
			return false;
		LookupDataSource lds = (LookupDataSource) o;
		if (getFileName().equals(lds.getFileName())
				&& getXPath().equals(lds.getXPath())
				&& getColumnName().equals(lds.getColumnName())
				&& getKeyFieldName().equals(lds.getKeyFieldName()))
			return true;
		return false;
	}

	public String toString() {
		return getFileName() + "," + getXPath() + "," + getColumnName() + ","
				+ getKeyFieldName();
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
		if (fileName.equals("") && xPath.equals("") && columnName.equals("")
				&& keyFieldName.equals(""))
			return true;
		else
			return false;
	}
}
