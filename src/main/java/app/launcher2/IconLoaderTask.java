/*
 * Does background work for the icon shape settings screen in one of two modes chosen at
 * construction. Mode 0 fills the activity's iconBitmaps from each app entry's resolved icon,
 * passed through DeviceFlags.adaptIcon, then notifies the activity. Any other mode marks the
 * activity dirty, clears the trimmer's processed map and syncs the engine's shape and corner
 * colors. It then re-renders each entry's icon and posts an IconDrawableUpdater per entry to the
 * UI thread. The lists are index-aligned: entry i of appEntries pairs with bitmap i of iconBitmaps
 * or originalIcons and with label i of the activity.
 */
package app.launcher2;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.applist.AppEntry;
import app.bitmap.BitmapEngine;
import app.bitmap.BitmapTrimmer;
import app.bitmap.GifEncoder;
import app.bitmap.IconStyle;
import app.bitmap.ShapeType;
import app.bitmap.render.RenderEngine;
import app.flags.DeviceFlags;

import com.extra.iconshape.activity.IconShapeSettingActivity;

import java.util.ArrayList;
import java.util.List;

public final class IconLoaderTask implements Runnable {

    public final int mode;

    public final IconShapeSettingActivity activity;

    public IconLoaderTask(IconShapeSettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        IconShapeSettingActivity activity = this.activity;
        switch (mode) {
            case 0:
                PackageManager pm = activity.getPackageManager();
                // Adds one bitmap per entry, in entry order, which the index lookups in the other
                // mode and in the updater rely on.
                for (int i = 0; i < IconShapeSettingActivity.appEntries.size(); i++) {
                    AppEntry appEntry = (AppEntry) IconShapeSettingActivity.appEntries.get(i);
                    List queryIntentActivities =
                            pm.queryIntentActivities(appEntry.intent, 0);
                    // When no activity resolves the entry's intent, a copy of the entry's existing
                    // icon still fills that index.
                    if (queryIntentActivities.size() > 0) {
                        Drawable loadIcon = ((ResolveInfo) queryIntentActivities.get(0)).loadIcon(pm);
                        ArrayList iconBitmaps = activity.iconBitmaps;
                        Bitmap adaptedIcon = DeviceFlags.adaptIcon(loadIcon, activity.getApplicationContext());
                        iconBitmaps.add(adaptedIcon);
                    } else {
                        activity.iconBitmaps.add(Bitmap.createBitmap(appEntry.icon));
                    }
                }
                // Called only after the loop, so the activity is notified once with the full list.
                activity.notifyChanged();
                break;
            default:
                activity.dirty = true;
                activity.trimmer.getClass();
                // Emptied before the loop, so bitmaps recorded there by earlier runs do not carry
                // into this one.
                BitmapTrimmer.processed.clear();
                RenderEngine engine = BitmapEngine.renderEngine;
                ShapeType iconShape = com.bumptech.glide.d.getIconShape(activity);
                // Corner colors are recomputed only when the chosen shape differs from the
                // engine's current one; rerunning with the same shape reuses them.
                if (BitmapEngine.currentShape != iconShape) {
                    BitmapEngine.cornerColors = BitmapEngine.cornerColorsFor(iconShape);
                    BitmapEngine.currentShape = iconShape;
                }

                if (IconShapeSettingActivity.appEntries.size() > 0) {
                    for (int i2 = 0; i2 < IconShapeSettingActivity.appEntries.size(); i2++) {
                        AppEntry appEntry = (AppEntry) IconShapeSettingActivity.appEntries.get(i2);
                        Bitmap processed = null;
                        // Falls back to originalIcons when iconBitmaps holds no bitmap at this
                        // index. For example, with 3 entries and 1 loaded bitmap, index 0 reads
                        // iconBitmaps while indexes 1 and 2 read originalIcons.
                        Bitmap bitmap = (Bitmap) ((activity.iconBitmaps.size() > i2 ? activity.iconBitmaps : activity.originalIcons).get(i2));
                        // With shaping turned off, the entry gets its original icon. That icon is
                        // re-rendered with the default shape only when this app's package name
                        // matches the one checked here.
                        if (!com.bumptech.glide.d.isIconShapeEnabled(activity.getApplicationContext())) {
                            processed = (Bitmap) activity.originalIcons.get(i2);
                            if ("com.color.launcher".equals(activity.getPackageName())) {
                                BitmapTrimmer trimmer = activity.trimmer;
                                activity.getApplicationContext();
                                ShapeType shape = ShapeType.defaultShape;
                                GifEncoder encoder = new GifEncoder();
                                IconStyle[] styles = new IconStyle[1];
                                // computeStyle fills styles[0], which the following lines adjust,
                                // zeroing its offset and setting its scale to 1 before rendering.
                                BitmapTrimmer.computeStyle(processed, styles);
                                styles[0].offset = 0;
                                int flag =
                                        !TextUtils.equals("", "com.android.vending")
                                                        && !BitmapTrimmer.specialPackages.contains("")
                                                ? 0
                                                : -1;
                                if (TextUtils.equals("com.whatsapp", "")) {
                                    IconStyle current = styles[0];
                                    styles[0] =
                                            new IconStyle(
                                                    current.size,
                                                    current.color,
                                                    current.backgroundColor,
                                                    ShapeType.fallbackShape,
                                                    current.stroke);
                                }
                                IconStyle style = styles[0];
                                style.scale = 1.0f;
                                style.size *= 1.0f;
                                style.offset = 0;
                                Bitmap rendered =
                                        BitmapEngine.render(
                                                shape, processed, BitmapTrimmer.renderOptions, style, flag, encoder);
                                // A null render result leaves the original bitmap in place.
                                if (rendered != null) {
                                    processed = rendered;
                                }
                                // The rendered bitmap is recorded in the processed map before it
                                // is trimmed.
                                BitmapTrimmer.processed.put(processed, Boolean.TRUE);
                                processed =
                                        trimmer.trim(
                                                "",
                                                "",
                                                processed,
                                                shape,
                                                encoder,
                                                1.0f,
                                                0);
                            }
                            appEntry.icon = processed;
                        } else {
                            // With shaping on, the bitmap picked above is trimmed to the
                            // configured shape, looked up again through the application context,
                            // with a fresh encoder for each entry.
                            appEntry.icon =
                                    activity.trimmer.trim(
                                            "",
                                            "",
                                            bitmap,
                                            com.bumptech.glide.d.getIconShape(activity.getApplicationContext()),
                                            new GifEncoder(),
                                            1.0f,
                                            0);
                        }
                        // View changes must happen on the UI thread, so each entry posts its own
                        // updater carrying its index.
                        activity.runOnUiThread(new IconDrawableUpdater(this, appEntry, i2));
                    }
                    break;
                }
        }
    }
}
