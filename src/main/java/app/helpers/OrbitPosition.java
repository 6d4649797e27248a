/*
 * Turns elevation and azimuth in degrees plus a radius into x, y, z coordinates, storing the
 * inputs too.
 */
package app.helpers;

public final class OrbitPosition {
    public float azimuth;
    public float elevation;
    public float radius;
    public float x;
    public float y;
    public float z;


    public final void setPositionFromAngles(float elevation, float azimuth, float radius) {
        this.elevation = elevation;
        this.azimuth = azimuth;
        this.radius = radius;
        // Y points up. Elevation 90 gives (0, r, 0). Elevation 0 with azimuth 0 gives (0, 0, r),
        // and with azimuth 90 gives (r, 0, 0).
        this.y = ((float) Math.sin((elevation * 3.141592653589793d) / 180.0d)) * this.radius;
        this.x = (float) (Math.sin((this.azimuth * 3.141592653589793d) / 180.0d) * (Math.cos((this.elevation * 3.141592653589793d) / 180.0d) * ((double) this.radius)));
        this.z = (float) (Math.cos((this.azimuth * 3.141592653589793d) / 180.0d) * (Math.cos((this.elevation * 3.141592653589793d) / 180.0d) * ((double) this.radius)));
    }
}
