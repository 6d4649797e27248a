/*
 * Comparator with two modes. Mode 0 orders ShortcutInfo newest first by firstInstallTime, and any
 * other mode orders FolderInfo by trimmed title with a Collator for the default locale.
 */
package com.veldedor.launcher;

import java.text.Collator;
import java.util.Comparator;

final class OSAppLibraryLayout$7 implements Comparator {
    public final int mode;
    public OSAppLibraryLayout$7(int i)
    {
        mode = i;
    }

    @Override
    public final int compare(Object f1, Object f2) {
        switch (mode) {
            case 0: {
                long l1 = ((ShortcutInfo) f1).firstInstallTime;
                long l2 = ((ShortcutInfo) f2).firstInstallTime;
                // A larger timestamp returns -1, so it sorts first, and equal times return 0.
                // Comparing the values directly avoids narrowing a long difference to an int.
                if (l1 > l2) {
                    return -1;
                }
                return l1 < l2 ? 1 : 0;
            }
            default: {
                FolderInfo folderInfo1 = (FolderInfo) f1;
                FolderInfo folderInfo2 = (FolderInfo) f2;
                String title1 = folderInfo1.title.toString().trim();
                String title2 = folderInfo2.title.toString().trim();
                return Collator.getInstance().compare(title1, title2);
            }
        }
    }
}
