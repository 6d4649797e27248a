package app.store.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.functions.RegexMatcher;
import app.imaging.support.DeviceUtils;
import com.bumptech.glide.e_2;
import com.welrovan.theme.store.ThemePreviewActivity;
import model.ShareTarget;
import scope.CoroutineScopeOwner;

import java.util.ArrayList;

/**
 * Rebuilds each cached target's preview with the current icon theme; it never suspends and
 * finishes in one call.
 */
public final class ApplyPreviewCoroutine extends da.i implements RegexMatcher {
    public final ThemePreviewActivity activity;

    public ApplyPreviewCoroutine(ThemePreviewActivity themePreviewActivity, ba.d continuation) {
        super(continuation);
        this.activity = themePreviewActivity;
    }

    @Override
    public final ba.d create(Object obj, ba.d continuation) {
        return new ApplyPreviewCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance is created per call and run to completion with unit, so invoke always
        // returns unit.
        ApplyPreviewCoroutine coroutine = (ApplyPreviewCoroutine) create((CoroutineScopeOwner) obj, (ba.d) obj2);
        z9.l_2 unit = z9.l_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ca.a_2 suspended = ca.a_2.COROUTINE_SUSPENDED;
        e_2.e0(obj);
        ArrayList previews = ThemePreviewActivity.previewCache;
        // Build a themed preview for every cached icon bitmap
        for (ShareTarget shareTarget : (ArrayList<ShareTarget>) ThemePreviewActivity.previewCache) {
            Bitmap bitmap = shareTarget.icon;
            // Targets without a bitmap keep their old preview. The static list must not change
            // during the loop, or iteration can throw ConcurrentModificationException.
            if (bitmap != null) {
                ThemePreviewActivity themePreviewActivity = this.activity;
                shareTarget.preview = DeviceUtils.createIconBitmap(themePreviewActivity.getThemeUtil().applyIconTheme(themePreviewActivity, new BitmapDrawable(bitmap), shareTarget.className, shareTarget.packageName), themePreviewActivity);
            }
        }
        return z9.l_2.a;
    }
}
