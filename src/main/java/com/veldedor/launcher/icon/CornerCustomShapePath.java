/*
 * Describes a shape by four corner configs and builds a "SHAPE:{tl}:{tr}:{bl}:{br}" string, with
 * each corner flattened by BitmapLoader.
 */
package com.veldedor.launcher.icon;

import app.util.BitmapLoader;

public final class CornerCustomShapePath implements CustomShapePath {
    private final CornerConfig topLeft;
    private final CornerConfig topRight;
    private final CornerConfig bottomLeft;
    private final CornerConfig bottomRight;
    private static final CornerCustomShapePathCompanion sCompanion = new CornerCustomShapePathCompanion();

    @Override
    public final String toString() {return "";}

    /**
     * Top-right and bottom-left always copy topLeft. Bit 8 of i replaces bottomRight2 with
     * topLeft: 14 (binary 1110) gives four equal corners, while 6 (0110) keeps bottomRight2.
     */
    public CornerCustomShapePath(CornerConfig topLeft, CornerConfig bottomRight2, int i) {
        if ((i & 8) != 0) {
            bottomRight2 = topLeft;
        }
        this.topLeft  = topLeft;
        this.topRight = topLeft;
        this.bottomLeft = topLeft;
        this.bottomRight = bottomRight2;
    }

    @Override
    public String asPathString() {
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        sb.append(BitmapLoader.flattenToString(this.topLeft));
        sb.append("}:{");
        sb.append(BitmapLoader.flattenToString(this.topRight));
        sb.append("}:{");
        sb.append(BitmapLoader.flattenToString(this.bottomLeft));
        sb.append("}:{");
        sb.append(BitmapLoader.flattenToString(this.bottomRight));
        sb.append('}');
        return "SHAPE:" + sb;
    }
}
