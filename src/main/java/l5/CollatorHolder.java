package l5;

import java.text.Collator;
import java.util.Locale;

/**
 * The one collator that orders labels: Chinese-aware when the platform has a Chinese collator,
 * else the default locale's.
 */
public final class CollatorHolder {
    /** Read before the lock is taken; it holds nothing of its own here. */
    public static Object charTable;
    public static CollatorHolder instance;

    public final boolean chinese;
    public final Collator collator;

    public CollatorHolder(boolean chinese) {
        this.chinese = chinese;
        this.collator = Collator.getInstance(chinese ? Locale.CHINA : Locale.getDefault());
    }

    public int compare(String a, String b) {
        return collator.compare(a, b);
    }
}
