/*
 * Ties a WallpaperRenderer to an activity's lifecycle. The constructor registers this object as a
 * lifecycle observer, builds the renderer over the given ImageView and SurfaceView, and attaches
 * the renderer to the surface holder and a layout listener to the root view. Only ON_DESTROY does
 * any work, undoing the holder hookup and releasing the surface; pause, resume and stop are empty.
 */
package com.android.customization.picker;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.a_2;
import androidx.annotation.MainThread;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.customization.picker.theme.ControlsSettingHost;
import com.android.wallpaper.model.WallpaperInfo;

import renderer.WallpaperRenderer;

import layout.RootLayoutListener;

/**
 * WallpaperRenderer連動周りの面倒りみをする
 */
public class WallpaperPreviewer implements LifecycleObserver {
    public final ImageView imageView;
    public final Activity activity;
    public final WallpaperRenderer wallpaperRenderer;
    public final SurfaceView surfaceView;
    public ControlsSettingHost themeManager;
    public WallpaperInfo wallpaperInfo;

    public WallpaperPreviewer(
            Lifecycle lifecycle,
            FragmentActivity activity,
            ImageView imageView,
            SurfaceView surfaceView){

        new Rect();
        new Rect();
        lifecycle.addObserver(this);

        this.activity = activity;
        this.imageView = imageView;
        this.surfaceView = surfaceView;

        wallpaperRenderer = new WallpaperRenderer(
                activity,
                imageView,
                surfaceView,
                null,
                new a_2(this, 9)
        );
        // Media-overlay Z order places this surface above regular SurfaceViews in the window but
        // still behind the window itself. Adding the renderer as a holder callback lets it receive
        // surface created, changed and destroyed events.
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().addCallback(wallpaperRenderer);

        final View topView = imageView.getRootView();
        // The listener is attached to the root view rather than to imageView, so layout changes
        // anywhere in the window reach it.
        topView.addOnLayoutChangeListener(new RootLayoutListener(this,topView));

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @MainThread
    public void onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @MainThread
    public void onResume(){

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @MainThread
    public void onStop(){

    }

    /**
     * Renderの登録を解除してリソース解放する
     *
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @MainThread
    public void onDestroy() {

        //渡されたものの後始末とリソースの解放を行う。
        wallpaperRenderer.cleanUp();
        // After cleanUp, the callback is removed so the renderer receives no further surface
        // events. The surface is released only if the holder returns one.
        surfaceView.getHolder().removeCallback(wallpaperRenderer);
        Surface surface = surfaceView.getHolder().getSurface();
        if(surface != null) {
            surface.release();
        }
    }

}
