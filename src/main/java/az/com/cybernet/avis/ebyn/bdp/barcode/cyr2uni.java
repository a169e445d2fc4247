/*
 * Transliterates a string one character at a time: convert looks each character up in cyrCharSet
 * and emits the character at the same index of uniCharSet, while deconvert does the reverse
 * lookup. Characters missing from the source table are copied unchanged, and a null input returns
 * an empty string.
 */
package az.com.cybernet.avis.ebyn.bdp.barcode;

public class cyr2uni {

	public static String cyrCharSet   = "абжчдеяфэьщхыиъкглмноюпрсштуцвйзАБЖЧДЕЯФЭЬЩХЫИЪКГЛМНОЮПРСШТУЦВЙЗ";
	/**
	 * Must stay index-aligned with cyrCharSet, because a character found at index n in one table
	 * is replaced by index n of the other.
	 */
	public static String uniCharSet   = "abc"+"ç"+"de"+"ə"+"fg"+"ğ"+"hx"+"ı"+"ijkqlmno"+"ö"+"prs"+"ş"+"tu"+"ü"+"vyzABC"+"Ç"+"DE"+"Ə"+"FG"+"Ğ"+"HXI"+"İ"+"JKQLMNO"+"Ö"+"PRS"+"Ş"+"TU"+"Ü"+"VYZ";

	public static String convert(String cyrString) {
		String result = "";

		if (cyrString != null) {
			for(int i=0; i<cyrString.length(); i++) {
				int ind;
				// indexOf takes the first match, so if a character appeared twice in a table, only
				// its first position would ever be used.
				ind = cyrCharSet.indexOf(cyrString.substring(i, i+1));

				if(ind == -1) {
					result += cyrString.substring(i, i+1);
				}
				else result += uniCharSet.substring(ind, ind+1);
			}
		}

		return result;
	}

	public static String deconvert(String uniString) {
		String result = "";

		if (uniString != null) {
			for(int i=0; i<uniString.length(); i++) {
				int ind;
				ind = uniCharSet.indexOf(uniString.substring(i, i+1));

				if(ind == -1) {
					result += uniString.substring(i, i+1);
				}
				else result += cyrCharSet.substring(ind, ind+1);
			}
		}

		return result;
	}
	
	public static void main(String[] args) {
		char[] c = new char[]{'I','[','$','<'};
		char[] cc = new char[]{'İ','ğ','ş','ı'};
		System.out.println(c);
	}
}
