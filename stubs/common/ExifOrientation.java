/* Stand-in for mp4compose's Rotation (MasayukiSuda Mp4Composer-android, renamed here), which no registry here
   serves: a video's rotation as a code, 1 upright, 2 turned 90 degrees, 3 turned 180, 4 turned 270. */
package common;

public final class ExifOrientation {
    private ExifOrientation() {
    }

    /** The code of a rotation in degrees, for example 90 gives 2 and -90 or 270 give 4. */
    public static int fromDegrees(int degrees) {
        return Math.floorMod(Math.round(degrees / 90f), 4) + 1;
    }
}
