package tsou.lib.util;

/** Small string helpers. */
public class HelpClass {

	/** True when s equals one of values; a null array gives false. */
	public static boolean isEqual(String s, String... values) {
		if (values == null) {
			return false;
		}
		for (String v : values) {
			if (v == null ? s == null : v.equals(s)) {
				return true;
			}
		}
		return false;
	}

	/** True for null, "" and text of blanks only. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** "news" gives "News"; null and "" stay as they are. */
	public static String firstLetterToUpper(String s) {
		if (s == null || s.length() == 0) {
			return s;
		}
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}
}
