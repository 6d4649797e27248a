package t9search;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Turns a name's sort key into the digits a phone keypad dials for it (abc=2 ... wxyz=9). A name
 * gives two digit strings: one for the whole name and one for the initials of its words, so "Play
 * Store" is found by 7529 and by 77.
 */
public final class T9Converter {
    private static final String KEYS = "22233344455566677778889999";

    private T9Converter() {
    }

    public static char toDigit(char c) {
        if (c >= 'a' && c <= 'z') {
            return KEYS.charAt(c - 'a');
        }
        return c >= '0' && c <= '9' ? c : 0;
    }

    public static ArrayList toDigitStrings(String sortKey) {
        ArrayList result = new ArrayList();
        StringBuilder whole = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        boolean wordStart = true;
        for (char c : sortKey.toLowerCase(Locale.ROOT).toCharArray()) {
            char digit = toDigit(c);
            if (digit == 0) {
                wordStart = true;
                continue;
            }
            whole.append(digit);
            if (wordStart) {
                initials.append(digit);
            }
            wordStart = false;
        }
        if (whole.length() > 0) {
            result.add(whole.toString());
        }
        if (initials.length() > 1 && !initials.toString().equals(whole.toString())) {
            result.add(initials.toString());
        }
        return result;
    }
}
