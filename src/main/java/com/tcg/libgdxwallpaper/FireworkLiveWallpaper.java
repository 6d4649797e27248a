package com.tcg.libgdxwallpaper;

import android.service.wallpaper.WallpaperService;

import java.io.File;

import app.gallery.FireworkEngine;
import app.gallery.FireworkScene;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The fireworks live wallpaper: a libGDX wallpaper service running a FireworkScene over the
 * particles and background of the same folder the fireworks screen uses (the bundled ones while
 * that folder doesn't exist); each engine it makes is a
 * FireworkEngine. The scene asks the engine that shows it (libGDX's linked engine, the one last made
 * visible) whether it is paused, so a preview engine that goes away leaves the home one drawing.
 */
public class FireworkLiveWallpaper extends AndroidLiveWallpaperService {
    public FireworkScene scene;
    public FireworkEngine engine;

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        File folder = new File(getExternalFilesDir(null), ".data/firework");
        scene = new FireworkScene(this, folder.exists() ? folder.getPath() : null);
        scene.engine = engine;
        initialize(scene, new AndroidApplicationConfiguration());
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new FireworkEngine(this);
    }

    /** libGDX calls no pause or dispose of a wallpaper's scene: its rounds, on the main looper the launcher keeps, end here. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scene != null && scene.handler != null) {
            scene.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void setLinkedEngine(AndroidWallpaperEngine linkedEngine) {
        super.setLinkedEngine(linkedEngine);
        engine = (FireworkEngine) linkedEngine;
        if (scene != null) {
            scene.engine = engine;
        }
    }
}
