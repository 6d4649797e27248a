package com.veldedor.launcher.util;

import java.text.Normalizer;
import java.util.Locale;

/**
 * The index letter of a label: the letter a title is filed under in the drawer's A-Z order. An
 * accented Latin letter is filed under its base letter; a Chinese character under the first letter
 * of its pinyin; a letter of another script under itself; a digit or symbol under "#".
 */
public final class WordLocaleUtils {
    private static WordLocaleUtils sInstance;

    public static synchronized WordLocaleUtils getIntance() {
        if (sInstance == null) {
            sInstance = new WordLocaleUtils();
        }
        return sInstance;
    }

    public String getFirstLetter(String word) {
        String trimmed = word == null ? "" : word.trim();
        if (trimmed.isEmpty()) {
            return "#";
        }
        int first = trimmed.codePointAt(0);
        if (!Character.isLetter(first)) {
            return "#";
        }
        String base = Normalizer.normalize(pinyin.PinyinHelper.getInstance().getPinyin(new String(Character.toChars(first))), Normalizer.Form.NFD);
        char c = base.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c).toUpperCase(Locale.ROOT);
        }
        return new String(Character.toChars(first));
    }

    /**
     * The key a label is indexed under (the T9 table's appnamepinyin): the label with accents taken off its
     * letters and Chinese characters spelled in pinyin, so that their keypad digits can be dialled.
     */
    public String getSortKey(String word) {
        String trimmed = word == null ? "" : word.trim();
        return pinyin.PinyinHelper.getInstance().toPinyin(Normalizer.normalize(trimmed, Normalizer.Form.NFD).replaceAll("\\p{Mn}", ""));
    }
}
