/*
 * Holds one declaration type's code, version, dates and name, and gives the natural order used for
 * sorting lists of them. Instances are compared by name using an Azerbaijani-locale Collator, and
 * equal names fall back to numeric version order.
 */
package com.cs.ui.mdi;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class BeyannameTipInfo implements java.lang.Comparable
{
  String kod;
  String versiyon;
  String baslangicTarihi;
  String bitisTarihi;
  String adi;

  public final String getAdi()
  {
    return adi;
  }

  public final void setAdi(String adi)
  {
    this.adi = adi;
  }

  public final String getBaslangicTarihi()
  {
    return baslangicTarihi;
  }

  public final void setBaslangicTarihi(String baslangicTarihi)
  {
    this.baslangicTarihi = baslangicTarihi;
  }

  public final String getBitisTarihi()
  {
    return bitisTarihi;
  }

  public final void setBitisTarihi(String bitisTarihi)
  {
    this.bitisTarihi = bitisTarihi;
  }

  public final String getKod()
  {
    return kod;
  }

  public final void setKod(String kod)
  {
    this.kod = kod;
  }

  public final String getVersiyon()
  {
    return versiyon;
  }

  public final void setVersiyon(String versiyon)
  {
    this.versiyon = versiyon;
  }

  public int compareTo(Object o)
  {
    // Any non-BeyannameTipInfo argument makes this object sort first.
    if (!(o instanceof BeyannameTipInfo))
      return -1;
    BeyannameTipInfo ti = (BeyannameTipInfo)o;
    int r = collator.compare(adi, ti.adi);
    if (r != 0)
      return r;
    // Both versions must be integer strings or parseInt throws; for example "3" against "1" gives
    // 2, so higher versions sort later.
    return Integer.parseInt(versiyon) - Integer.parseInt(ti.versiyon);
  }

  /**
   * Shared by every comparison; applies Azerbaijani collation rules to the names.
   */
  static Comparator collator = Collator.getInstance(new Locale("az", "az"));
}
