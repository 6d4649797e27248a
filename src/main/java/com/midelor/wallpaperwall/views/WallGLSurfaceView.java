/*
 * In-app preview surface for the wall renderer. It creates its own WallRenderer in preview mode,
 * sets up a GLES 2 context with 8-bit RGBA and a 16-bit depth buffer, and turns a touch-down into
 * a switch request on that renderer.
 */
package com.midelor.wallpaperwall.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import prefs.PrefsHelper;

import java.util.HashMap;

import render.WallRenderer;

public class WallGLSurfaceView extends GLSurfaceView {
    public final WallRenderer renderer;

    public WallGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new WallRenderer(context);
        renderer.previewMode = true;

        // GLSurfaceView needs the context version and config chooser set before setRenderer, which
        // starts its render thread, so this order must stay.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        // Keeps the EGL context across pause, so the renderer may not have to rebuild its GL state
        // on resume.
        setPreserveEGLContextOnPause(true);
        setRenderer(renderer);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        WallRenderer renderer = this.renderer;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!renderer.previewMode) {
                // The SharedPreferences object is looked up in the helper's shared cache map, and
                // is loaded and cached only on a miss, so later taps reuse it.
                PrefsHelper prefsHelper = PrefsHelper.getInstance(renderer.context);
                HashMap preferencesCache = (HashMap) prefsHelper.cache;
                SharedPreferences preferences = (SharedPreferences) preferencesCache.get("wallpaper_wall_prefs");
                if (preferences == null) {
                    preferences = ((Context) prefsHelper.context).getSharedPreferences("wallpaper_wall_prefs", Context.MODE_PRIVATE);
                    preferencesCache.put("wallpaper_wall_prefs", preferences);
                }
                // outside preview mode a tap only counts when the interval is -1
                if (preferences.getLong("interval_times", 600000L) != -1L) {
                    return true;
                }
            }
            // Only a flag is set here; acting on it is left to the renderer. With the default
            // interval of 600000 and nothing stored, a non-preview tap never reaches this line.
            renderer.switchRequested = true;
        }
        // Every event is consumed, including non-down actions, so touches are never passed on to
        // other handlers.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
