package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns the phone's tilt into the camera angles the 3D parallax wallpaper steps towards:
 * targetYaw and targetPitch, in degrees, within the background offset (maxYaw, maxPitch). The
 * gyroscope's turn rates are added up; without one, the accelerometer's gravity gives the tilt.
 * Events count only while the wallpaper draws (active), and lastEventTime tells the wallpaper when
 * to ease back to the centre.
 */
public class SensorParallaxController {
    public final SensorManager sensorManager;
    public final Sensor sensor;
    public final SensorEventListener listener;
    public final float maxYaw;
    public final float maxPitch;
    public boolean active;
    public boolean landscape;
    public long lastEventTime;
    public float targetYaw;
    public float targetPitch;
    private long lastTimestamp;
    private float[] rest;

    public SensorParallaxController(Context context, float backgroundX, float backgroundY, float foregroundX, float foregroundY) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        sensor = gyroscope != null ? gyroscope : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        maxYaw = backgroundX;
        maxPitch = backgroundY;
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                onTilt(event.sensor.getType(), event.values, event.timestamp);
            }

            @Override
            public void onAccuracyChanged(Sensor changed, int accuracy) {
            }
        };
    }

    /** Takes one reading: gyroscope rates in rad/s, or accelerometer gravity in m/s², at timestamp ns. */
    public void onTilt(int type, float[] values, long timestamp) {
        float x = landscape ? values[1] : values[0];
        float y = landscape ? -values[0] : values[1];
        if (type == Sensor.TYPE_GYROSCOPE) {
            float seconds = lastTimestamp == 0 ? 0f : (timestamp - lastTimestamp) / 1e9f;
            lastTimestamp = timestamp;
            if (!active) {
                return;
            }
            targetYaw = clamp(targetYaw + (float) Math.toDegrees(y * seconds), maxYaw);
            targetPitch = clamp(targetPitch + (float) Math.toDegrees(x * seconds), maxPitch);
        } else {
            if (!active) {
                return;
            }
            // The tilt is measured from the way the phone was held at the first reading.
            if (rest == null) {
                rest = new float[]{x, y};
            }
            targetYaw = clamp(tiltDegrees(rest[0] - x), maxYaw);
            targetPitch = clamp(tiltDegrees(y - rest[1]), maxPitch);
        }
        lastEventTime = System.currentTimeMillis();
    }

    private static float tiltDegrees(float gravityChange) {
        float sine = Math.max(-1f, Math.min(1f, gravityChange / SensorManager.GRAVITY_EARTH));
        return (float) Math.toDegrees(Math.asin(sine));
    }

    private static float clamp(float angle, float max) {
        return Math.max(-max, Math.min(max, angle));
    }
}
