package sorting;

import java.util.Comparator;

import apps.AppEntry;
import pinyin.PinyinHelper;

/**
 * App list orders, picked by kind. Kind 1 (the app chooser): by the whole spelling of the titles
 * (pinyin for Chinese), ignoring case, so that the chooser's letter ruler follows the list.
 */
public final class ModeComparator implements Comparator<Object> {
    public final int kind;

    public ModeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        PinyinHelper pinyin = PinyinHelper.getInstance();
        String a = ((AppEntry) o1).title;
        String b = ((AppEntry) o2).title;
        return pinyin.toPinyin(a == null ? "" : a.trim()).compareToIgnoreCase(pinyin.toPinyin(b == null ? "" : b.trim()));
    }
}
