package com.android.customization.model.color;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.wallpaper.util.WallpaperColorWrap;

import loader.ColorLoadHost;
import app.customization.settings.ExecutorHost;
import grid.OptionGridHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Runnable with two jobs chosen by kind. Kind 0 refreshes color pager adapters after a selection.
 * Kind 1 extracts wallpaper colors from a bitmap, posts them when the last pending extraction
 * ends, and can store them in shared preferences.
 */
public final class WallpaperColorTask implements Runnable {
    public final int kind;
    public final Object previous;
    public final Object payload;
    public final Object target;
    public final boolean persist;

    /**
     * Kind 0: target is the binding, payload is the new selection, previous is the replaced one,
     * and persist is the themed icon value.
     */
    public WallpaperColorTask(ColorItemBinding binding, boolean restart, OptionGridHelper newSelection, OptionGridHelper oldSelection) {
        this.kind = 0;
        this.target = binding;
        this.persist = restart;
        this.payload = newSelection;
        this.previous = oldSelection;
    }

    /**
     * Kind 1: target is the host, payload is the bitmap, and previous is the Context used to build
     * the preference key.
     */
    public WallpaperColorTask(ColorLoadHost host, Bitmap outputBitmap, boolean persist, Context context) {
        this.kind = 1;
        this.target = host;
        this.payload = outputBitmap;
        this.persist = persist;
        this.previous = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                OptionGridHelper bitmap = (OptionGridHelper) payload;
                ColorSectionController controller = (ColorSectionController) ((ColorItemBinding) target).owner;
                // The themed icon value is set before any adapter refresh, so it holds even if a
                // refresh throws.
                controller.listenerRef.getThemedIconEnabled().setValue(persist);
                try {
                    bitmap.selectedItems = controller.pageItems;
                    bitmap.adapter.notifyDataSetChanged();
                    OptionGridHelper previous = (OptionGridHelper) this.previous;
                    // The replaced selection is skipped when null or identical to the new one, so
                    // it is never notified twice.
                    if (previous != null && previous != bitmap) {
                        previous.adapter.notifyDataSetChanged();
                    }
                    // Other adapters are refreshed only when the shared holder is a
                    // ThemeColorOption. The replaced and current helpers are skipped here.
                    if (ColorSectionController.sectionHolder instanceof ThemeColorOption) {
                        for (OptionGridHelper holder : (HashSet<OptionGridHelper>) controller.adapters) {
                            if (holder == previous || holder == controller.pagerHelper) {
                                continue;
                            } else {
                                holder.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (IllegalArgumentException e) {
                    Log.e("测试", "onSuccess: ",e);
                }
                // Cleared on every kind 0 run, whether or not a refresh threw.
                ColorSectionController.sectionHolder = null;
                break;
            default:
                WallpaperColorWrap thumbnailColor;
                ColorLoadHost host = (ColorLoadHost) target;
                host.getClass();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Bitmap hwToSoftSource = (Bitmap) payload;
                // Round-trip through PNG to obtain a decodable software copy
                if (com.bumptech.glide.g.v() && hwToSoftSource.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    byte[] bytes = stream.toByteArray();
                    retrofit2.c_2.n(new BitmapFactory.Options(), ColorSpace.get(ColorSpace.Named.SRGB));
                    hwToSoftSource = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
                // Only the ARGB_8888 copy made below is recycled. The bitmap passed in or decoded
                // from PNG is left alone.
                boolean isHardwareBitmap = false;
                if (com.bumptech.glide.g.v() && hwToSoftSource.getConfig() == Bitmap.Config.HARDWARE) {
                    hwToSoftSource = hwToSoftSource.copy(Bitmap.Config.ARGB_8888, false);
                    isHardwareBitmap = true;
                }
                thumbnailColor = WallpaperColorWrap.fromBitmap(hwToSoftSource);
                if (isHardwareBitmap) {
                    hwToSoftSource.recycle();
                }
                ExecutorHost executor = host.executorHost;
                // Only the task that brings the pending count to zero posts a result to the main
                // thread. Earlier finishers post nothing.
                if (executor.pendingCount.decrementAndGet() == 0) {
                    new Handler(Looper.getMainLooper()).post(new androidx.lifecycle.b_2(18, host, thumbnailColor));
                }
                // Without persist, nothing is written to preferences.
                if (!persist) {
                    break;
                }
                com.android.billingclient.api.b_2 prefs = executor.K;
                String colorKeySuffix = executor.idProvider.getId((Context) previous);
                prefs.getClass();
                String color = String.valueOf(thumbnailColor.getPrimaryColor());
                ArrayList colorInts = thumbnailColor.mainColorsInt;
                ArrayList colors = thumbnailColor.mainColors;
                int secondary;
                // colorInts supplies the secondary only with three or more entries. With exactly
                // two, the colors list is used instead.
                if (colorInts.size() > 2) {
                    secondary = (Integer) colorInts.get(1);
                } else if (com.bumptech.glide.g.v() && colors.size() >= 2) {
                    secondary = ((Color) colors.get(1)).toArgb();
                } else {
                    secondary = 0;
                }
                // A value of 0 counts as absent and is never added to the string.
                if (secondary != 0) {
                    color = androidx.core.graphics.b_2.l(secondary, color, ",");
                }
                int tertiary = 0;
                if (colorInts.size() >= 3) {
                    tertiary = (Integer) colorInts.get(2);
                } else if (com.bumptech.glide.g.v() && colors.size() >= 3) {
                    tertiary = ((Color) colors.get(2)).toArgb();
                }
                if (tertiary != 0) {
                    color = androidx.core.graphics.b_2.l(tertiary, color, ",");
                }
                ((SharedPreferences) prefs.b).edit().putString("preview_wallpaper_color_id" + colorKeySuffix, color).apply();
        }
    }
}
