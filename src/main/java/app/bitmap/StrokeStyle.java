/*
 * Stroke settings in which width, hitCount and scale can change after construction, while style,
 * color, cap and corner bounds are fixed.
 */
package app.bitmap;

public final class StrokeStyle {

    public float width;

    public final int style;

    public final int color;

    public final ShapeType cap;
    public final CornerColors bounds;
    /**
     * Both constructors start hitCount at 0 and scale at 1.
     */
    public int hitCount = 0;
    public float scale = 1.0f;

    static {
        new StrokeStyle(1.0f, 0, 0, ShapeType.DEFAULT);
    }

    public StrokeStyle(float width, int style, int color, ShapeType cap) {
        // Without explicit bounds, every corner value is 0.
        CornerColors iconShapePathCorner = new CornerColors(0, 0, 0, 0);
        this.width = width;
        this.style = style;
        this.color = color;
        this.cap = cap;
        this.bounds = iconShapePathCorner;
    }

    public StrokeStyle(float width, int style, int color, ShapeType cap, CornerColors iconShapePathCorner) {
        this.width = width;
        this.style = style;
        this.color = color;
        this.cap = cap;
        this.bounds = iconShapePathCorner;
    }
}
