package com.veldedor.launcher;

import java.text.Collator;
import java.util.Comparator;

/**
 * Comparator whose mode picks the ordering: shortcut id, trimmed folder title by collator, or app
 * color.
 */
final class Launcher$123 implements Comparator {
    public final int mode;

    public Launcher$123(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object ai1, Object ai2) {
        switch (mode) {
                case 0:
                    // The difference of the long ids is cast to int, so very large gaps can
                    // overflow and flip the sign.
                    return (int)(((ShortcutInfo)ai1).id - ((ShortcutInfo)ai2).id);
                case 1:
                    return (Collator.getInstance()).compare(((FolderInfo)ai1).title.toString().trim(), ((FolderInfo)ai2).title.toString().trim());
            default:
                ItemInfo itemInfo1 = (ItemInfo) ai1;
                ItemInfo itemInfo2 = (ItemInfo) ai2;
                // AppInfo items come before all other items and are ordered by colorhsb among
                // themselves. A non-AppInfo first argument gives -1 against an AppInfo and 0 otherwise.
                return itemInfo1 instanceof AppInfo ? (itemInfo2 instanceof AppInfo && ((AppInfo)itemInfo1).colorhsb <= ((AppInfo)itemInfo2).colorhsb ? (((AppInfo)itemInfo1).colorhsb < ((AppInfo)itemInfo2).colorhsb ? -1 : 0) : 1) : (itemInfo2 instanceof AppInfo ? -1 : 0);
        }
    }
}
