/*
 * Static helpers that turn stored declaration values into print text. getKodlarNode picks the
 * code-list XML resource name for a declaration name and year. The label methods return fixed
 * Azerbaijani captions chosen by year or method code. getTelNo and getDovrSel rebuild readable
 * strings from '#'-separated stored values, and getBoolStr encodes a flag as "0" or "1". The
 * methods share no state apart from the two label arrays that getDovrSel indexes by position, and
 * several of them return an empty string for missing or malformed input instead of throwing.
 */
package az.com.cybernet.avis.ebyn.bdp;

import java.math.BigDecimal;

public class PrintSettings 
{

	/**
	 * Each name block is a separate if, and the names are distinct, so at most one block assigns a
	 * result; an unknown name falls through with an empty string, and a null bynName throws at the
	 * first equals. Within a block the year is compared through Util.bd, and the last branch takes
	 * every later year. For example, DRUSUM_1 with 2015 gives DRUSUM_1_Kodlar2013.xml, while 2008
	 * gives DRUSUM_1_Kodlar2008_34.xml.
	 */
	public static String getKodlarNode(String bynName, String bynYear) 
	{
		String res = "";

		// AKSIZ_1 and YOL_1 use a single file whatever the year, so bynYear is never read for
		// them.
		if (bynName.equals("AKSIZ_1")) 
		{
			res = "AKSIZ_1_Kodlar.xml";
		}

		if (bynName.equals("DRUSUM_1")) 
		{
			if(Util.bd(bynYear).compareTo(Util.bd("2007")) < 0)
			{
				res = "DRUSUM_1_Kodlar.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2007")) == 0)
			{
				res = "DRUSUM_1_Kodlar2007.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2008")) == 0)
			{
				res = "DRUSUM_1_Kodlar2008_34.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2009")) == 0)
			{
				res = "DRUSUM_1_Kodlar2009.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2010")) == 0)
			{
				res = "DRUSUM_1_Kodlar2010.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2011")) == 0)
			{
				res = "DRUSUM_1_Kodlar2011.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2012")) == 0)
			{
				res = "DRUSUM_1_Kodlar2012.xml";
			}
			else
			{
				res = "DRUSUM_1_Kodlar2013.xml";
			}
		}

		if (bynName.equals("EMLAK_1")) 
		{
			res = "EMLAK_1_Kodlar.xml";
			// Years below 2010 keep the base file, 2010 to 2012 use the 2010 file, and 2013
			// onwards use the 2013 file; for example, 2011 gives EMLAK_1_Kodlar2010.xml.
			if(Util.bd(bynYear).compareTo(Util.bd("2010")) < 0)
			{
				res = "EMLAK_1_Kodlar.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2010")) >= 0 && Util.bd(bynYear).compareTo(Util.bd("2013")) < 0)
			{
				res = "EMLAK_1_Kodlar2010.xml";
			}
			else
			{
				res = "EMLAK_1_Kodlar2013.xml";
			}
		}

		if (bynName.equals("FSGELIR_1")) 
		{
			// 2008 and 2009 share the 2008 file, only 2010 itself gets the 2010 file, 2011 and
			// 2012 share the 2011 file, and 2013 onwards falls into the else; for example, 2012
			// gives FSGELIR_1_Kodlar2011.xml.
			if(Util.bd(bynYear).compareTo(Util.bd("2008")) < 0)
			{
				res = "FSGELIR_1_Kodlar.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2008")) >= 0 && Util.bd(bynYear).compareTo(Util.bd("2010")) < 0)
			{
				res = "FSGELIR_1_Kodlar2008.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2010")) == 0 )	
			{
				res = "FSGELIR_1_Kodlar2010.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2011")) >= 0 && Util.bd(bynYear).compareTo(Util.bd("2013")) < 0)
			{
				res = "FSGELIR_1_Kodlar2011.xml";
			}
			else
			{
				res = "FSGELIR_1_Kodlar2013.xml";
			}			
		}

		if (bynName.equals("IXRAC_1")) 
		{
			// Only 2007, 2008 and 2009 are matched exactly, so any year after 2009 reaches the
			// else and gets the 2010 file.
			if(Util.bd(bynYear).compareTo(Util.bd("2007")) < 0)
			{
				res = "IXRAC_1_Kodlar.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2007")) == 0)
			{
				res = "IXRAC_1_Kodlar2007.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2008")) == 0)
			{
				res = "IXRAC_1_Kodlar2008.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2009")) == 0)
			{
				res = "IXRAC_1_Kodlar2009.xml";
			}
			else
			{
				res = "IXRAC_1_Kodlar2010.xml";
			}
		}

		if (bynName.equals("MADEN_1")) 
		{
			res = "MADEN_1_Kodlar.xml";
			if(Util.bd(bynYear).compareTo(Util.bd("2013")) < 0)
			{
				res = "MADEN_1_Kodlar.xml";
			}
			else
			{
				res = "MADEN_1_Kodlar2013.xml";
			}
		}

		if (bynName.equals("MENFEET_1")) 
		{
			// These are the same bands as FSGELIR_1, with the 2011 file chosen by > 2010 instead
			// of >= 2011.
			if(Util.bd(bynYear).compareTo(Util.bd("2008")) < 0)
			{
				res = "MENFEET_1_Kodlar.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2008")) >= 0 && Util.bd(bynYear).compareTo(Util.bd("2010")) < 0)
			{
				res = "MENFEET_1_Kodlar2008.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2010")) == 0 )	
			{
				res = "MENFEET_1_Kodlar2010.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2010")) > 0 && Util.bd(bynYear).compareTo(Util.bd("2013")) < 0)
			{
				res = "MENFEET_1_Kodlar2011.xml";
			}
			else
			{
				res = "MENFEET_1_Kodlar2013.xml";
			}			
		}

		if(bynName.equals("MUZDLU_1")) 
		{
			// This block has no else; the last branch tests >= 2013 explicitly, and together the
			// six tests cover every whole year.
			if(Util.bd(bynYear).compareTo(Util.bd("2007")) < 0)
			{
				res = "MUZDLU_1_Kodlar.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2007")) == 0)
			{
				res = "MUZDLU_1_Kodlar2007.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2008")) == 0)
			{
				res = "MUZDLU_1_Kodlar2008.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2009")) == 0)
			{
				res = "MUZDLU_1_Kodlar2009.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2010")) >= 0 && Util.bd(bynYear).compareTo(Util.bd("2013")) < 0)
			{
				res = "MUZDLU_1_Kodlar2010.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2013")) >= 0)
			{
				res = "MUZDLU_1_Kodlar2013.xml";
			}
		}

		if (bynName.equals("ODEME_1")) 
		{
			// For whole years only 2009 lands in the middle band; 2010 and later use the 2010
			// file.
			if(Util.bd(bynYear).compareTo(Util.bd("2009")) < 0)
			{
				res = "ODEME_1_Kodlar.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2009")) >= 0 && Util.bd(bynYear).compareTo(Util.bd("2010")) < 0)
			{
				res = "ODEME_1_Kodlar2009.xml";
			}
			else
			{
				res = "ODEME_1_Kodlar2010.xml";
			}
		}

		if (bynName.equals("SADELES_1")) 
		{
			if(Util.bd(bynYear).compareTo(Util.bd("2010")) < 0)
			{
				res = "SADELES_1_Kodlar.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2010")) >= 0 && Util.bd(bynYear).compareTo(Util.bd("2013")) < 0)
			{
				res = "SADELES_1_Kodlar2010.xml";
			}
			else
			{
				res = "SADELES_1_Kodlar2013.xml";
			}
		}

		if (bynName.equals("TORPAQ_1")) 
		{
			if(Util.bd(bynYear).compareTo(Util.bd("2008")) < 0)
			{
				res = "TORPAQ_1_Kodlar.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2008")) >= 0)
			{
				res = "TORPAQ_1_Kodlar2008.xml";
			}
		}

		if (bynName.equals("VAT_1")) 
		{
			if(Util.bd(bynYear).compareTo(Util.bd("2008")) < 0)
			{
				res = "VAT_1_Kodlar.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2008")) == 0)
			{
				res = "VAT_1_Kodlar2008.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2009")) == 0)
			{
				res = "VAT_1_Kodlar2009.xml";
			}
			else if(Util.bd(bynYear).compareTo(Util.bd("2010")) >= 0 && Util.bd(bynYear).compareTo(Util.bd("2012")) <= 0)
			{
				res = "VAT_1_Kodlar2010.xml";
			}
			else
			{
				res = "VAT_1_Kodlar2013.xml";
			}
		}

		if (bynName.equals("YOL_1")) 
		{
			res = "YOL_1_Kodlar.xml";
		}
		// Logs the chosen resource name to standard output; an empty value means no block matched.
		System.out.println("Kodlar_Fayli = "+res);
		return res;
	}

	public static String getIxracQiymetFerqiColumnName(String bynYear) 
	{
		String res = "";
		// This is an exact string match: only the literal "2008" selects the >50$ caption, and
		// every other string, even "2008.0", gets the >40$ one. A null year throws.
		if(bynYear.equals("2008"))
		{
			res = "Qiymət fərqi (1 barrel >50$)";
		}
		else
		{
			res = "Qiymət fərqi (1 barrel >40$)";
		}
		return res;
	}
	
	public static String getLblEmlakVergiDercesi(String bynYear) 
	{
		String res = "";
		// Parses with BigDecimal directly, so a non-numeric or null year throws; years before 2010
		// get the caption numbered 505, and 2010 onwards gets 506.
		if (new BigDecimal(bynYear).compareTo(new BigDecimal("2010")) < 0) 
		{
			res = "505-Verginin dərəcəsi";
		}
		else 
		{
			res = "506-Verginin dərəcəsi";
		}
		return res;
	}
	
	public static String getLblMenfeetSertiUsul(String usul)
	{
		String res = "";
		System.out.println("serti usul = "+usul);
		// Only "1", "2" and "3" produce a caption and any other code returns an empty string; a
		// null code is printed and then throws here.
		if(usul.equals("1"))
		{
			res = "şərti üsul metodu (Gəlirə əsasən)";
		}
		else if(usul.equals("2"))
		{
			res = "şərti üsul metodu (Xərcə əsasən)";
		}
		else if(usul.equals("3"))
		{
			res = "şərti üsul metodu (İşçi sayı )";
		}
		return res;
	}
	
	public static String getTelNo(String val) {
		String s = "";
		try {
			if (val == null) {
				return "";
			}
			// Values of four characters or fewer are treated as empty.
			if (val.length() <= 4) {
				return "";
			}
			String[] ss = val.split("#");
			// Expects four '#'-separated parts and removes every A, B, C or D from the matching
			// part, so "A12#B345#C67#D89" becomes "12:345:67:89". With fewer than four parts the
			// index exception is caught and an empty string is returned.
			s = ss[0].replaceAll("A", "") + ":"
					+ ss[1].replaceAll("B", "") + ":"
					+ ss[2].replaceAll("C", "") + ":"
					+ ss[3].replaceAll("D", "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return s;
	}

	/**
	 * Labels are positional: getDovrSel uses the index i of the split selection, so quarter i+1 is
	 * rubler[i].
	 */
	static String[] rubler = new String[] { "1-ci Rüb", "2-ci Rüb", "3-cü Rüb",
			"4-cü Rüb" };
	/**
	 * Month names in calendar order, indexed the same way for monthly selections.
	 */
	static String[] aylar = new String[] { "Yanvar", "Fevral", "Mart", "Aprel",
			"May", "İyun", "İyul", "Avqust", "Sentyabr", "Oktyabr", "Noyabr",
			"Dekabr" };

	/**
	 * A tip of "2" means yearly and ignores the flags in sel. A tip of "1" reads sel as quarter
	 * flags and "0" reads it as month flags, adding two spaces and the label for each position
	 * equal to "1"; for example, tip "1" with sel "1#0#1#0" gives "  1-ci Rüb  3-cü Rüb". Any
	 * other tip returns an empty string.
	 */
	public static String getDovrSel(String tip, String sel, String bynYear) {
		String s = "";
		try {
			if (tip == null) {
				return "";
			}
			if (sel == null) {
				return "";
			}
			if (bynYear == null) {
				return "";
			}

			// An empty selection returns an empty string even for the yearly type, so a non-empty
			// sel is needed for tip "2" as well.
			if (sel.length() <= 0) {
				return "";
			}
			String[] ss = sel.split("#");
			if (tip.equals("2")) {
				s = "illik - " + bynYear;
			} else if (tip.equals("1")) {
				s = "";
				for (int i = 0; i < ss.length; i++) {
					if (ss[i].equals("1")) {
						// A "1" flag beyond the fourth position indexes past rubler (past the
						// twelfth for aylar), and the catch then discards the whole result and
						// returns an empty string.
						s += "  " + rubler[i];
					}
				}

			} else if (tip.equals("0")) {
				s = "";
				for (int i = 0; i < ss.length; i++) {
					if (ss[i].equals("1")) {
						s += "  " + aylar[i];
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return s;
	}

	public static String getBoolStr(boolean b) {
		String s = "0";
		if (b) {
			s = "1";
		}
		return s;
	}

	public static void main(String[] args)
	{
	}
}
