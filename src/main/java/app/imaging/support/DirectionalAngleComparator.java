/*
 * Orders Integer angles by their circular distance from referenceAngle, turning any difference
 * above 180 into 360 minus it. mode picks one of two branches that compute the same ordering.
 */
package app.imaging.support;

import java.util.Comparator;

public final class DirectionalAngleComparator implements Comparator {
    public final int mode;
    public final int referenceAngle;

    public DirectionalAngleComparator(int referenceAngle, int n) {
        this.mode = n;
        this.referenceAngle = referenceAngle;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        // Both branches are identical, so mode 0 and every other value sort the same way.
        switch (mode) {
            case 0: {
                int angle1 = ((Integer) obj1).intValue();
                int angle2 = ((Integer) obj2).intValue();
                // Example: with reference 90, angle 270 gives 180, which stays 180 because only
                // values above 180 wrap, and 0 gives 90, so 0 sorts first.
                int diff1 = Math.abs(angle1 - referenceAngle);
                if (diff1 > 180) {
                    diff1 = 360 - diff1;
                }
                int diff2 = Math.abs(angle2 - referenceAngle);
                if (diff2 > 180) {
                    diff2 = 360 - diff2;
                }
                return diff1 - diff2;
            }
            default: {
                int angle1 = ((Integer) obj1).intValue();
                int angle2 = ((Integer) obj2).intValue();
                int diff1 = Math.abs(angle1 - referenceAngle);
                if (diff1 > 180) {
                    diff1 = 360 - diff1;
                }
                int diff2 = Math.abs(angle2 - referenceAngle);
                if (diff2 > 180) {
                    diff2 = 360 - diff2;
                }
                return diff1 - diff2;
            }
        }
    }
}
