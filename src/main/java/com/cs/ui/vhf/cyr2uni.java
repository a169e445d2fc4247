package com.cs.ui.vhf;

public class cyr2uni 
{
  /**
   * Both sets must keep the same length and order, because index i in one maps to index i in the
   * other.
   */
  static public String cyrCharSet = "абжчдеяфэьщхыиъкглмноюпрсштуцвйзАБЖЧДЕЯФЭЬЩХЫИЪКГЛМНОЮПРСШТУЦВЙЗ";
  static public String uniCharSet = "abcçdeəfgğhxıijkqlmnoöprsştuüvyzABCÇDEƏFGĞHXIİJKQLMNOÖPRSŞTUÜVYZ";                              
  public static String convert(String cyrString) // convert cyrillic string to unicode-deco string 
  {
   String result = "";
    
   if (cyrString != null) {
    // The string is mapped one character at a time, and characters outside the set pass through
    // unchanged. For example, "ая1" becomes "aə1". Null input gives "".
    for (int i=0;i<cyrString.length();i++) {
      int ind = cyrCharSet.indexOf(cyrString.substring(i, i+1));
      // tapmadi TT cyrCharSet-de
      if (ind == -1) {
        result += cyrString.substring(i, i+1); // qaytaraq eyni simvolu
      } else {
        // chunki bunu axtaririq varmis cyrCharSet-de yoxsa yox..varsa onu qaytardiriq uygun simvolu
        result += uniCharSet.substring(ind, ind+1);
      }
    }
    return result;
   } else { return result; }
  }

  public static String deconvert(String uniString) // convert unicode-deco string to cyrillic string
  {
   String result = "";
    
   if (uniString != null) {
    for (int i=0;i<uniString.length();i++) {
      int ind = uniCharSet.indexOf(uniString.substring(i, i+1));
      // tapmadi TT uniCharSet-de
      if (ind == -1) {
        result += uniString.substring(i, i+1); // qaytaraq eyni simvolu 
      } else {
        // chunki bunu axtaririq varmis uniCharSet-de yoxsa yox..varsa onu qaytardiriq uygun simvolu
        result += cyrCharSet.substring(ind, ind+1);
      }
    }
    return result;
   } else { return result; }
  }

}
