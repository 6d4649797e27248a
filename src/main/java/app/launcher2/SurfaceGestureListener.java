/*
 * A single object that implements many small callback and factory interfaces, with a static field
 * for a shared reference. Its methods do not depend on each other. It builds the wallpaper preview
 * intent, supplies a SHA-256 digest wrapper, reports fixed sizes and scales, and checks the
 * wallpaper-binding permission. It also builds the picker's section list, points a media retriever
 * at a file descriptor and pads views below the display cutout. Several callbacks are left empty.
 */
package app.launcher2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.crypto.DigestWrapper;
import app.factory.ValueFactory;
import app.dispatch.IconItem;
import app.picker2.CacheViewModel;
import app.picker2.IntentProvider;
import app.picker2.LiveDataViewModel;
import app.picker2.Registry;
import app.picker2.SectionNavigator;
import app.picker2.Selectable;
import app.picker2.WallpaperPickerViewModel;
import app.pool.Factory;
import callback.ResultCallback;
import app.updater.LoadCallback;
import app.wallpaper.crop.CropScaler;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.module.e_2;
import com.android.wallpaper.picker.PreviewActivity;
import com.bumptech.glide.manager.f;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public final class SurfaceGestureListener
        implements OnApplyWindowInsetsListener,
                e_2,
                f,
                ValueFactory,
                Factory,
                LoadCallback,
                ResultCallback,
                IntentProvider,
                CropScaler {

    public static SurfaceGestureListener instance;

    @Override
    public Intent createIntent(Context context, WallpaperInfo wallpaperInfo) {
        int i = PreviewActivity.b;
        Intent intent = new Intent(context, PreviewActivity.class);
        // PreviewActivity is opened explicitly by class, and the wallpaper info travels as an
        // extra under this key.
        intent.putExtra("com.android.wallpaper.picker.wallpaper_info", wallpaperInfo);
        return intent;
    }

    @Override
    public void onStart() {
    }

    @Override
    public double getIconSize(IconItem item) {
        // A fixed size, returned for every item whatever its content.
        return 130.0;
    }

    @Override
    public Object create() {
        try {
            // SHA-256 is a required algorithm on every Java platform, so the catch only turns the
            // checked exception into an unchecked one.
            return new DigestWrapper(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isSupported(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED, so this returns true only if the app holds
        // BIND_WALLPAPER.
        return ContextCompat.checkSelfPermission(context, "android.permission.BIND_WALLPAPER") == 0;
    }

    @Override
    public float getMinScale() {
        // Lower bound for crop scaling, while getScaleFor returns 1 for any point and rectangle.
        return 0.5f;
    }

    @Override
    public ArrayList createSectionControllers(
            FragmentActivity fragmentActivity,
            LifecycleOwner lifecycleOwner,
            WallpaperPickerViewModel wallpaperPickerViewModel,
            LiveDataViewModel liveDataViewModel,
            CacheViewModel cacheViewModel,
            Registry pickerRegistry,
            Selectable selectionState,
            SectionNavigator config,
            Bundle bundle) {
        // Returns a new mutable list holding one wallpaper section controller. The cache view
        // model is not passed on, and the arguments follow the controller's constructor order, not
        // this method's parameter order.
        ArrayList arrayList = new ArrayList();
        arrayList.add(
                new WallpaperSectionController(
                        fragmentActivity,
                        lifecycleOwner,
                        pickerRegistry,
                        wallpaperPickerViewModel,
                        liveDataViewModel,
                        config,
                        selectionState,
                        bundle));
        return arrayList;
    }

    @Override
    public float getScaleFor(Point point, RectF rectF) {
        return 1.0f;
    }

    @Override
    public void setDataSource(MediaMetadataRetriever retriever, Object source) {
        // The source must be a ParcelFileDescriptor; any other type fails the cast.
        retriever.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(
            View v, WindowInsetsCompat insets) {
        DisplayCutoutCompat displayCutout = insets.getDisplayCutout();
        // Without a cutout the padding is left unchanged. With one, top padding becomes the safe
        // inset and the other three sides are reset to 0. The insets are returned unconsumed, so
        // children still receive them.
        if (displayCutout != null) {
            v.setPadding(0, displayCutout.getSafeInsetTop(), 0, 0);
        }
        return insets;
    }

    @Override
    public void onSuccess() {
    }
}
