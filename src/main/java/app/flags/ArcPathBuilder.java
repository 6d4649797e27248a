/*
 * Appends an elliptical arc to an android Path as a chain of cubic Bezier curves. addArc maps both
 * endpoints into a rotated, radius-scaled space where the ellipse becomes a unit circle, finds
 * that circle's center, measures the start angle and sweep, then walks the sweep in equal slices,
 * emitting one cubicTo per slice with control points set along the curve's tangent at each end.
 */
package app.flags;

import android.graphics.Path;

public final class ArcPathBuilder {
    public char cmd;
    public float[] values;

    /**
     * No moveTo is issued; each cubicTo starts from the path's current point, so the path should
     * already end at (startX, startY).
     */
    public static void addArc(Path path, float startX, float startY, float endX, float endY, float radiusX, float radiusY, float rotationDegrees, boolean largeArc, boolean positiveSweep) {
        double radians = Math.toRadians(rotationDegrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        double d = startX;
        double d2 = startY;
        double d3 = radiusX;
        // d4 and d6 are the start point rotated by minus the rotation and divided by each radius,
        // so the ellipse becomes a unit circle; d8 and d9 hold the end point in that same space.
        double d4 = ((d2 * sin) + (d * cos)) / d3;
        double d5 = radiusY;
        double d6 = ((d2 * cos) + (-startX * sin)) / d5;
        double d7 = endY;
        double d8 = android.support.v4.media.a_2.a(d7, sin, endX * cos, d3);
        double d9 = android.support.v4.media.a_2.a(d7, cos, -endX * sin, d5);
        double d10 = d4 - d8;
        double d11 = d6 - d9;
        double d12 = (d4 + d8) / 2.0d;
        double d13 = (d6 + d9) / 2.0d;
        // d14 is the squared distance between the two mapped endpoints; when they coincide nothing
        // is drawn.
        double d14 = (d11 * d11) + (d10 * d10);
        if (d14 == 0.0d) {
            return;
        }
        // 1/d14 - 0.25 is the squared distance from chord midpoint to center, measured in chord
        // lengths; it goes negative once the endpoints are more than a diameter (2) apart. For a
        // distance of 4, d14 = 16 and the radii are scaled by 4/1.99999, just over 2, so the retry
        // fits.
        double d15 = (1.0d / d14) - 0.25d;
        if (d15 < 0.0d) {
            // radii too small to reach the end point: scale them up and retry
            float sqrt = (float) (Math.sqrt(d14) / 1.99999d);
            addArc(path, startX, startY, endX, endY, radiusX * sqrt, radiusY * sqrt, rotationDegrees, largeArc, positiveSweep);
            return;
        }
        double sqrt2 = Math.sqrt(d15);
        double d16 = d10 * sqrt2;
        double d17 = sqrt2 * d11;
        double d18;
        double d19;
        // Of the two candidate centers on either side of the chord, the choice depends on whether
        // largeArc and positiveSweep agree, which picks the arc of the requested size and
        // direction.
        if (largeArc == positiveSweep) {
            d18 = d12 - d17;
            d19 = d13 + d16;
        } else {
            d18 = d12 + d17;
            d19 = d13 - d16;
        }
        // Angles of the start and end point around the center; their difference is the raw sweep.
        double atan2 = Math.atan2(d6 - d19, d4 - d18);
        double d20 = Math.atan2(d9 - d19, d8 - d18) - atan2;
        // When the sweep's sign disagrees with positiveSweep a full turn is added or removed, so a
        // raw sweep of -pi/2 with positiveSweep true becomes 3*pi/2.
        if (positiveSweep != (d20 >= 0.0d)) {
            if (d20 > 0.0d) {
                d20 -= 6.283185307179586d;
            } else {
                d20 += 6.283185307179586d;
            }
        }
        // d21 and d22 undo the radius scaling of the center; d24 and d23 then rotate it back,
        // giving the center in path coordinates.
        double d21 = d18 * d3;
        double d22 = d19 * d5;
        double d23 = (d22 * cos) + (d21 * sin);
        // split the sweep into cubic Bezier segments of at most a quarter of pi each
        int i = (int) Math.ceil(Math.abs((d20 * 4.0d) / 3.141592653589793d));
        double cos2 = Math.cos(radians);
        double sin2 = Math.sin(radians);
        double cos3 = Math.cos(atan2);
        double sin3 = Math.sin(atan2);
        double d24 = (d21 * cos) - (d22 * sin);
        double d25 = -d3;
        double d26 = d25 * cos2;
        double d27 = d5 * sin2;
        // d28 and d31 are the ellipse's derivative at the current angle, used for the first
        // control point of each segment.
        double d28 = (d26 * sin3) - (d27 * cos3);
        double d29 = d25 * sin2;
        double d30 = d5 * cos2;
        double d31 = (cos3 * d30) + (sin3 * d29);
        // A sweep of 3*pi/2 gives 6 segments of pi/4 each.
        double d32 = d20 / i;
        int i3 = 0;
        while (i3 < i) {
            double d33 = atan2 + d32;
            double sin4 = Math.sin(d33);
            double cos4 = Math.cos(d33);
            double d34 = (((d3 * cos2) * cos4) + d24) - (d27 * sin4);
            double d35 = (d30 * sin4) + ((d3 * sin2 * cos4) + d23);
            double d36 = (d26 * sin4) - (d27 * cos4);
            double d37 = (cos4 * d30) + (sin4 * d29);
            double d38 = d33 - atan2;
            double tan = Math.tan(d38 / 2.0d);
            double sin5 = Math.sin(d38);
            // d39 is the cubic handle factor for a slice of angle d38; it scales the tangent at
            // each end into that end's control point offset.
            double d39 = ((Math.sqrt((tan * 3.0d * tan) + 4.0d) - 1.0d) * sin5) / 3.0d;
            path.cubicTo((float) ((d28 * d39) + d), (float) ((d31 * d39) + d2), (float) (d34 - (d39 * d36)), (float) (d35 - (d39 * d37)), (float) d34, (float) d35);
            i3++;
            // The end point and its derivative become the start of the next segment.
            d = d34;
            d2 = d35;
            atan2 = d33;
            d31 = d37;
            d28 = d36;
        }
    }
}
