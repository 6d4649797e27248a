/*
 * Runs one of four jobs on two untyped references, chosen by mode: bind a widget, detach an
 * animator update listener, unbind the items of two lists, or finish a widget preview load with
 * its bitmap. Each mode casts the fields to fixed types, so a caller must pair the mode with
 * matching objects or run throws ClassCastException.
 */
package com.veldedor.launcher;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;

final class Launcher$101 implements Runnable {
    public final int md;
    final Object launcher;
    final Object item;

    public Launcher$101(int mode, Object launcher, Object item) {
        md=mode;
        this.launcher = launcher;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (md) {
            case 0:
                ((Launcher)launcher).bindAppWidget((LauncherAppWidgetInfo) item);
                return;
            case 1:
                ((ValueAnimator)item).removeUpdateListener((FirstFrameAnimatorHelper)launcher);
                return;
            case 2:
                // In mode 2, item is the first list and launcher the second; every element of both
                // is unbound.
                ArrayList arrayList = (ArrayList)item;
                ArrayList aps = (ArrayList<ItemInfo>)launcher;
                Iterator<?> it = arrayList.iterator();
                while (it.hasNext()) {
                    ((ItemInfo) it.next()).unbind();
                }
                Iterator<?> itaps = aps.iterator();
                while (itaps.hasNext()) {
                    ((ItemInfo) itaps.next()).unbind();
                }
                return;
            default:
                // An uncancelled task may save the bitmap to the database, then keeps it in
                // mBitmapToRecycle.
                if (!((WidgetPreviewLoader$PreviewLoadTask)launcher).isCancelled()) {
                    if (WidgetPreviewLoader$PreviewLoadTask.shouldSaveToDb((WidgetPreviewLoader$PreviewLoadTask) launcher)) {
                        ((WidgetPreviewLoader$PreviewLoadTask)launcher).loader.writeToDb(((WidgetPreviewLoader$PreviewLoadTask)launcher).mKey, ((WidgetPreviewLoader$PreviewLoadTask)launcher).mVersions, (Bitmap) item);
                    }
                    ((WidgetPreviewLoader$PreviewLoadTask)launcher).mBitmapToRecycle = (Bitmap) item;
                    return;
                }
                // A cancelled task returns the bitmap to the loader's unused pool, locking on the
                // pool while adding.
                synchronized (((WidgetPreviewLoader$PreviewLoadTask)launcher).loader.mUnusedBitmaps) {
                    ((WidgetPreviewLoader$PreviewLoadTask)launcher).loader.mUnusedBitmaps.add((Bitmap) item);
                }
        }
    }

    /**
     * Sets mode 2; the first list is stored in item and the second in launcher.
     */
    public Launcher$101(ArrayList list, ArrayList list1) {
        md = 2;
        item = list;
        launcher = list1;
    }
}
