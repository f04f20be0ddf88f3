/*
 * Converts digits for display with a fixed table in which the Persian digit for n sits at index n.
 */
package ir.CyroZo;

public class FormatHelper {

    private static final char[] PERSIAN_DIGITS = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};

    /**
     * Replaces each Latin digit 0-9 with its Persian digit and leaves every other character as it
     * is, e.g. "صفحه 12" -> "صفحه ۱۲".
     */
    public static String toPersianNumber(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // c - '0' maps '0' to '9' onto 0 to 9, so '7' picks index 7.
            out.append(c >= '0' && c <= '9' ? PERSIAN_DIGITS[c - '0'] : c);
        }
        return out.toString();
    }
}
