package com.cs.ui.lookup;

import com.cs.util.XMLUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A list of lookup data used as the source of lookup selections.
 */
public class LookupList
{
  // key:=file_name + xpath + key field name
  static HashMap lists = new HashMap();

  /**
   * LookupData items in insertion order; get(int) casts each element.
   */
  ArrayList list = new ArrayList();

  /**
   * Must be set before add(String) or readFromXML, since both copy it into every new LookupData.
   */
  private String keyPropertyName;

  /**
   * Returns the number of items in the list.
   * 
   * @return The number of items in the list.
   */
  public int getCount()
  {
    return list.size();
  }

  /**
   * Overriding methods may use this method for getting a lookup data at a specific index.
   * 
   * See {@link #getCount() getCount}.
   * 
   * @param i
   *          The index of the lookup data to be returned.
   * @return {@link com.cs.ui.lookup.LookupData LookupData} object at a specific index.
   */
  public LookupData get(int i)
  {
    return (LookupData)list.get(i);
  }

  /**
   * Returns the lookup data matching the key. Use this method for example when you obtain a lookup
   * data from this list and you want to retrieve a duplicate of this item in another list.
   * 
   * @param key
   *          The value of the key property to be searched.
   * @return The {@link com.cs.ui.lookup.LookupData LookupData} object matching the key, or null if
   *         none matches.
   */
  public LookupData get(String key)
  {
    for (int i = 0; i < list.size(); i++)
    {
      LookupData ld = get(i);
      // Linear scan on the key property; the first match wins.
      if (ld.get(keyPropertyName).equals(key))
        return ld;
    }
    return null;
  }

  /**
   * Adds a new {@link com.cs.ui.lookup.LookupData LookupData} object to the list.
   * 
   * @param ld
   *          A {@link com.cs.ui.lookup.LookupData LookupData} object to be added to the list.
   */
  public void add(LookupData ld)
  {
    list.add(ld);
  }

  /**
   * Creates an item holding only the key property set to keyValue, appends it, and returns it so
   * the caller can add further properties.
   */
  public LookupData add(String keyValue)
  {
    LookupData ld = new LookupData();
    ld.setKeyPropertyName(this.keyPropertyName);
    ld.add(this.keyPropertyName).setValue(keyValue);
    this.add(ld);
    return ld;
  }

  /**
   * Adds all the items in a (usually user defined) list to the internal list.
   * 
   * @param ll
   *          A list of lookup data.
   */
  public void addAll(LookupList ll)
  {
    // Grows the list once, then copies references, so both lists share the same LookupData
    // objects.
    list.ensureCapacity(this.getCount() + ll.getCount());
    int c = ll.getCount();
    for (int i = 0; i < c; i++)
      list.add(ll.list.get(i));
  }

  /**
   * A lookup list contains one or more lookup data, each of which may contain more than one
   * properties/columns/fields. Each lookup data basically stores light-weight information which may
   * be used at one or more selection dialogs or possibly at other places. Since a lookup data may
   * have more than one properties, we need to identify a property which actually holds, in a way,
   * the PRIMARY KEY for that lookup data. At least for usually the primary table from which lookup
   * data is populated.
   * 
   * @param keyPropertyName
   *          The property name of the key field.
   */
  public void setKeyPropertyName(String keyPropertyName)
  {
    this.keyPropertyName = keyPropertyName;
  }

  /**
   * See {@link #setKeyPropertyName(java.lang.String) setKeyPropertyName}.
   * 
   * @return The property name of the key field.
   */
  public String getKeyPropertyName()
  {
    return keyPropertyName;
  }

  /**
   * Finds and returns the first matching lookup data whose value in the given column equals the
   * value provided as argument.
   * 
   * @param colName
   *          The property/field name of the column to be searched.
   * @param value
   *          The value to be searched on the column.
   * @return The first matching lookup data whose value in the given column equals the value
   *         provided as argument, or null if none matches.
   */
  public LookupData findFirstByColumn(String colName, String value)
  {
    // Returns the match that comes first in list order.
    int count = this.getCount();
    for (int i = 0; i < count; i++)
    {
      LookupData ld = this.get(i);
      if (ld.get(colName).equals(value))
        return ld;
    }
    return null;
  }

  /**
   * Finds and returns all the matching lookup data whose value in the given column equals the
   * value provided as argument.
   * 
   * @param colName
   *          The property/field name of the column to be searched.
   * @param value
   *          The value to be searched on the column.
   * @return All the matching lookup data whose value in the given column equals the value
   *         provided as argument.
   */
  public LookupData[] findAllByColumn(String colName, String value)
  {
    int count = this.getCount();
    // Two passes: the first counts matches to size the array exactly, and the second fills it
    // starting at the first match. For example, with 10 items matching at 3 and 7, the array has
    // length 2 and the second pass scans indexes 3 to 9.
    int firstMatchIndex = -1;
    int matchCount = 0;
    for (int i = 0; i < count; i++)
    {
      LookupData ld = this.get(i);
      if (ld.get(colName).equals(value))
      {
        if (firstMatchIndex == -1)
          firstMatchIndex = i;
        ++matchCount;
      }
    }
    LookupData[] matches = new LookupData[matchCount];
    // No match gives an empty array, never null.
    if (matchCount == 0)
      return matches;
    int nextMatchIndex = 0;
    for (int i = firstMatchIndex; i < count; i++)
    {
      LookupData ld = this.get(i);
      if (ld.get(colName).equals(value))
        matches[nextMatchIndex++] = ld;
    }
    return matches;
  }

  /**
   * Reads a lookup list from an xml file.
   * 
   * See {@link #readFromXML(java.io.InputStream, java.lang.String) readFromXML}.
   * 
   * @param fileName
   *          The file name of the xml file to be read.
   * @param nodepath
   *          The xml path at which the data, to be read, is located.
   * @throws Exception
   */
  public void readFromFile(String fileName, String nodepath) throws Exception
  {
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(fileName);
      this.readFromXML(fis, nodepath);
    }
    finally
    {
      if (fis != null)
        try
        {
          // Close failures are ignored so they do not replace an exception thrown by the read.
          fis.close();
        }
        catch (IOException ex)
        {
        }
    }
  }

  /**
   * Provides a way to read a lookup list from an xml document which is stored as a resource inside
   * a jar file.
   * 
   * See {@link #readFromXML(java.io.InputStream, java.lang.String) readFromXML}.
   * 
   * @param resourceName
   *          The path of the resource inside the jar file.
   * @param nodepath
   *          The xml path at which the data, to be read, is located.
   * @throws Exception
   */
  public void readFromResource(String resourceName, String nodepath) throws Exception
  {
    InputStream is = null;
    try
    {
      is = LookupList.class.getResourceAsStream("/" + resourceName);
      // getResourceAsStream returns null when the resource is absent.
      if (is == null)
      {
        throw new Exception("Lookup list resource not found: " + resourceName);
      }
      this.readFromXML(is, nodepath);
    }
    finally
    {
      if (is != null)
        try
        {
          is.close();
        }
        catch (IOException ex)
        {
        }
    }
  }

  /**
   * This method is used to populate this list with XML data. The XML is first parsed by the
   * underlying parser. After the data is successfully read from xml, the list contains multiple
   * instances of a custom/default lookup data class. For each xml document, the nodepath parameter
   * must be set to the xml path at which the data to be read is located. Example method call is:
   * <B>lookupList.readFromXML(fis, "ORDERS");</B>
   * 
   * @param is
   *          The binary input stream used for reading the text from.
   * @param nodepath
   *          The xml path at which the data, to be read, is located.
   * @throws Exception
   */
  public void readFromXML(InputStream is, String nodepath) throws Exception
  {
    Document doc = XMLUtils.readDocument(is);
    NodeList dataNodes = null;
    // "." means the items are direct children of the document element; any other value names the
    // element whose children are the items.
    if (!nodepath.equals("."))
    {
      NodeList nodes = XMLUtils.getElementsByTagName2(doc.getDocumentElement(), nodepath);
      if (nodes == null)
        throw new Exception("Lookup data node in xml with name '" + nodepath + "' not found!.");
      // Only the first node found is used; any further matches are ignored.
      dataNodes = nodes.item(0).getChildNodes();
    }
    else
    {
      dataNodes = doc.getDocumentElement().getChildNodes();
    }

    for (int i = 0; i < dataNodes.getLength(); i++)
    {
      Node dataNode = dataNodes.item(i);
      // Skips text and comment nodes between item elements.
      if (dataNode.getNodeType() != Node.ELEMENT_NODE)
        continue;
      NodeList entryNodes = dataNode.getChildNodes();
      LookupData ld = new LookupData();
      ld.setKeyPropertyName(this.keyPropertyName);
      boolean bKeyMet = false;
      for (int j = 0; j < entryNodes.getLength(); j++)
      {
        Node entryNode = entryNodes.item(j);
        if (entryNode.getNodeType() != Node.ELEMENT_NODE)
          continue;

        String key = entryNode.getNodeName();
        // Each child element becomes a property named after its tag, in document order. The key
        // element is only required to appear somewhere among them.
        if (!bKeyMet)
        {
          if (key.equals(keyPropertyName))
          {
            bKeyMet = true;
          }
        }

        String value = XMLUtils.getNodeValue(entryNode);
        ld.put(key, value);
      }
      // An item without the key aborts the read, but items already appended stay in the list.
      if (!bKeyMet)
        throw new Exception("A lookup data with no key property name '" + keyPropertyName
            + "' found when reading from xml");

      // Appends to existing content, so reading twice yields duplicate items.
      this.add(ld);
    }
  }

  /**
   * Returns a cached instance of LookupList for the given lookup data source, reading it on first
   * use.
   * 
   * @param lds
   *          Lookup data source from which the lookup list will be created.
   * @return A unique instance of LookupList.
   */
  public static synchronized LookupList getLookupList(LookupDataSource lds)
  {
    InputStream is = null;
    // Cache key is fileName + "_" + xpath + "_" + keyField; for example, "a.xml", "ROWS" and "id"
    // give "a.xml_ROWS_id".
    LookupList ll = (LookupList)lists.get(lds.getFileName() + "_" + lds.getXPath() + "_"
        + lds.getKeyFieldName());
    if (ll != null)
    {
      return ll;
    }
    ll = new LookupList();
    // Set before reading, because readFromXML copies it into every item.
    ll.setKeyPropertyName(lds.getKeyFieldName());
    try
    {
      // The file name is parsed as a URL, so it needs a scheme such as file:; otherwise
      // MalformedURLException is raised and wrapped.
      URL url = new URL(lds.getFileName());
      is = url.openStream();
      ll.readFromXML(is, lds.getXPath());
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      // Nothing is cached on failure, so the next call tries the read again.
      throw new RuntimeException(ex);
    }
    finally
    {
      if (is != null)
      {
        try
        {
          is.close();
        }
        catch (Exception exx)
        {
        }
      }
    }
    // Cached only after a successful read. The method is synchronized, so concurrent first calls
    // for the same source read it only once.
    lists.put(lds.getFileName() + "_" + lds.getXPath() + "_" + lds.getKeyFieldName(), ll);
    return ll;
  }

  /**
   * Test method.
   * 
   * @param args
   * @throws Exception
   */
  public static void main(String[] args) throws Exception
  {
    FileInputStream fis = new FileInputStream("c:\\temp\\gtip.xml");
    // Manual check: reads items from the root's children, keyed by gtip_no, and prints one
    // property of the chosen item.
    LookupList ll = new LookupList();
    ll.setKeyPropertyName("gtip_no");
    ll.readFromXML(fis, ".");
    LookupData ihr = LookupDialog.lookup("Ihracat kalemi Se\ufffdiniz", ll, null);
    if (ihr != null)
    {
      System.out.println(ihr.get("birim"));
    }
  }
}
