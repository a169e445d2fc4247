/*
 * Static helpers shared by form screens: they move BeyannameGenel parts between script-driven
 * BeanWrapper beans, Java objects and XML nodes; they check typed text such as dates, years,
 * e-mails, names and device numbers; and they write, parse and render files. Bean transfer always
 * goes through each bean's script functions "get" and "load", unwrapping Rhino wrappers on the way
 * out, and the getBeyannameGenel and loadBeyannameGenel overloads are built from those single-part
 * helpers. The zip writer always puts a fixed manifest entry first and then the listed files. The
 * PDF helpers read the declaration's kodVer attribute to choose an XSL-FO stylesheet. The only
 * shared state is the two static fields.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.ui.lookup.LookupList;
import com.cs.ui.mdi.MDIApp;
import com.cs.uid.renderer.java.components.BeanWrapper;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.RadioGroupWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;
import com.cs.uid.renderer.java.components.WindowWrapper;
import com.cs.util.Utils;
import com.cs.util.XMLUtils;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.ScriptRuntime;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UtilElave {
	
	/**
	 * Shared zero that bd returns for null, empty or "0" input, so those inputs yield this same
	 * instance.
	 */
	public final static BigDecimal BD_SIFIR = new BigDecimal("0");
	
	/**
	 * Argument list for script functions called with no parameters.
	 */
	public static Object[] EMPTY_OBJECT_ARRAY = new Object[0];
	
	/**
	 * Linear scan that reports whether any element, converted with JavaScript ToInt32, equals
	 * index. Numeric strings and doubles also match, so "3" and 3.0 both match 3. A null array
	 * gives false.
	 */
	public static boolean arrayContainsIndex(NativeArray arr, int index) {
		if(arr == null) return false;
		int l = (int)arr.jsGet_length();
		for(int i = 0; i < l; i++) {
			if(ScriptRuntime.toInt32(ScriptRuntime.getElem(arr, i)) == index) {
				return true;
			}
		}
		return false;
	}
	
	public static int getIntArrayElement(NativeArray arr, int index) {
		// Uses JavaScript ToInt32 semantics, so a missing element, which reads as undefined,
		// converts through NaN to 0.
		return ScriptRuntime.toInt32(ScriptRuntime.getElem(arr, index));
	}
	
	public static String getStringArrayElement(NativeArray arr, int index) {
		// Uses JavaScript ToString, so a missing element comes back as the text "undefined" rather
		// than null.
		return ScriptRuntime.toString(ScriptRuntime.getElem(arr, index));
	}
	
	public static UcBilgi getUcBilgi(BeanWrapper idari, BeanWrapper kimlik) {
		// Both beans must be non-null. The idari bean supplies the period display string and the
		// tax office code, and the kimlik bean supplies the "vergiNo" text.
		IdariBilgiler ib = getIdariBilgiler(idari);
		String vergiNo = kimlik.getPropertyAsText("vergiNo");
		UcBilgi ub = new UcBilgi(null, ib.donem.getDisplayString("", "-"), vergiNo , ib.getVdKodu());
		return ub;
	}
	
	public static BeyannameGenel getBeyannameGenel(BeanWrapper idari, BeanWrapper mukellef, BeanWrapper beyanname, RadioGroupWrapper sifat, BeanWrapper duzenleyen) {
		// The sifat argument is not read. Idari, mukellef and beyanname are always read, and a
		// null idari or mukellef bean fails inside the getter as a wrapped RuntimeException. This
		// overload keeps duzenleyen whenever its bean is given, even if its VKN is empty.
		BeyannameGenel bg = new BeyannameGenel();
		bg.setIdari(getIdariBilgiler(idari));
		bg.setMukellef(getKimlikBilgileri(mukellef));
		bg.setBeyanname(getBeyannameBilgileri(beyanname));
		if(duzenleyen != null) {
			bg.setDuzenleyen(getKimlikBilgileri(duzenleyen));
		}
		return bg;
	}
	
	public static BeyannameGenel getBeyannameGenel(BeanWrapper idari, BeanWrapper mukellef, BeanWrapper beyanname, RadioGroupWrapper sifat, BeanWrapper duzenleyen, BeanWrapper gonderen, BeanWrapper YMM) {
		BeyannameGenel bg = new BeyannameGenel();
		bg.setIdari(getIdariBilgiler(idari));
		bg.setMukellef(getKimlikBilgileri(mukellef));
		bg.setBeyanname(getBeyannameBilgileri(beyanname));
		if(duzenleyen != null) {
			bg.setDuzenleyen(getKimlikBilgileri(duzenleyen));
		}
		if(gonderen != null) {
			// Optional parties are attached only when their VKN is non-empty. A blank sub-form
			// therefore leaves the field unset instead of storing an empty KimlikBilgileri.
			KimlikBilgileri gond = getKimlikBilgileri(gonderen);
			if(gond.getVkn() != null && gond.getVkn().length() > 0) {
				bg.setGonderen(gond);
			}
		}
		if(YMM != null) {
			KimlikBilgileri ymm = getKimlikBilgileri(YMM);
			if(ymm.getVkn() != null && ymm.getVkn().length() > 0) {
				bg.setYMM(ymm);
			}
		}
		
		return bg;
	}
	
	public static BeyannameGenel getBeyannameGenel(BeanWrapper idari, BeanWrapper mukellef, BeanWrapper beyanname, RadioGroupWrapper sifat, BeanWrapper duzenleyen, BeanWrapper gonderen, BeanWrapper YMM, BeanWrapper darMukellefTemsilcisi) {
		BeyannameGenel bg = new BeyannameGenel();
		bg.setIdari(getIdariBilgiler(idari));
		bg.setMukellef(getKimlikBilgileri(mukellef));
		bg.setBeyanname(getBeyannameBilgileri(beyanname));
		if(duzenleyen != null) {
			bg.setDuzenleyen(getKimlikBilgileri(duzenleyen));
		}
		if(gonderen != null) {
			KimlikBilgileri gond = getKimlikBilgileri(gonderen);
			if(gond.getVkn() != null && gond.getVkn().length() > 0) {
				bg.setGonderen(gond);
			}
		}
		if(YMM != null) {
			KimlikBilgileri ymm = getKimlikBilgileri(YMM);
			if(ymm.getVkn() != null && ymm.getVkn().length() > 0) {
				bg.setYMM(ymm);
			}
		}
		// Same non-empty VKN rule as gonderen and YMM, applied to the extra party that only this
		// overload handles.
		if(darMukellefTemsilcisi != null) {
			KimlikBilgileri darMukellefTem = getKimlikBilgileri(darMukellefTemsilcisi);
			if(darMukellefTem.getVkn() != null && darMukellefTem.getVkn().length() > 0) {
				bg.setDarMukellefTemsilcisi(darMukellefTem);
			}
		}
		
		return bg;
	}
	
	public static BeyannameBilgileri getBeyannameBilgileri(BeanWrapper bw) {
		// Unlike the other getters, a null bean here yields null instead of an exception.
		if(bw == null) return null;
		try {
			Object o = bw.executeScriptFunction("get", Util.EMPTY_OBJECT_ARRAY);
			// Script functions can return a Java object wrapped by Rhino. It must be unwrapped
			// before the cast, or the cast would fail on the wrapper class.
			if(o instanceof NativeJavaObject) {
				o = ((NativeJavaObject) o).unwrap();
			}
			return (BeyannameBilgileri) o;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	
	public static void setBeyannameBilgileri(BeanWrapper bw, BeyannameBilgileri kb) {
		// A null bean is silently skipped, mirroring the null handling in getBeyannameBilgileri.
		if(bw != null) {
			try {
				bw.executeScriptFunction("load", new Object[] {kb});
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new RuntimeException(ex);
			}
		}
	}
	
	public static KimlikBilgileri getKimlikBilgileri(BeanWrapper bw) {
		try {
			// No null check here: a null bean raises a NullPointerException inside the try, which
			// is wrapped in a RuntimeException like any script failure.
			Object o = bw.executeScriptFunction("get", Util.EMPTY_OBJECT_ARRAY);
			if(o instanceof NativeJavaObject) {
				o = ((NativeJavaObject) o).unwrap();
			}
			return (KimlikBilgileri) o;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Overload for the KimlikBilgileriElave type. Which overload runs is chosen at compile time by
	 * the argument's static type, and both pass the object unchanged to the script "load"
	 * function.
	 */
	public static void setKimlikBilgileri(BeanWrapper bw, KimlikBilgileriElave kb) {
		try {
			bw.executeScriptFunction("load", new Object[] {kb});
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	
	public static void setKimlikBilgileri(BeanWrapper bw, KimlikBilgileri kb) {
		try {
			bw.executeScriptFunction("load", new Object[] {kb});
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	
	public static IdariBilgiler getIdariBilgiler(BeanWrapper bw) {
		try {
			Object o = bw.executeScriptFunction("get", Util.EMPTY_OBJECT_ARRAY);
			if(o instanceof NativeJavaObject) {
				o = ((NativeJavaObject) o).unwrap();
			}
			return (IdariBilgiler) o;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	
	public static void setIdariBilgiler(BeanWrapper bw, IdariBilgiler ib) {
		try {
			bw.executeScriptFunction("load", new Object[] {ib});			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Rebuilds a BeyannameGenel from an XML node. The idari, mukellef and beyanname children are
	 * always read. The hsv, duzenleyen, gonderen, ymm and darMukellefTemsilcisi children are read
	 * only when present, so absent elements leave those fields unset.
	 */
	public static BeyannameGenel loadBeyannameGenel(Node genel) {
		BeyannameGenel bg = new BeyannameGenel();
		IdariBilgiler ib = new IdariBilgiler();
		ib.fromXML(XMLUtils.getElementByTagName(genel, "idari"));
		bg.setIdari(ib);
		
		KimlikBilgileri mukellef = new KimlikBilgileri();
		mukellef.fromXML(XMLUtils.getElementByTagName(genel, "mukellef"));
		bg.setMukellef(mukellef);
		
		BeyannameBilgileri beyanname = new BeyannameBilgileri();
		beyanname.fromXML(XMLUtils.getElementByTagName(genel, "beyanname"));
		bg.setBeyanname(beyanname);
		
		Node n = XMLUtils.getElementByTagName(genel, "hsv");
		if(n != null) {
			KimlikBilgileri  hsv = new KimlikBilgileri();
			hsv.fromXML(n);
			// The sifat value is stored from an attribute on the hsv element itself, so it is only
			// set when hsv exists.
			bg.setSifat(XMLUtils.getAttributeValue(n, "sifat"));
			bg.setHsv(hsv);
		}
		n = XMLUtils.getElementByTagName(genel, "duzenleyen");
		if(n != null) {
			KimlikBilgileri duzenleyen = new KimlikBilgileri();
			duzenleyen.fromXML(n);
			bg.setDuzenleyen(duzenleyen);
		}
		
		n = XMLUtils.getElementByTagName(genel, "gonderen");
		if(n != null) {
			KimlikBilgileri gonderen = new KimlikBilgileri();
			gonderen.fromXML(n);
			bg.setGonderen(gonderen);
		}
		
		n = XMLUtils.getElementByTagName(genel, "ymm");
		if(n != null) {
			KimlikBilgileri YMM = new KimlikBilgileri();
			YMM.fromXML(n);
			bg.setYMM(YMM);
		}
		
		n = XMLUtils.getElementByTagName(genel, "darMukellefTemsilcisi");
		if(n != null) {
			KimlikBilgileri darMukellefTemsilcisi = new KimlikBilgileri();
			darMukellefTemsilcisi.fromXML(n);
			bg.setDarMukellefTemsilcisi(darMukellefTemsilcisi);
		}
		
		
		return bg;
	}
	
	/**
	 * Inverse of getBeyannameGenel: pushes each part into its bean through the script "load"
	 * function. Idari, mukellef and beyanname are always pushed. Each optional party is pushed
	 * only when both its bean and its stored value are non-null, leaving the bean untouched
	 * otherwise. The sifat argument is not read.
	 */
	public static void loadBeyannameGenel(BeyannameGenel bg, BeanWrapper idari, BeanWrapper mukellef, BeanWrapper beyanname, RadioGroupWrapper sifat, BeanWrapper duzenleyen) {
		setIdariBilgiler(idari, bg.getIdari());
		setKimlikBilgileri(mukellef, bg.getMukellef());
		setBeyannameBilgileri(beyanname, bg.getBeyanname());
		if(duzenleyen != null) {
			if(bg.getDuzenleyen() != null) {
				setKimlikBilgileri(duzenleyen, bg.getDuzenleyen());
			}
		}
	}
	
	public static void loadBeyannameGenel(BeyannameGenel bg, BeanWrapper idari, BeanWrapper mukellef, BeanWrapper beyanname, RadioGroupWrapper sifat, BeanWrapper duzenleyen, BeanWrapper gonderen, BeanWrapper YMM) {
		setIdariBilgiler(idari, bg.getIdari());
		setKimlikBilgileri(mukellef, bg.getMukellef());
		setBeyannameBilgileri(beyanname, bg.getBeyanname());
		if(duzenleyen != null) {
			if(bg.getDuzenleyen() != null) {
				setKimlikBilgileri(duzenleyen, bg.getDuzenleyen());
			}
		}
		if(gonderen != null) {
			if(bg.getGonderen() != null) {
				setKimlikBilgileri(gonderen, bg.getGonderen());
			}
		}
		if(YMM != null) {
			if(bg.getYMM() != null) {
				setKimlikBilgileri(YMM, bg.getYMM());
			}
		}
	}
	
	public static void loadBeyannameGenel(BeyannameGenel bg, BeanWrapper idari, BeanWrapper mukellef, BeanWrapper beyanname, RadioGroupWrapper sifat, BeanWrapper duzenleyen, BeanWrapper gonderen, BeanWrapper YMM, BeanWrapper darMukellefTemsilcisi) {
		setIdariBilgiler(idari, bg.getIdari());
		setKimlikBilgileri(mukellef, bg.getMukellef());
		setBeyannameBilgileri(beyanname, bg.getBeyanname());
		if(duzenleyen != null) {
			if(bg.getDuzenleyen() != null) {
				setKimlikBilgileri(duzenleyen, bg.getDuzenleyen());
			}
		}
		if(gonderen != null) {
			if(bg.getGonderen() != null) {
				setKimlikBilgileri(gonderen, bg.getGonderen());
			}
		}
		if(YMM != null) {
			if(bg.getYMM() != null) {
				setKimlikBilgileri(YMM, bg.getYMM());
			}
		}
		if(darMukellefTemsilcisi != null) {
			if(bg.getDarMukellefTemsilcisi() != null) {
				setKimlikBilgileri(darMukellefTemsilcisi, bg.getDarMukellefTemsilcisi());
			}
		}
	}
	
	
	/**
	 * Parses a decimal string with BigDecimal. Null, "" and "0" return BD_SIFIR, while other zeros
	 * such as "0.00" build a new instance with their own scale. Non-numeric text throws
	 * NumberFormatException.
	 */
	public static BigDecimal bd(String s) {
		if(s == null || s.equals("") || s.equals("0")) {
			return BD_SIFIR;
		} else {
			BigDecimal bd = new BigDecimal(s);
			return bd;
		}
	}
	
	/**
	 * Ensures the parent directory of the given path exists. For example, "out/a.zip" creates
	 * "out" if needed. It returns false for a bare file name with no parent, or when mkdirs fails.
	 */
	public static boolean makeBeyannameDir(String fileName) {
		File f = new File(fileName);
		if(f.getParentFile() == null) return false;
		if(f.getParentFile().exists()) return true;
		return f.getParentFile().mkdirs();
	}
	
	public static String removeAmpersand(String s) {
		return removeChar(s, '&');
	}
	
	/**
	 * Removes every occurrence of chr. The first loop finds the first match. If there is none, the
	 * original string is returned without copying. For example, "a&b&c" with '&' stops at i=1,
	 * copies "a", then keeps 'b' and 'c' to give "abc" with k=3.
	 */
	public static String removeChar(String s, char chr) {
		int len = s.length();
		int i = -1;
		char[] val = s.toCharArray();
		while (++i < len && val[i] != chr)
			;
		if (i < len) {
			char buf[] = new char[len];

			for (int j = 0; j < i; j++) {
				buf[j] = val[j];
			}

			int k = i;
			for (; i < len; i++) {
				char c = val[i];

				if (c != chr) {
					buf[k++] = c;
				}
			}
			return new String(buf, 0, k);
		}
		return s;
	}
	
	/**
	 * Expects DDMMYYYY in the first eight characters, and any text after them is ignored. It
	 * checks month range, day range, 30-day months and February with the Gregorian leap rule, then
	 * the year range 1900 to 2100. For example, "29022023" fails because 2023 is not a leap year,
	 * while "29022024" passes.
	 */
	public static boolean isDateValid(String date) {
		if(date.length() < 8) return false;
		int day = 0;
		int month = 0;
		int year = 0;
		try {
			day = Integer.parseInt(date.substring(0, 2));
			month = Integer.parseInt(date.substring(2, 4));
			year = Integer.parseInt(date.substring(4, 8));
		} catch(NumberFormatException e) {
			return false;
		}
		if(month < 1 || month > 12) return false;
		if(day < 1 || day > 31) return false;
		if(month == 4 || month == 6 || month == 9 || month == 11) {
			if(day == 31) return false;
		}
		if(month == 2) {
			boolean leap = (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0));
		    if (day > 29 || (day == 29 && !leap)) return false;
		}
		if(year < 1900 || year > 2100) return false;
		return true;
	}
	
	public static boolean isDonemYiliValid(int yil) {
		if(yil < 2001) return false;
		return true;
	}
	
	/**
	 * Needs at least four characters that parse as an int, and then the year must be 2001 or
	 * later. For example, "2000" gives false and "02005" gives true.
	 */
	public static boolean isDonemYiliValid(String yil) {
		if(yil.length() < 4) return false;
		int year = 0;
		try {
			year = Integer.parseInt(yil);
		}
		catch(NumberFormatException e) {
			return false;
		}
		return isDonemYiliValid(year);
	}
	
	public static boolean isEmailValid(String email) {
		int i = email.indexOf('@');
		if(i == -1) return false;
		if(email.indexOf(' ') != -1) return false;
		if(email.length() < 6) return false;
		if(i != 0 && i < email.length() - 4) {
			if(email.indexOf("@", i+1) != -1) return false;
			int dot = email.indexOf(".", i);
			if(dot == -1) return false;
			if(dot != i+1 && dot != email.length()-1 && dot != email.length()-2) return true;
			else return false;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Rejects names shorter than 2 characters, any doubled '.', ' ', '(', ')' or '-', any of , [ ]
	 * + * :, and names made only of digits. For example, "O..K" and "12" are rejected, while
	 * "O'Neil-Ay" is accepted.
	 */
	public static boolean isSoyadValid(String soyadi) {
		int len = soyadi.length();
		if(len < 2) return false;
		char[] chars = soyadi.toCharArray();
		for(int i = 0; i < len-1; i++) {
			if((soyadi.charAt(i) == '.') && (soyadi.charAt(i+1) == '.')) {
				return false;
			}
			if((soyadi.charAt(i) == ' ') && (soyadi.charAt(i+1) == ' ')) {
				return false;
			}
			if((soyadi.charAt(i) == '(') && (soyadi.charAt(i+1) == '(')) {
				return false;
			}
			if((soyadi.charAt(i) == ')') && (soyadi.charAt(i+1) == ')')) {
				return false;
			}
			if((soyadi.charAt(i) == '-') && (soyadi.charAt(i+1) == '-')) {
				return false;
			}
		}
		for(int i = 0; i < len; i++) {
			if((soyadi.charAt(i) == ',') || (soyadi.charAt(i) == '[') || (soyadi.charAt(i) == ']') || (soyadi.charAt(i) == '+') || (soyadi.charAt(i) == '*') || (soyadi.charAt(i) == ':')) {
				return false;
			}
		}
		boolean hepsiRakam = true;

		for(int i = 0; i < chars.length; i++) {
			if(!Character.isDigit(chars[i])) {
				hepsiRakam = false;
				break;
			}
		}
		if(hepsiRakam) return false;
		
		
		return true;
	}
	
	/**
	 * Accepts any value of at least 11 characters whose first two characters are ASCII capitals A
	 * to Z. The remaining characters are not checked.
	 */
	public static boolean isCihazNoValid(String cihazNo) {
		
		int len = cihazNo.length();
		if(len < 11) return false;
		char ilkKarakter = cihazNo.charAt(0);
		char ikinciKarakter = cihazNo.charAt(1);
		if(ilkKarakter >= 'A' && ilkKarakter <= 'Z' && ikinciKarakter >= 'A' && ikinciKarakter <= 'Z') {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * StringBuffer.reverse keeps surrogate pairs together, so supplementary characters stay
	 * intact.
	 */
	public static String reverse(String s) {
		StringBuffer sb = new StringBuffer(s);
		return sb.reverse().toString();
	}
	
	/**
	 * Both arguments are DDMMYYYY. They are rearranged to YYYYMMDD so that string order matches
	 * date order. For example, "31122020" becomes "20201231", which is before "20210101". Equal
	 * dates give false.
	 */
	public static boolean isDateBefore(String first, String second) {
		first = first.substring(4, 8) + first.substring(2, 4) + first.substring(0, 2);
		second = second.substring(4, 8) + second.substring(2, 4) + second.substring(0, 2);
		if(first.compareTo(second) < 0) return true;
		else return false;
	}
	
	/**
	 * Returns -1 for a month outside 1 to 12. February uses the Gregorian leap rule, so 1900 gives
	 * 28 and 2000 gives 29.
	 */
	public static int getLastDayOfMonth(int year, int month) {
		if(month < 1 || month > 12) return -1;
		if(month == 4 || month == 6 || month == 9 || month == 11) {
			return 30;
		}
		if(month == 2) {
			boolean leap = (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0));
		    if (leap) {
		    	return 29;
		    } else {
		    	return 28;
		    }
		}
		return 31;
	}
	
	public static void tablolaraToolbarEkle(BeanWrapper bean) {
		// getDeclaredFields sees only the fields declared on the bean's runtime class, not
		// inherited ones. Each non-static field is cast to ComponentWrapper. A null value simply
		// fails the instanceof test, and an inaccessible field is printed and skipped.
		Class c = bean.getClass();
		Field[] fs = c.getDeclaredFields();
		for(int i = 0; i < fs.length; i++) {
			Field f = fs[i];
			try {
				if(!Modifier.isStatic(f.getModifiers())) {
					ComponentWrapper cw = (ComponentWrapper) f.get(bean);
					if(cw instanceof TableWrapper) {
						tabloyaToolbarEkle(bean, (TableWrapper) cw);
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void tabloyaToolbarEkle(BeanWrapper parentBean, TableWrapper tw) {
		try {
			// The toolbar bean is loaded from its XML definition and initialised before its
			// properties are set. Its table and parentBean properties link it back to the table it
			// serves.
			BeanWrapper bw = BeanWrapper.newBean("tableToolbarBean.xml");
			bw.setName("tableToolbarBean");
			bw.init();
			bw.setProperty("table", tw);
			bw.setProperty("parentBean", parentBean);
		
			// Places the toolbar one pixel to the right of the table's container, top-aligned with
			// it. For example, a container at x=10 with width 200 puts the toolbar at x=211. It is
			// added to the container's own parent so both share a coordinate space.
			Rectangle bounds = (Rectangle) bw.getProperty("bounds");
			Rectangle tableBounds = (Rectangle) tw.getParent().getProperty("bounds");
			bounds.x = tableBounds.x + tableBounds.width + 1;
			bounds.y = tableBounds.y;
			bw.setProperty("bounds", bounds);
		
			tw.getParent().getParent().addChild(bw);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean beyanimYokIsaretli(BeanWrapper bw) {
		try {
			// Context.toBoolean applies JavaScript truthiness to the script result, so for example
			// 0, "" and undefined all read as false.
			return Context.toBoolean(bw.executeScriptFunction("beyanimYokIsaretli", EMPTY_OBJECT_ARRAY));
		} catch (Exception ex) {
			System.err.println("exception when calling function beyanimYokIsaretli");
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}		
	}

	public static boolean kontrolMukellefHSV(RadioGroupWrapper rgSifat, BeanWrapper mukellef, BeanWrapper hsv,
			WindowWrapper parent, String msgEqual, String msgNotEqual) {
		// With the sifat value "kendisi", EntityBag.idc is called with true; otherwise it is
		// called with false. When idc returns false, the matching message is shown, the selected
		// radio button gets focus if one exists, and the method returns false to block the caller.
		if(rgSifat.getValue().equals("kendisi")) {
			if(!EntityBag.idc(mukellef, hsv, true)) {
				parent.msgBox(msgEqual);
				if(rgSifat.getSelected() != null) {
					rgSifat.getSelected().focus();
				}
				return false;
			}
		} else {
			if(!EntityBag.idc(mukellef, hsv, false)) {
				parent.msgBox(msgNotEqual);
				if(rgSifat.getSelected() != null) {
					rgSifat.getSelected().focus();
				}
				return false;
			}
		}
		return true;
	}
	
	public static ImageIcon getImageIcon(String image) {
		// Toolkit.getImage loads asynchronously, and the ImageIcon constructor waits for the image
		// to finish loading.
		URL url = Utils.getLocalJARResource(image);
		Image i = Toolkit.getDefaultToolkit().getImage(url);
		ImageIcon ii = new ImageIcon(i);
		return ii;
	}
	
	private static void copy(InputStream is, OutputStream os) throws Exception {
		// Copies until read returns -1 at end of stream. Neither stream is closed here, so the
		// callers own both.
		byte[] b = new byte[8092];
		int nRet = 0;
		while( (nRet = is.read(b)) > 0) {
			os.write(b, 0, nRet);
		}
	}
	
	private static void writeBeyannameManifest(ZipOutputStream os) throws Exception {
		// Written before any data file, so the manifest is always the first entry in the package.
		ZipEntry ze = new ZipEntry("beyanname-inf/beyanname.mf");
		os.putNextEntry(ze);
		os.write("Beyanname-Manifest-Version: 1.0\r\n\r\n".getBytes());
		os.closeEntry();
	}
	
	/**
	 * The list must hold path strings. Each entry is named by the file's base name only, so
	 * directories are flattened, and ZipOutputStream rejects two files with the same base name
	 * with a ZipException. Each input stream is closed in finally, and close errors are ignored.
	 */
	private static void writeFiles(ZipOutputStream os, ArrayList files) throws Exception {
		Iterator it = files.iterator();
		while(it.hasNext()) {
			String name = (String) it.next();
			File f = new File(name);
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(f);
				ZipEntry ze = new ZipEntry(f.getName());
				os.putNextEntry(ze);
				copy(fis, os);
				os.closeEntry();
			} finally {
				if(fis != null) {
					try { fis.close(); } catch(Exception e) { }
				}
			}
		}
	}
	
	/**
	 * Creates or overwrites fileName with a deflated zip at best compression. Its parent directory
	 * must already exist; makeBeyannameDir can create it. finish completes the archive before
	 * close in finally releases the file, including when writing fails.
	 */
	public static void paketYaz(String fileName, ArrayList files) throws Exception {
		ZipOutputStream zos = null;
		try
		{
			zos = new ZipOutputStream(new FileOutputStream(fileName));
			zos.setMethod(ZipOutputStream.DEFLATED);
			zos.setLevel(Deflater.BEST_COMPRESSION);
			writeBeyannameManifest(zos);
			writeFiles(zos, files);
			zos.finish();
		}
		finally {
			if(zos != null) {
				zos.close();
			}
		}
	}
	
	/**
	 * Replaces every occurrence of oldChars, scanning left to right over the remaining text. For
	 * example, "a-b-c" with "-" and "+" gives "a+b+c". When there is no match, the original string
	 * is returned.
	 */
	public static String replaceStr(String s, String oldChars, String newChars) {
		int index = s.indexOf(oldChars);
		if(index == -1) {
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
		return  sb.toString();
	}
	
	/**
	 * On every change of the named entity, calls the bean's script function funcName with no
	 * arguments. The parameters are final so the anonymous listener can capture them. Script
	 * failures are rethrown unchecked from inside the listener.
	 */
	public static void bindEntityChangeListener(final BeanWrapper bw, EntityBag eb, String entityName, final String funcName) {
		eb.get(entityName).addEntityChangeListener(new EntityChangeListener() {
			public void valueChanged(EntityChangeEvent e) {
				try {
					bw.executeScriptFunction(funcName, UtilElave.EMPTY_OBJECT_ARRAY);
				} catch (Exception ex) {
					ex.printStackTrace();
					throw new RuntimeException(ex);
				}
			}
		});
	}
	
	public static String readFromXMLTagStr(String xmlFileName, String rootTag, String childTag) throws SAXException, IOException, ParserConfigurationException {
		String ret = "";
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		// external entities are not resolved
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		Document doc = docBuilder.parse (new File(xmlFileName));
		
		// normalize merges adjacent text nodes, so the first child read below holds the element's
		// whole text.
		doc.getDocumentElement ().normalize ();
		// Only the first rootTag element in the document and the first childTag inside it are
		// used. The returned value is the trimmed text of that child's first node.
		NodeList listOfAnimals= doc.getElementsByTagName(rootTag);
		Node firstAnimalNode = listOfAnimals.item(0);
		if(firstAnimalNode.getNodeType() == Node.ELEMENT_NODE){
			Element firstAnimalElement = (Element)firstAnimalNode;
			NodeList nameList = firstAnimalElement
					.getElementsByTagName(childTag);
			Element nameElement = (Element) nameList.item(0);
			NodeList textNList = nameElement.getChildNodes();
			ret = textNList.item(0).getNodeValue().trim();
		}
		return ret;
	}

	public static void main(String[] args) {
	}
	
	public static LookupList getLookupList(String resourceName, String xpath, String key) {
		// The key property is set before reading so that entries are keyed as they load. Any
		// failure is only printed, and the list is returned with whatever it holds.
		LookupList ll = new LookupList();
		ll.setKeyPropertyName(key);
		try {		
			URL url = Utils.getLocalJARResource(resourceName);
			InputStream is = url.openStream();			
			ll.readFromXML(is, xpath);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ll;
	}
	
	//alpha-numerik
	public static boolean isAlphaNumeric(String str) { 
	    for (int i=0; i<str.length(); i++) {
	        char c = str.charAt(i);
	        if (!alphaCharacter(c)
	        		&& !numericCharacter(c)) 
	            return false; 
	    } 
	    return true; 
	}

	//alpha
	public static boolean isAlpha(String str) { 
	    for (int i=0; i<str.length(); i++) {
	        char c = str.charAt(i); 
	        if (!alphaCharacter(c)) 
	            return false; 
	    } 
	    return true; 
	}

	//numerik
	public static boolean isNumeric(String str) { 
	    for (int i=0; i<str.length(); i++) {
	        char c = str.charAt(i); 
	        if (!numericCharacter(c)) 
	            return false; 
	    } 
	    return true; 
	}

	//alpha characters
	public static boolean alphaCharacter(char c)  
	{  
	    // Accepts ASCII a to z and A to Z plus fourteen further code points listed by value. Any
	    // other non-ASCII letter is rejected.
	    if ( (c >= 97 && c <= 122) || (c >= 65 && c <= 90) ||
	    		(c == 305) || (c == 287) || (c == 252) || (c == 351) || (c == 246) || (c == 231) ||
	    		(c == 601) || (c == 304) || (c == 286) || (c == 220) || (c == 350) || (c == 214) || (c == 199) || (c == 399)) 
	            return true; 
	        else  
	            return false; 
	}  
	
	//numeric characters    
	public static boolean numericCharacter(char c)  
	{  
	    // Accepts only the ASCII digits '0' to '9', not other Unicode digits.
	    if (  (c >= 48 && c <= 57) ) 
	        return true; 
	    else  
	        return false; 
	}

	/**
	 * Parses the declaration file only to read the kodVer attribute of its beyanname element. The
	 * file is then opened a second time because parsing consumed the first stream. A kodVer of V
	 * selects the resource "report/xslfo/ebyn/V.xslfo", resolved relative to MDIApp's package. The
	 * PDF is written to beyanname.pdf in the working directory and opened through the explorer
	 * command. Every failure is printed, and none is rethrown.
	 */
	public static void displayPDF(String fileName){
		try {
			InputStream beyannameIS = new FileInputStream(new File(fileName));

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(beyannameIS);
			
			Node beyanname = XmlUtil.getElement(doc, "beyanname");
			
			String beyannameKodVer = beyanname.getAttributes().getNamedItem("kodVer").getNodeValue();
			beyannameIS = new FileInputStream(new File(fileName));
			InputStream xslfoIS = MDIApp.class.getResourceAsStream("report/xslfo/ebyn/" + beyannameKodVer + ".xslfo");
			OutputStream pdfOS = new FileOutputStream("beyanname.pdf");			
			XmlToPdfTransformer.XmlToPdfTransformerNotPiped(xslfoIS, beyannameIS, pdfOS);
			pdfOS.flush();
			pdfOS.close();
			
			Runtime rt = Runtime.getRuntime();
			rt.exec( "explorer beyanname.pdf" );

		} catch (FactoryConfigurationError e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same flow as displayPDF, except that the leading '/' makes the stylesheet path absolute on
	 * the classpath. The output goes to beyanname.pdf under the absolute working directory, the
	 * path is printed, and no viewer is started.
	 */
	public static void displayPDF_BC(String fileName){
		try {
			InputStream beyannameIS = new FileInputStream(new File(fileName));

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(beyannameIS);
			
			Node beyanname = XmlUtil.getElement(doc, "beyanname");
			
			String beyannameKodVer = beyanname.getAttributes().getNamedItem("kodVer").getNodeValue();
			beyannameIS = new FileInputStream(new File(fileName));
			InputStream xslfoIS = MDIApp.class.getResourceAsStream("/base/report/xslfo/ebyn/" + beyannameKodVer + ".xslfo");
			String pdfFile = new File("").getAbsolutePath()+File.separator+"beyanname.pdf";
			System.out.println("pdfFile = "+pdfFile);
			OutputStream pdfOS = new FileOutputStream(pdfFile);
			XmlToPdfTransformer.XmlToPdfTransformerNotPiped(xslfoIS, beyannameIS, pdfOS);
			pdfOS.flush();
			pdfOS.close();
		} catch (FactoryConfigurationError e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getPathDivider() {
	    // Returns the same value as File.separator.
	    return System.getProperty("file.separator");
	}

}
