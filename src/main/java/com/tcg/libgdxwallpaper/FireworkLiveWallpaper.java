package com.tcg.libgdxwallpaper;

import android.service.wallpaper.WallpaperService;

import app.gallery.FireworkEngine;
import app.gallery.FireworkScene;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The fireworks live wallpaper: a libGDX wallpaper service running a FireworkScene over the
 * particles and background of the same folder the fireworks screen uses; each engine it makes is a
 * FireworkEngine, which the scene asks whether it is paused.
 */
public class FireworkLiveWallpaper extends AndroidLiveWallpaperService {
    public FireworkScene scene;
    public FireworkEngine engine;

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        scene = new FireworkScene(this, getExternalFilesDir(null) + "/.data/firework");
        scene.engine = engine;
        initialize(scene, new AndroidApplicationConfiguration());
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        engine = new FireworkEngine(this);
        if (scene != null) {
            scene.engine = engine;
        }
        return engine;
    }
}
