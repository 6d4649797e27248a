/*
 * Runs the firework wallpaper and keeps a paused flag that FireworkScene reads. While the flag is
 * set, render draws only the background and spawnLaunches returns early.
 */
package app.gallery;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.tcg.libgdxwallpaper.FireworkLiveWallpaper;

public final class FireworkEngine extends AndroidLiveWallpaperService.AndroidWallpaperEngine {

    /**
     * If the engine is paused.
     */
    public boolean paused;

    /**
     * The parent wallpaper.
     */
    public final FireworkLiveWallpaper wallpaper;

    /**
     * Creates a new engine.
     */
    public FireworkEngine(final FireworkLiveWallpaper wallpaper) {
        wallpaper.super();
        this.wallpaper = wallpaper;
    }

    @Override
    public final void onPause() {
        // The flag is set before the extra render, so that frame takes the paused path and draws
        // just the background.
        this.paused = true;
        final FireworkScene renderer = this.wallpaper.scene;
        if (renderer != null) {
            // force render to update scene
            renderer.render();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared only after the superclass has resumed the engine.
        this.paused = false;
    }
}
