/*
 * Immutable value holding four corner colour ints, with field-by-field equality and a hash built
 * from the same fields.
 */
package app.bitmap;

public final class CornerColors {
    public final int topLeft;

    public final int bottomLeft;

    public final int topRight;

    public final int bottomRight;

    /**
     * Fills all four corners with the same colour.
     */
    public CornerColors(int color) {
        this.topLeft = color;
        this.bottomLeft = color;
        this.topRight = color;
        this.bottomRight = color;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CornerColors)) {
            return false;
        }
        CornerColors iconShapePathCorner = (CornerColors) obj;
        return this.topLeft == iconShapePathCorner.topLeft && this.bottomLeft == iconShapePathCorner.bottomLeft && this.topRight == iconShapePathCorner.topRight && this.bottomRight == iconShapePathCorner.bottomRight;
    }

    public final int hashCode() {
        // Uses the 31-multiplier hash in the order topLeft, bottomLeft, topRight, bottomRight; int
        // overflow simply wraps.
        return (((((this.topLeft * 31) + this.bottomLeft) * 31) + this.topRight) * 31) + this.bottomRight;
    }

    public final String toString() {
        return "CornerColors(topLeft=" + this.topLeft + ", bottomLeft=" + this.bottomLeft + ", topRight=" + this.topRight + ", mBottomRight=" + this.bottomRight + ")";
    }

    /**
     * Arguments come in the order top-left, bottom-left, top-right, bottom-right, which is not
     * clockwise.
     */
    public CornerColors(int topLeft, int bottomLeft, int topRight, int bottomRight) {
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
    }
}
