/*
 * Runnable that runs one of two deferred jobs chosen by type: 0 removes a SearchRingView from a
 * CellLayout's shortcut-and-widget container, and any other value reloads icons through IconCache.
 */
package com.veldedor.launcher;

import android.content.Context;

public final class CellRemoveRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object extra;

    public CellRemoveRunnable(int i, Object item, Object target) {
        this.type = i;
        this.target = item;
        this.extra = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CellLayout$6 cellLayout6 = (CellLayout$6) this.target;
                ((CellLayout) cellLayout6.cellLayout).mShortcutsAndWidgets.removeView((SearchRingView) extra);
                return;
            // Every type other than 0 lands here, so target must be an IconCache and extra a
            // Context.
            default:
                IconCache iconCache = (IconCache) this.target;
                IconCache.reloadIcons((Context) extra, iconCache);
        }
    }
}
