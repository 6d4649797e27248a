/*
 * Immutable pair of ints; in CornerShape the first is a corner radius and the second a style
 * value.
 */
package app.bitmap;

import util.Enums;

public final class IndexPair {

    public final int first;

    public final int second;

    public IndexPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexPair)) {
            return false;
        }
        IndexPair iconShapePathSize = (IndexPair) obj;
        return iconShapePathSize.first == this.first && iconShapePathSize.second == this.second;
    }

    public final int hashCode() {
        int hash = this.first * 31;
        int second = this.second;
        // A second of 0 adds nothing and skips the ordinal lookup; otherwise Enums.ordinal(second)
        // is added to 31 times first.
        return hash + (second != 0 ? Enums.ordinal(second) : 0);
    }
}
