package com.veldedor.launcher;

import java.util.ArrayList;

/** A folder on the desktop; its shortcuts are stored with the folder's id as container. */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();

    public FolderInfo() {
        itemType = 2;
    }

    public void add(ShortcutInfo item) {
        contents.add(item);
    }

    public void remove(ShortcutInfo item, boolean animate) {
        contents.remove(item);
    }
}
