/*
 * Regenerates the themed preview bitmap for each entry in ThemePreviewActivity's shared static
 * previewCache, as a Kotlin coroutine body bound to one activity. create builds a fresh instance
 * for the same activity, and invoke calls create and then invokeSuspend directly before returning
 * Unit. invokeSuspend walks the list and writes each result back into that entry's preview field.
 * Nothing in the body suspends, so one call finishes the whole pass.
 */
package app.store.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.functions.RegexMatcher;
import app.imaging.support.DeviceUtils;
import com.bumptech.glide.e_2;
import com.welrovan.theme.store.ThemePreviewActivity;
import model.ShareTarget;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;

public final class ApplyPreviewCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements RegexMatcher {
    public final ThemePreviewActivity activity;

    public ApplyPreviewCoroutine(ThemePreviewActivity themePreviewActivity, kotlin.coroutines.Continuation continuation) {
        // The arity of 2 matches invoke, which takes a coroutine scope and a continuation.
        super(2, continuation);
        this.activity = themePreviewActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ApplyPreviewCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplyPreviewCoroutine coroutine = (ApplyPreviewCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        e_2.e0(obj);
        ArrayList previews = ThemePreviewActivity.previewCache;
        // Build a themed preview for every cached icon bitmap
        for (ShareTarget shareTarget : ThemePreviewActivity.previewCache) {
            Bitmap bitmap = shareTarget.icon;
            // Entries with no icon are skipped and keep whatever preview they already hold.
            if (bitmap != null) {
                ThemePreviewActivity themePreviewActivity = this.activity;
                // The icon is wrapped as a drawable and themed for this entry's class and package
                // name, then DeviceUtils.createIconBitmap turns it back into a bitmap.
                shareTarget.preview = DeviceUtils.createIconBitmap(themePreviewActivity.getThemeUtil().applyIconTheme(themePreviewActivity, new BitmapDrawable(bitmap), shareTarget.className, shareTarget.packageName), themePreviewActivity);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
