/*
 * Picks a file name from a declaration name and a year, and formats dates as day.month.year text;
 * both helpers are static and keep no state between calls.
 */
package az.com.cybernet.avis.ebyn.bdp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EBYN_Type 
{
	public static String beyannameNovu = "";
	
	/**
	 * Each name block tests a distinct literal, so at most one sets res, and an unmatched name
	 * returns an empty string. Only the years 2007 and 2008 get their own file. Any other year
	 * falls to the default, so ("YOL_1", "2009") gives YOL_1_Kodlar.xml. A null name or year
	 * throws NullPointerException from equals.
	 */
	public static String getKodlarNode(String bynName, String bynYear)
	{
		String res = "";
		
		if( bynName.equals("DRUSUM_1") )
		{
			if( bynYear.equals("2007") )
			{
				res = "DRUSUM_1_Kodlar2007.xml";
			}
			else
			if( bynYear.equals("2008") )
			{
				res = "DRUSUM_1_Kodlar2008.xml";
			}
			else
			{
				res = "DRUSUM_1_Kodlar.xml";
			}
		}
		
		if( bynName.equals("MUZDLU_1") )
		{
			if( bynYear.equals("2007") )
			{
				res = "MUZDLU_1_Kodlar2007.xml";
			}
			else
			if( bynYear.equals("2008") )
			{
				res = "MUZDLU_1_Kodlar2008.xml";
			}
			else
			{
				res = "MUZDLU_1_Kodlar.xml";
			}
		}

		if( bynName.equals("YOL_1") )
		{
			if( bynYear.equals("2007") )
			{
				res = "YOL_1_Kodlar2007.xml";
			}
			else
			if( bynYear.equals("2008") )
			{
				res = "YOL_1_Kodlar2008.xml";
			}
			else
			{
				res = "YOL_1_Kodlar.xml";
			}
		}

		if( bynName.equals("IXRAC_1") )
		{
			if( bynYear.equals("2007") )
			{
				res = "IXRAC_1_Kodlar2007.xml";
			}
			else
			if( bynYear.equals("2008") )
			{
				res = "IXRAC_1_Kodlar2008.xml";
			}
			else
			{
				res = "IXRAC_1_Kodlar.xml";
			}
		}

		if( bynName.equals("AKSIZ_1") )
		{
			if( bynYear.equals("2007") )
			{
				res = "AKSIZ_1_Kodlar2007.xml";
			}
			else
			if( bynYear.equals("2008") )
			{
				res = "AKSIZ_1_Kodlar2008.xml";
			}
			else
			{
				res = "AKSIZ_1_Kodlar.xml";
			}
		}

		if( bynName.equals("FSGELIR_1") )
		{
			if( bynYear.equals("2007") )
			{
				res = "FSGELIR_1_Kodlar2007.xml";
			}
			else
			if( bynYear.equals("2008") )
			{
				res = "FSGELIR_1_Kodlar2008.xml";
			}
			else
			{
				res = "FSGELIR_1_Kodlar.xml";
			}
		}

		// Prints the chosen name to standard output on every call, including an empty result.
		System.out.println("Kodlar_Fayli = " + res);

		return res;
	}

	/**
	 * Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
	 * callers; the pattern has no time part, so 5 March 2008 at any hour prints as 05.03.2008.
	 */
	public static String getFormattedDate(Date date)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		Calendar caVerifyValue = Calendar.getInstance();
		caVerifyValue.setTime(date);
		caVerifyValue.set(Calendar.HOUR , 0);
		caVerifyValue.set(Calendar.MINUTE , 0);
		caVerifyValue.set(Calendar.SECOND , 0);
		date = caVerifyValue.getTime();
		return formatter.format(date);		 
	}

	public static void main(String[] args)
	{

	}

}
