package sensor;

/** Receives the accelerometer's x, y and z (m/s²) from SensorHelper. */
public interface SensorListener {
    void onSensorChanged(float[] values);
}
