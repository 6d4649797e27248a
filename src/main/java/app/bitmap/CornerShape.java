/*
 * Builds an outline on a 100×100 unit square whose four corners each carry a radius and a style in
 * an IndexPair. getPath traces the square clockwise and picks each corner's segment through
 * CornerCurveTables. asPathString gives a text key of the corners in the order top-left,
 * top-right, bottom-left, bottom-right.
 */
package app.bitmap;

import android.graphics.Path;
import android.graphics.RectF;

import com.android.wallpaper.module.WallpaperUtils2;

import util.Enums;

public final class CornerShape implements Shape {
    public static final ShapeHelper EMPTY_HELPER = new ShapeHelper(0);
    public final IndexPair bottomLeftCorner;
    public final IndexPair topLeftCorner;
    public final IndexPair topRightCorner;
    public final IndexPair bottomRightCorner;

    public CornerShape(IndexPair corner, IndexPair bottomRight, int flags) {
        // With the 8 flag set every corner shares the first pair; without it only the bottom-right
        // corner takes the second argument.
        IndexPair lastCorner = (flags & 8) != 0 ? corner : bottomRight;
        this.topLeftCorner = corner;
        this.topRightCorner = corner;
        this.bottomLeftCorner = corner;
        this.bottomRightCorner = lastCorner;
    }

    @Override
    public final String asPathString() {
        EMPTY_HELPER.getClass();
        return "SHAPE:{" + WallpaperUtils2.toKeyString(this.topLeftCorner) + "}:" + ("{" + WallpaperUtils2.toKeyString(this.topRightCorner) + "}:" + ("{" + WallpaperUtils2.toKeyString(this.bottomLeftCorner) + "}:" + ("{" + WallpaperUtils2.toKeyString(this.bottomRightCorner) + "}")));
    }

    @Override
    public final Path getPath() {
        // Each pair's first value is the corner radius, in the units of the 100-unit square.
        float topLeft = this.topLeftCorner.first * 1.0f;
        float topRight = this.topRightCorner.first * 1.0f;
        float bottomLeft = this.bottomLeftCorner.first * 1.0f;
        float bottomRight = this.bottomRightCorner.first * 1.0f;
        Path path = new Path();
        path.reset();
        // The path starts at the lower end of the top-left corner and runs clockwise. Each corner
        // is entered by a straight edge that stops one radius short of it.
        path.moveTo(0.0f, topLeft);
        int topLeftKind = CornerCurveTables.topLeft[Enums.ordinal(this.topLeftCorner.second)];
        if (topLeftKind == 1) {
            // For radius 20 this is cubicTo(0, 4, 4, 0, 20, 0). The control points sit a fifth of
            // the radius from the corner, so the curve hugs the corner more closely than the arc
            // does.
            path.cubicTo(0.0f, topLeft * 0.2f, topLeft * 0.2f, 0.0f, topLeft, 0.0f);
        } else if (topLeftKind == 2) {
            // Quarter circle inside the 2r box at the corner, starting at -180° and sweeping 90°.
            // forceMoveTo false joins it to the current point.
            path.arcTo(new RectF(0.0f, 0.0f, topLeft * 2.0f, topLeft * 2.0f), -180.0f, 90.0f, false);
        } else if (topLeftKind == 3) {
            path.lineTo(topLeft, 0.0f);
        }
        path.lineTo(100.0f - topRight, 0.0f);
        int topRightKind = CornerCurveTables.topRight[Enums.ordinal(this.topRightCorner.second)];
        if (topRightKind == 1) {
            path.cubicTo(100.0f - (0.2f * topRight), 0.0f, 100.0f, topRight * 0.2f, 100.0f, topRight);
        } else if (topRightKind == 2) {
            path.arcTo(new RectF(100.0f - (2.0f * topRight), 0.0f, 100.0f, topRight * 2.0f), -90.0f, 90.0f, false);
        } else if (topRightKind == 3) {
            path.lineTo(100.0f, topRight);
        }
        path.lineTo(100.0f, 100.0f - bottomRight);
        int bottomRightKind = CornerCurveTables.bottomRight[Enums.ordinal(this.bottomRightCorner.second)];
        if (bottomRightKind == 1) {
            path.cubicTo(100.0f, 100.0f - (0.2f * bottomRight), 100.0f - (bottomRight * 0.2f), 100.0f, 100.0f - bottomRight, 100.0f);
        } else if (bottomRightKind == 2) {
            path.arcTo(new RectF(100.0f - (2.0f * bottomRight), 100.0f - (2.0f * bottomRight), 100.0f, 100.0f), 0.0f, 90.0f, false);
        } else if (bottomRightKind == 3) {
            path.lineTo(100.0f - bottomRight, 100.0f);
        }
        path.lineTo(bottomLeft, 100.0f);
        int bottomLeftKind = CornerCurveTables.bottomLeft[Enums.ordinal(this.bottomLeftCorner.second)];
        if (bottomLeftKind == 1) {
            path.cubicTo(bottomLeft * 0.2f, 100.0f, 0.0f, 100.0f - (0.2f * bottomLeft), 0.0f, 100.0f - bottomLeft);
        } else if (bottomLeftKind == 2) {
            path.arcTo(new RectF(0.0f, 100.0f - (bottomLeft * 2.0f), bottomLeft * 2.0f, 100.0f), 90.0f, 90.0f, false);
        } else if (bottomLeftKind == 3) {
            path.lineTo(0.0f, 100.0f - bottomLeft);
        }
        // close joins the end of the bottom-left corner at (0, 100 - bottomLeft) back to the start
        // at (0, topLeft).
        path.close();
        return path;
    }

    @Override
    public final String toString() {
        return "";
    }
}
