/*
 * Kind 0 is posted by ColorItemBinding.onSuccess. It pushes the themed-icon flag into the
 * controller's LiveData, points the new OptionGridHelper at the controller's page items and
 * redraws it and the previous helper; when the held section is a ThemeColorOption, it also redraws
 * every other helper. It ends by clearing ColorSectionController.sectionHolder, which the check
 * before it reads. The kinds share fields with different meanings, so each field must be cast to
 * the type its constructor stored.
 */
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

import app.customization.settings.ExecutorHost;
import grid.OptionGridHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Runnable with two jobs chosen by kind. Kind 0 refreshes color pager adapters after a selection.
 * Kind 1 (the wallpaper colours of a bitmap) does nothing: nothing creates it, and its colour
 * loading host exists nowhere.
 */
public final class WallpaperColorTask implements Runnable {
    public final int kind;
    /**
     * The old selection helper for kind 0, a Context for kind 1.
     */
    public final Object previous;
    /**
     * The new selection helper for kind 0, a Bitmap for kind 1.
     */
    public final Object payload;
    public final Object target;
    /**
     * For kind 0, the value sent to the LiveData.
     */
    public final boolean persist;

    public WallpaperColorTask(ColorItemBinding binding, boolean restart, OptionGridHelper newSelection, OptionGridHelper oldSelection) {
        this.kind = 0;
        this.target = binding;
        this.persist = restart;
        this.payload = newSelection;
        this.previous = oldSelection;
    }

    public WallpaperColorTask(Object host, Bitmap outputBitmap, boolean persist, Context context) {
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
                // setValue must run on the main thread; the task gets there by being posted to a
                // view.
                controller.listenerRef.getLiveData().setValue(persist);
                try {
                    // The helper is pointed at the controller's page items before its adapter
                    // refreshes.
                    bitmap.selectedItems = controller.getPageItems();
                    bitmap.adapter.notifyDataSetChanged();
                    OptionGridHelper previous = (OptionGridHelper) this.previous;
                    // Skipped when there is no old helper or it is the same as the new one, so no
                    // adapter is refreshed twice here.
                    if (previous != null && previous != bitmap) {
                        previous.adapter.notifyDataSetChanged();
                    }
                    if (ColorSectionController.sectionHolder instanceof ThemeColorOption) {
                        for (OptionGridHelper holder : controller.adapters) {
                            // The old helper and the controller's current pagerHelper are skipped.
                            if (holder == previous || holder == controller.pagerHelper) {
                                continue;
                            } else {
                                holder.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (IllegalArgumentException e) {
                    // An IllegalArgumentException from any refresh is logged and the remaining
                    // refreshes are skipped.
                    Log.e("测试", "onSuccess: ",e);
                }
                // Runs on both the normal and the exception path.
                ColorSectionController.sectionHolder = null;
                break;
            default:
                break;
        }
    }
}
