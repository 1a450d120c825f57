package brirerel.ethicallysourced.aasb.util;

public class StringUtil {
	/**
	 * The last n characters, or the whole text when it is shorter.
	 */
	public static String tail(String text, int n) {
		return text.length() <= n ? text : text.substring(text.length() - n);
	}
}
