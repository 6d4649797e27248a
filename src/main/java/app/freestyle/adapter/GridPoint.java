package app.freestyle.adapter;

/** The position of one item of a free-style layout. */
public final class GridPoint {
    public final float x;
    public final float y;

    public GridPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
