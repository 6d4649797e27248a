package parallax;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.io.File;

/**
 * Base of the libGDX wallpapers that draw the files of one wallpaper folder: on create it sets up
 * the asset manager, which finds a relative name in that folder, and the viewport that a subclass
 * points at its camera; it keeps the last frame's time and frees the assets on dispose. The
 * sensor callbacks do nothing here: a wallpaper that registers itself for a sensor overrides them.
 */
public abstract class WallpaperApplication implements ApplicationListener, SensorEventListener {
    public Context context;
    /** The wallpaper's folder: its config.json, images and layers. */
    public String wallpaperDir;
    public AssetManager assetManager;
    public Viewport viewport;
    /** Seconds since the frame before. */
    public float deltaTime;

    @Override
    public void create() {
        assetManager = new AssetManager(fileName -> {
            // An absolute path is taken as it is; a relative name is looked up in the wallpaper's
            // folder, then among the app's own files.
            if (new File(fileName).isAbsolute()) return Gdx.files.absolute(fileName);
            if (new File(wallpaperDir, fileName).exists()) return Gdx.files.absolute(wallpaperDir + File.separator + fileName);
            return Gdx.files.internal(fileName);
        });
        viewport = new FillViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height);
    }

    @Override
    public void render() {
        deltaTime = Gdx.graphics.getDeltaTime();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        if (assetManager != null) assetManager.dispose();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
