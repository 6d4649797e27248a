package com.veldedor.launcher;

import android.content.ContentValues;
import android.content.Intent;

import com.veldedor.launcher.compat.UserHandleCompat;

/**
 * One row of the favorites table: an item placed in a container (-100 the desktop, -101 the
 * hotseat, or a folder's id) at a cell of a screen.
 */
public class ItemInfo {
    public static final int NO_ID = -1;

    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    public CharSequence title;
    public Intent intent;
    public UserHandleCompat user = UserHandleCompat.myUserHandle();

    public ItemInfo() {
    }

    public ItemInfo(ItemInfo info) {
        id = info.id;
        itemType = info.itemType;
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        title = info.title;
        intent = info.intent;
        user = info.user;
        componentName = info.componentName;
        firstInstallTime = info.firstInstallTime;
    }

    public long getItemId() {
        return id;
    }

    /** Writes the fields that every item type stores. */
    void onAddToDatabase(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        if (title != null) {
            values.put("title", title.toString());
        }
        if (intent != null) {
            values.put("intent", intent.toUri(0));
        }
    }

    @Override
    public String toString() {
        return "Item(id=" + id + " type=" + itemType + " container=" + container + " screen=" + screenId
                + " cell(" + cellX + "," + cellY + ") title=" + title + ")";
    }

    /** The app's activity, for items that stand for an app; the drawer's sort falls back on it. */
    public android.content.ComponentName componentName;
    /** When the item's package was first installed; the drawer sorts by it. */
    public long firstInstallTime;

    /** The app and user this item stands for: its componentName, else its intent's component. */
    public com.midelor.compat.ComponentKey toComponentKey() {
        return new com.midelor.compat.ComponentKey(componentName != null ? componentName
                : intent != null ? intent.getComponent() : null, user);
    }
}
