package app.bitmap;

import util.Enums;

/**
 * Maps a corner style ordinal to the segment drawn for it: 1 curve, 2 arc, 3 straight line.
 */
public abstract class CornerCurveTables {

    /**
     * Sized by Enums.values(3). Entries beyond index 2 stay 0, which means no segment.
     */
    public static final int[] topRight = new int[Enums.values(3).length];

    public static final int[] topLeft = new int[Enums.values(3).length];

    public static final int[] bottomLeft = new int[Enums.values(3).length];

    public static final int[] bottomRight = new int[Enums.values(3).length];

    static {
        // Ordinal 2 gives a curve, 1 an arc, 0 a straight cut, identically for every corner.
        topLeft[2] = 1;
        topLeft[1] = 2;
        topLeft[0] = 3;
        topRight[2] = 1;
        topRight[1] = 2;
        topRight[0] = 3;
        bottomRight[2] = 1;
        bottomRight[1] = 2;
        bottomRight[0] = 3;
        bottomLeft[2] = 1;
        bottomLeft[1] = 2;
        bottomLeft[0] = 3;
    }
}
