package gravity;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.tortadex.JalraRoItem;

import app.ui.callbacks.ItemLayerEffect;

/**
 * Gravity layer of a live wallpaper (EffectHolder type 4, no item class creates it). Plain
 * stand-in: what it draws along the accelerometer is not in the tree; it keeps its item and size
 * and draws nothing.
 */
public final class GravityEffect extends ItemLayerEffect {
    public float gravity;
    public float offset;
    public Path path;
    public Matrix matrix;
    public Context appContext;
    public SensorManager sensorManager;
    public Sensor accelerometer;

    public void loadItem(JalraRoItem item) {
        this.item = item;
    }

    @Override
    public void update() {
        appContext = null;
        super.update();
    }
}
