/*
 * Runs on the UI thread after the icon loader has produced one entry's icon. It wraps that bitmap
 * in a drawable sized to the activity's square icon size and sets it as the top compound drawable
 * of the label at the same index.
 */
package app.launcher2;

import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import app.applist.AppEntry;

public final class IconDrawableUpdater implements Runnable {

    public final IconLoaderTask owner;
    public final AppEntry entry;
    public final int index;

    public IconDrawableUpdater(IconLoaderTask iconLoaderTask, AppEntry appEntry, int i) {
        this.owner = iconLoaderTask;
        this.entry = appEntry;
        this.index = i;
    }

    @Override
    public final void run() {
        BitmapDrawable drawable = new BitmapDrawable(this.entry.icon);
        IconLoaderTask loader = this.owner;
        int size = loader.activity.iconSize;
        // setCompoundDrawables uses these bounds as given, so without them the drawable would be
        // drawn with no size.
        drawable.setBounds(0, 0, size, size);
        ((TextView) loader.activity.labels.get(index))
                .setCompoundDrawables(null, drawable, null, null);
    }
}
