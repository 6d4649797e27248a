package com.veldedor.launcher;

import java.util.ArrayList;

/** A folder on the desktop; its shortcuts are stored with the folder's id as container. */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    /** The views that show this folder (its icon and, while open, the folder), told of each change. */
    final ArrayList<FolderListener> listeners = new ArrayList<>();

    public FolderInfo() {
        itemType = 2;
    }

    public void add(ShortcutInfo item) {
        contents.add(item);
        for (FolderListener l : new ArrayList<>(listeners)) {
            l.onItemsChanged();
        }
    }

    public void remove(ShortcutInfo item, boolean animate) {
        contents.remove(item);
        for (FolderListener l : new ArrayList<>(listeners)) {
            l.onItemsChanged();
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        for (FolderListener l : new ArrayList<>(listeners)) {
            l.onTitleChanged(title);
        }
    }

    void addListener(FolderListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void removeListener(FolderListener listener) {
        listeners.remove(listener);
    }

    interface FolderListener {
        void onItemsChanged();

        void onTitleChanged(CharSequence title);
    }

    /** True for the toolbox's folder; no code in the build makes one yet. */
    public boolean isToolboxfolder;

    /** True for the folder of the most used apps; only one is made. */
    public boolean isMostusefolder;
}
