/*
 * One process-wide helper, made by getInstance, counts its SensorListeners. The hardware listener
 * is registered when the first one joins and unregistered when the last one leaves, so the
 * accelerometer runs only while someone listens.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One accelerometer shared by the wallpaper renderers: it listens while at least one
 * SensorListener is registered and hands each reading (x, y, z) to all of them. Without an
 * accelerometer nothing is delivered.
 */
public final class SensorHelper implements SensorEventListener {
    private static SensorHelper instance;

    public final SensorManager sensorManager;
    public final Sensor accelerometer;
    public final CopyOnWriteArrayList<SensorListener> listeners = new CopyOnWriteArrayList<>();

    private SensorHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * Only the first caller's context is used; later callers' contexts are ignored. The
     * application context is taken where there is one, so the shared helper does not keep a
     * screen's context.
     */
    public static synchronized SensorHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SensorHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void register(SensorListener listener) {
        // Null and duplicate listeners are ignored, so the size reaches 1 only when the first real
        // listener is added.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1 && accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister(SensorListener listener) {
        // remove answers false for a listener that was never added, so unregistering it cannot
        // stop the sensor for the others.
        if (listeners.remove(listener) && listeners.isEmpty() && accelerometer != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = {event.values[0], event.values[1], event.values[2]};
        // The copy-on-write list is iterated over a snapshot, so listeners may register or
        // unregister while a reading is being delivered.
        for (SensorListener listener : listeners) {
            listener.onSensorChanged(values);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
