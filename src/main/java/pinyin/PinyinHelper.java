package pinyin;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Spells a title in pinyin for the app search: each Chinese character becomes its syllable (the
 * first reading pinyin4j gives), set apart by single spaces; other text stays as it is, less the spaces at
 * its start and a space after a space (they would make empty words, which the search's initials can't take).
 */
public final class PinyinHelper {
    private static PinyinHelper sInstance;

    public HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized PinyinHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PinyinHelper();
        }
        return sInstance;
    }

    public PinyinHelper withFormat(HanyuPinyinOutputFormat format) {
        this.format = format;
        return this;
    }

    public String toPinyin(String text) {
        StringBuilder out = new StringBuilder();
        boolean afterSyllable = false;
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                // Not a character pinyin4j spells: kept as it is.
            }
            if (readings != null && readings.length > 0) {
                if (out.length() > 0 && out.charAt(out.length() - 1) != ' ') {
                    out.append(' ');
                }
                out.append(readings[0]);
                afterSyllable = true;
            } else if (c != ' ' || (out.length() > 0 && out.charAt(out.length() - 1) != ' ')) {
                if (afterSyllable && c != ' ') {
                    out.append(' ');
                }
                afterSyllable = false;
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * The letter an app list files a title under (the app pickers' ruler): the first character
     * of its spelling; empty for an empty title.
     */
    public String getPinyin(String text) {
        String spelled = toPinyin(text == null ? "" : text.trim());
        return spelled.isEmpty() ? "" : spelled.substring(0, 1);
    }
}
