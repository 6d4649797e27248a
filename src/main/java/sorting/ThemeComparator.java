package sorting;

import java.util.Comparator;

import apps.AppEntry;
import pinyin.PinyinHelper;

/**
 * The sort orders the lists share, picked by kind. Kind 4: the app picker's apps, the selected
 * ones first (the picker files them under "#"), then by the spelling of their titles, ignoring
 * case. Kind 5: ParticleRenderer's sprites by depth, the farthest first.
 */
public final class ThemeComparator implements Comparator<Object> {
    public final int kind;

    public ThemeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (kind) {
            case 4: {
                AppEntry a = (AppEntry) o1;
                AppEntry b = (AppEntry) o2;
                if (a.selected != b.selected) {
                    return a.selected ? -1 : 1;
                }
                PinyinHelper pinyin = PinyinHelper.getInstance();
                return pinyin.toPinyin(a.title == null ? "" : a.title)
                        .compareToIgnoreCase(pinyin.toPinyin(b.title == null ? "" : b.title));
            }
            case 5:
                // ParticleRenderer's sprites, farthest first, so that nearer ones blend over them.
                return Float.compare(((jalraro.Sprite) o1).translateZ, ((jalraro.Sprite) o2).translateZ);
            default:
                // The other kinds' callers bring their own item types.
                return 0;
        }
    }
}
