package app.ui.callbacks;

import android.content.Context;
import android.view.WindowManager;

import com.tortadex.JalraRoItem;

import app.helpers.OrbitPosition;
import sensor.SensorHelper;

/**
 * Background layer of a live wallpaper (EffectHolder type 9, for a BackgroundItem), tilted by the
 * accelerometer. Plain stand-in: BackgroundItem names no picture and the layer's drawing is not in
 * the tree; it keeps its item and size and draws nothing.
 */
public final class BackgroundEffect extends ItemLayerEffect {
    public int state;
    public int[] textureIds;
    public OrbitPosition orbitPosition;
    public float offset;
    public Context appContext;
    public WindowManager windowManager;
    public SensorHelper sensorHelper;
    public float[] gravity;
    public float[] tilt;
    public float[] lastTilt;

    public void initItem(JalraRoItem item) {
        this.item = item;
    }

    @Override
    public void update() {
        appContext = null;
        super.update();
    }
}
