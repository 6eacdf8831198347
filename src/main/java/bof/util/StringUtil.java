package bof.util;

/**
 * String helpers of the platform.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * Replaces every occurrence of from in text by to.
     * 
     * @param text
     *            the text
     * @param from
     *            the part to replace
     * @param to
     *            its replacement
     * @return the text with every occurrence replaced
     */
    public static String replace(String text, String from, String to) {
        return text.replace(from, to);
    }
}
