/*
 * Regenerates the preview icons on the fragment's handler thread, not the main thread. For each
 * index it rebuilds the ShortcutInfo bitmap from the matching unshaped original, using the current
 * shape and theme. It then posts PreviewNotifyRunnable to the UI thread. The fragment's change
 * flag stays true for the whole run.
 */
package com.veldedor.launcher.guide;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.m_2;
import com.bumptech.glide.f;
import com.veldedor.launcher.ShortcutInfo;
import com.veldedor.launcher.Utilities;

import iconshape.IconShape;
import iconshape.IconShapeHelper;
import iconshape.ShapeCache;
import shapedata.ShapeData;

final class PreviewUpdateRunnable implements Runnable {
    final ThemeIconShapeFragment fragment;

    public PreviewUpdateRunnable(ThemeIconShapeFragment themeIconShapeFragment) {
        this.fragment = themeIconShapeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ThemeIconShapeFragment.setChange(this.fragment, true);
        IconShapeHelper.sIconCache.clear();
        FragmentActivity activity = this.fragment.getActivity();
        ShapeData sharedData = ShapeCache.sDefaults;
        IconShape shape = f.i(activity);
        // Shape info is rebuilt only when the IconShape from f.i differs by reference from the
        // cached one; that shape is then recorded as current.
        if (ShapeCache.sCurrentShape != shape) {
            ShapeCache.sShapeInfo = ShapeCache.buildShapeInfo(shape);
            ShapeCache.sCurrentShape = shape;
        }
        // With no preview icons, the change flag is cleared and nothing more is rebuilt.
        if (this.fragment.infos.size() <= 0) {
            ThemeIconShapeFragment.setChange(this.fragment, false);
            return;
        }
        IconShape contextShape = f.i(this.fragment.getContext());
        for (int i = 0; i < this.fragment.infos.size(); i++) {
            ShortcutInfo shortcutInfo = this.fragment.infos.get(i);
            // sourceBitmaps and infos are appended in pairs in onCreateView, so index i pairs each
            // preview with its own unshaped original and rebuilds never reshape an already shaped
            // icon.
            Bitmap bitmap = (Bitmap) ThemeIconShapeFragment.getSourceBitmaps(this.fragment).get(i);
            // Three cases apply. The wallpaper-adapter theme builds its icon with the fragment's
            // static background and foreground colors. When f.s is false the original bitmap is
            // kept. Otherwise createShapedIcon applies the shape from f.i for the activity.
            if (TextUtils.equals("com.veldedor.launcher.wallpaper_adapter", ThemeIconShapeFragment.getInfo(this.fragment).themePkg)) {
                bitmap = Utilities.createWallpaperAdapterBitmap(bitmap, bitmap, true, this.fragment.getContext(), ThemeIconShapeFragment.getIconShapeHelper(this.fragment), ThemeIconShapeFragment.sColorBg, ThemeIconShapeFragment.sColorFg, contextShape, null, null, null, null);
            } else if (!f.s(this.fragment.getActivity())) {
                shortcutInfo.mIcon = (Bitmap) ThemeIconShapeFragment.getSourceBitmaps(this.fragment).get(i);
            } else {
                bitmap = ThemeIconShapeFragment.getIconShapeHelper(this.fragment).createShapedIcon("", "", bitmap, f.i(this.fragment.getActivity()), new m_2(), 1.0f, 0);
            }
            shortcutInfo.mIcon = bitmap;
        }
        this.fragment.getActivity().runOnUiThread(new PreviewNotifyRunnable(this));
        ThemeIconShapeFragment.setChange(this.fragment, false);
    }
}
