package com.veldedor.launcher;

import android.content.ComponentName;
import android.graphics.Bitmap;

import com.veldedor.launcher.compat.UserHandleCompat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The widget previews that have been drawn, by widget provider, and the bitmaps of dropped previews
 * kept for reuse (mUnusedBitmaps). LauncherAppState.getWidgetCache() holds the one of the process.
 */
public class WidgetPreviewLoader {
    final HashMap<ComponentName, Bitmap> mLoadedPreviews = new HashMap<>();
    final Set<Bitmap> mUnusedBitmaps = new HashSet<>();

    /** Drops the previews of the package's widgets; their bitmaps go to the unused ones. */
    public void removePackage(String packageName, UserHandleCompat user) {
        synchronized (mUnusedBitmaps) {
            Iterator<Map.Entry<ComponentName, Bitmap>> it = mLoadedPreviews.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<ComponentName, Bitmap> entry = it.next();
                if (entry.getKey().getPackageName().equals(packageName)) {
                    mUnusedBitmaps.add(entry.getValue());
                    it.remove();
                }
            }
        }
    }
}
