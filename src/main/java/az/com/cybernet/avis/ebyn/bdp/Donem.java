/*
 * Holds a reporting period, set by a kind (tip), a start month (ay) and a year (yil). Kind 0 spans
 * one month, kind 1 spans three months from ay, and kind 2 spans the whole year. The period can be
 * turned into a day-month-year range string, into a donem XML element and back, into a compact
 * start/end month string, and into yyyyMMdd start and end dates. isValid checks the period through
 * the range string. A failed XML read marks the object with tip -1, which several methods treat as
 * empty.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.util.XMLUtils;

import java.io.Serializable;

import org.w3c.dom.Node;

public class Donem implements Serializable
{
    public static final long serialVersionUID = 123L;
    
    public static final int DT_AYLIK = 0;
    public static final int DT_3AYLIK = 1;
    public static final int DT_YILLIK = 2;
    /**
     * The XML codes equal their indexes, so getTip(byte) and getTipXMLString are inverses for
     * 0..2.
     */
    public static final byte XML_TIP_STRING[] = new byte[] {
        0, 1, 2
    };
    public static final String DISPLAY_TIP_STRING[] = new String[] {
        "Aylik", "Rubluk", "Illik"
    };
    /**
     * Used as an index into both arrays, so it must be 0..2 there; -1 marks a failed fromXML.
     */
    int tip;
    /**
     * When set, these ddMMyyyy strings override the computed dates in getBaslangicForDB and
     * getBitisForDB only; display and XML ignore them.
     */
    String baslangic;
    String bitis;
    int ay;
    int yil;

    public final int getTip()
    {
        return tip;
    }

    public final void setTip(int tip)
    {
        this.tip = tip;
    }

    public final String getBaslangic()
    {
        return baslangic;
    }

    public final void setBaslangic(String baslangic)
    {
        this.baslangic = baslangic;
    }

    public final String getBitis()
    {
        return bitis;
    }

    public final void setBitis(String bitis)
    {
        this.bitis = bitis;
    }

    public final int getAy()
    {
        return ay;
    }

    public final void setAy(int ay)
    {
        this.ay = ay;
    }

    public final int getYil()
    {
        return yil;
    }

    public final void setYil(int yil)
    {
        this.yil = yil;
    }

    public Donem()
    {
        // New periods default to kind 1.
        tip = 1;
    }

    /**
     * Builds "01" + s1 + MM + s1 + yyyy + s2 + last day + s1 + MM + s1 + yyyy. For example, kind
     * 1, ay 11, year Y with "." and " - " gives 01.11.Y, then the end month 13 wraps to 01 of Y+1.
     * The end day is whatever Util.getLastDayOfMonth returns for that month. Any other tip gives
     * an empty string.
     */
    public String getDisplayString(String ayirac1, String ayirac2)
    {
        StringBuffer sb = new StringBuffer(100);
        switch(tip)
        {
        case 0:
            sb.append("01");
            sb.append(ayirac1);
            if(ay < 10)
                sb.append("0");
            sb.append(ay);
            sb.append(ayirac1);
            sb.append(yil);
            sb.append(ayirac2);
            sb.append(Util.getLastDayOfMonth(yil, ay));
            sb.append(ayirac1);
            if(ay < 10)
                sb.append("0");
            sb.append(ay);
            sb.append(ayirac1);
            sb.append(yil);
            break;

        case 1:
            int ay = this.ay;
            sb.append("01");
            sb.append(ayirac1);
            if(ay < 10)
                sb.append("0");
            sb.append(ay);
            sb.append(ayirac1);
            sb.append(yil);
            sb.append(ayirac2);
            int bityil = yil;
            // Three-month span: the last month is ay+2, wrapped into the next year when it passes
            // 12. For example, ay 12 gives month 2 of the next year.
            int bitay = ay + 2;
            if(bitay > 12)
            {
                bitay -= 12;
                bityil++;
            }
            sb.append(Util.getLastDayOfMonth(bityil, bitay));
            sb.append(ayirac1);
            if(bitay < 10)
                sb.append("0");
            sb.append(bitay);
            sb.append(ayirac1);
            sb.append(bityil);
            break;

        case 2:
            sb.append("01");
            sb.append(ayirac1);
            sb.append("01");
            sb.append(ayirac1);
            sb.append(yil);
            sb.append(ayirac2);
            // The yearly case writes 31 December directly instead of asking Util.
            sb.append("31");
            sb.append(ayirac1);
            sb.append("12");
            sb.append(ayirac1);
            sb.append(yil);
            break;
        }
        return sb.toString();
    }

    /**
     * Each line starts with indent, and child elements get one extra tab. Kinds 0 and 1 write yil
     * and ay, and kind 2 writes only yil, which matches what fromXML reads back.
     */
    public String toXML(String indent)
    {
        String sb = "";
        sb = (new StringBuilder(String.valueOf(sb))).append(indent).toString();
        sb = (new StringBuilder(String.valueOf(sb))).append("<donem>\n").toString();
        sb = (new StringBuilder(String.valueOf(sb))).append(indent).toString();
        sb = (new StringBuilder(String.valueOf(sb))).append("\t<tip>").toString();
        sb = (new StringBuilder(String.valueOf(sb))).append(getTipXMLString(tip)).toString();
        sb = (new StringBuilder(String.valueOf(sb))).append("</tip>\n").toString();
        sb = (new StringBuilder(String.valueOf(sb))).append(indent).toString();
        switch(tip)
        {
        case 0:
            sb = (new StringBuilder(String.valueOf(sb))).append("\t<yil>").toString();
            sb = (new StringBuilder(String.valueOf(sb))).append(yil).toString();
            sb = (new StringBuilder(String.valueOf(sb))).append("</yil>\n").toString();
            sb = (new StringBuilder(String.valueOf(sb))).append(indent).toString();
            sb = (new StringBuilder(String.valueOf(sb))).append("\t<ay>").toString();
            sb = (new StringBuilder(String.valueOf(sb))).append(ay).toString();
            sb = (new StringBuilder(String.valueOf(sb))).append("</ay>\n").toString();
            break;

        case 1:
            sb = (new StringBuilder(String.valueOf(sb))).append("\t<yil>").toString();
            sb = (new StringBuilder(String.valueOf(sb))).append(yil).toString();
            sb = (new StringBuilder(String.valueOf(sb))).append("</yil>\n").toString();
            sb = (new StringBuilder(String.valueOf(sb))).append(indent).toString();
            sb = (new StringBuilder(String.valueOf(sb))).append("\t<ay>").toString();
            sb = (new StringBuilder(String.valueOf(sb))).append(ay).toString();
            sb = (new StringBuilder(String.valueOf(sb))).append("</ay>\n").toString();
            break;

        case 2:
            sb = (new StringBuilder(String.valueOf(sb))).append("\t<yil>").toString();
            sb = (new StringBuilder(String.valueOf(sb))).append(yil).toString();
            sb = (new StringBuilder(String.valueOf(sb))).append("</yil>\n").toString();
            break;
        }
        sb = (new StringBuilder(String.valueOf(sb))).append(indent).toString();
        sb = (new StringBuilder(String.valueOf(sb))).append("</donem>\n").toString();
        return sb;
    }

    /**
     * A null node leaves the object unchanged. The tip code is parsed before the try, so a
     * non-numeric tip throws out of this method. An unknown code gives tip -1 and leaves yil and
     * ay as they were. A non-numeric yil or ay sets tip -1.
     */
    public void fromXML(Node r)
    {
        if(r == null)
            return;
        tip = getTip(Byte.parseByte(XMLUtils.getChildNodeValue(r, "tip")));
        try
        {
            switch(tip)
            {
            case 0:
                yil = Integer.parseInt(XMLUtils.getChildNodeValue(r, "yil"));
                ay = Integer.parseInt(XMLUtils.getChildNodeValue(r, "ay"));
                break;

            case 1:
                yil = Integer.parseInt(XMLUtils.getChildNodeValue(r, "yil"));
                ay = Integer.parseInt(XMLUtils.getChildNodeValue(r, "ay"));
                break;

            case 2:
                yil = Integer.parseInt(XMLUtils.getChildNodeValue(r, "yil"));
                break;
            }
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
            tip = -1;
        }
    }

    /**
     * With empty separators the range string is ddMMyyyyddMMyyyy. The 8-character split assumes a
     * two-digit day and a four-digit year. The period is valid when both dates pass
     * Util.isDateValid and the end is not before the start.
     */
    public boolean isValid()
    {
        if(tip == -1)
            return false;
        String basBit = getDisplayString("", "");
        String bas = basBit.substring(0, 8);
        String bit = basBit.substring(8, 16);
        if(!Util.isDateValid(bas))
            return false;
        if(!Util.isDateValid(bit))
            return false;
        return !Util.isDateBefore(bit, bas);
    }

    public int getYilForAll()
    {
        // Returns yil for kinds 0 to 2 and 0 for anything else.
        if(tip == -1)
            return 0;
        switch(tip)
        {
        case 0:
            return yil;

        case 1:
            return yil;

        case 2:
            return yil;
        }
        return 0;
    }

    /**
     * tip must be 0..2; -1 throws ArrayIndexOutOfBoundsException.
     */
    public static String getTipXMLString(int tip)
    {
        return Byte.toString(XML_TIP_STRING[tip]);
    }

    public static String getTipDisplayString(int tip)
    {
        return DISPLAY_TIP_STRING[tip];
    }

    /**
     * Linear search over the codes; an unknown code returns -1.
     */
    public static int getTip(byte xmlString)
    {
        for(int i = 0; i < XML_TIP_STRING.length; i++)
            if(XML_TIP_STRING[i] == xmlString)
                return i;

        return -1;
    }

    /**
     * Produces start yyyyMM followed by end yyyyMM. For example, kind 1, ay 11, year Y gives "Y11"
     * then "(Y+1)01". Kind 2 gives "Y01Y12", and an unknown tip gives an empty string.
     */
    public String toVedopDonem()
    {
        StringBuffer donemStr = new StringBuffer(100);
        int bitYil = yil;
        int bitAy = ay;
        int basAy = ay;
        int basYil = yil;
        try
        {
            switch(tip)
            {
            case 0:
                break;

            case 1:
                bitAy = ay + 2;
                if(bitAy > 12)
                {
                    bitYil++;
                    bitAy -= 12;
                }
                break;

            case 2:
                basAy = 1;
                bitAy = 12;
                bitYil = yil;
                break;

            default:
                return "";
            }
            donemStr.append(basYil);
            if(basAy < 10)
                donemStr.append("0");
            donemStr.append(basAy);
            donemStr.append(bitYil);
            if(bitAy < 10)
                donemStr.append("0");
            donemStr.append(bitAy);
        }
        catch(Exception ex)
        {
            return "";
        }
        return donemStr.toString();
    }

    /**
     * An explicit baslangic in ddMMyyyy form is reordered to yyyyMMdd. Otherwise the result is day
     * 01 of ay, or of January for kind 2. A too-short baslangic throws inside the try and yields
     * an empty string.
     */
    public String getBaslangicForDB()
    {
        if(tip < 0 || tip > DISPLAY_TIP_STRING.length)
            return "";
        try
        {
            if(baslangic != null)
                return (new StringBuilder(String.valueOf(baslangic.substring(4, 8)))).append(baslangic.substring(2, 4)).append(baslangic.substring(0, 2)).toString();
            int basGun = 1;
            int basAy = ay;
            int basYil = yil;
            if(tip == 2)
                basAy = 1;
            StringBuffer sb = new StringBuffer(8);
            sb.append(basYil);
            if(basAy < 10)
                sb.append("0");
            sb.append(basAy);
            if(basGun < 10)
                sb.append("0");
            sb.append(basGun);
            return sb.toString();
        }
        catch(Exception ex)
        {
            return "";
        }
    }

    /**
     * An explicit bitis in ddMMyyyy form is reordered to yyyyMMdd. Otherwise the end month and
     * year are computed and the day comes from Util.getLastDayOfMonth.
     */
    public String getBitisForDB()
    {
        if(tip < 0 || tip > DISPLAY_TIP_STRING.length)
            return "";
        try
        {
            if(bitis != null)
                return (new StringBuilder(String.valueOf(bitis.substring(4, 8)))).append(bitis.substring(2, 4)).append(bitis.substring(0, 2)).toString();
            int bitYil = yil;
            int bitAy = ay;
            int bitGun = 0;
            switch(tip)
            {
            case 0:
                bitGun = Util.getLastDayOfMonth(bitYil, bitAy);
                break;

            case 1:
                // For kind 1, ay up to 10 ends in ay+2 of the same year. Months 11 and 12 wrap to
                // months 1 and 2 of the next year, matching getDisplayString.
                bitYil = ay <= 10 ? yil : yil + 1;
                bitAy = ay <= 10 ? ay + 2 : (ay + 2) % 12;
                bitGun = Util.getLastDayOfMonth(bitYil, bitAy);
                break;

            case 2:
                bitAy = 12;
                bitYil = yil;
                bitGun = Util.getLastDayOfMonth(bitYil, bitAy);
                break;
            }
            StringBuffer sb = new StringBuffer(8);
            sb.append(bitYil);
            if(bitAy < 10)
                sb.append("0");
            sb.append(bitAy);
            if(bitGun < 10)
                sb.append("0");
            sb.append(bitGun);
            return sb.toString();
        }
        catch(Exception ex)
        {
            return "";
        }
    }

    public static void main(String[] args)
    {
        new Donem();
    }
}
