/*
 * Orders Integer angles by their circular distance from targetAngle, turning any difference above
 * 180 into 360 minus it.
 */
package app.imaging.support;

import java.util.Comparator;

public final class AngleDistanceComparator implements Comparator {
    public final int targetAngle;

    public AngleDistanceComparator(int angle) {
        this.targetAngle = angle;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int angle1 = ((Integer) o1);
        int angle2 = ((Integer) o2);
        int diff1 = Math.abs(angle1 - this.targetAngle);
        // Example: with target 10, angle 350 gives 340, which wraps to 20, and 30 gives 20, so the
        // two compare equal.
        if (diff1 > 180) {
            diff1 = 360 - diff1;
        }
        int diff2 = Math.abs(angle2 - this.targetAngle);
        if (diff2 > 180) {
            diff2 = 360 - diff2;
        }
        return diff1 - diff2;
    }
}
