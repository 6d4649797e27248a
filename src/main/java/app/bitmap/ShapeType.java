/*
 * Builds every icon outline once, when the enum loads, as SVG path text in a 100 by 100 box, and
 * wraps it in a PathShape. Nothing is parsed until getPath runs. The text comes from a literal or
 * from one of the helpers: roundRect, polygon or star (both through points), or flower. All of
 * them format numbers with Locale.US so the decimal separator stays a dot, which the path parser
 * needs.
 */
package app.bitmap;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

import java.util.Locale;

/**
 * The icon shapes the icon-shape setting names (com.bumptech.glide.d.parseIconShape maps the saved
 * names to these). Each outline is an SVG path in a 100x100 box, the box Utilities draws it in to
 * measure the shape's scale.
 */
public enum ShapeType {
    /**
     * NONE and SQUARE carry identical full-box outlines, so they measure and draw the same.
     */
    NONE("M0,0H100V100H0Z"),
    DEFAULT(roundRect(24)),
    SQUIRCLE("M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z"),
    ROUND_SQUARE(roundRect(30)),
    ROUND_RECTANGLE(roundRect(18)),
    CIRCLE("M50 0C77.6 0 100 22.4 100 50C100 77.6 77.6 100 50 100C22.4 100 0 77.6 0 50C0 22.4 22.4 0 50 0Z"),
    SQUARE("M0,0H100V100H0Z"),
    SQUARE_SMALL_CORNER(roundRect(8)),
    IOS_ROUNDSQ("M50,0 C80,0 90,0 95,5 100,10 100,20 100,50 100,80 100,90 95,95 90,100 80,100 50,100 20,100 10,100 5,95 0,90 0,80 0,50 0,20 0,10 5,5 10,0 20,0 50,0 Z"),
    AMBER(polygon(6, 30)),
    CLOUD(flower(5, 0.82f)),
    FIRE(star(5, 0.7f, 90)),
    FLOWER_1(flower(4, 0.75f)),
    FLOWER_2(flower(5, 0.75f)),
    FLOWER_3(flower(6, 0.78f)),
    FLOWER_4(flower(7, 0.8f)),
    FLOWER_5(flower(8, 0.82f)),
    FLOWER_6(flower(9, 0.84f)),
    FLOWER_7(flower(10, 0.86f)),
    FLOWER_8(flower(12, 0.88f)),
    FLOWER_9(flower(6, 0.6f)),
    FLOWER_10(flower(8, 0.65f)),
    FLOWER_11(flower(10, 0.7f)),
    FLOWER_12(flower(16, 0.9f)),
    FOUR_LEAF(flower(4, 0.55f)),
    HEART("M50,95 C20,72 0,55 0,30 0,12 14,0 30,0 40,0 47,6 50,12 53,6 60,0 70,0 86,0 100,12 100,30 100,55 80,72 50,95 Z"),
    HEXAGON(polygon(6, 0)),
    HIVE(polygon(6, 90)),
    LEMON("M50,0 C85,0 100,15 100,50 100,85 85,100 50,100 15,100 0,85 0,50 0,15 15,0 50,0 Z"),
    MANGO("M50,0 C90,0 100,30 100,55 100,85 80,100 50,100 20,100 0,85 0,55 0,25 15,0 50,0 Z"),
    MILK("M20,0H80V15L100,35V100H0V35L20,15Z"),
    OCTAGON(polygon(8, 22.5f)),
    STAR_12(star(12, 0.8f, 90)),
    SHAPE1(roundRect(40)),
    SHAPE2(roundRect(12)),
    SHAPE3(polygon(4, 45)),
    SHAPE4(polygon(5, 90)),
    SHAPE5(polygon(3, 90)),
    SHAPE6(star(4, 0.6f, 90)),
    SHAPE7(star(6, 0.7f, 90)),
    SHAPE8(star(8, 0.75f, 90)),
    SHAPE9(flower(3, 0.6f)),
    SHAPE10(flower(12, 0.8f)),
    SHAPE11(polygon(10, 0)),
    SHAPE12(polygon(12, 0)),
    SHAPE13("M0,0H100V70A30,30 0 0 1 70,100H0Z"),
    SHAPE14("M30,0H100V70A30,30 0 0 1 70,100H0V30A30,30 0 0 1 30,0Z"),
    SHAPE15("M50,0H100V50A50,50 0 0 1 50,100H0V50A50,50 0 0 1 50,0Z"),
    STAR(star(5, 0.5f, 90)),
    TEARDROP("M50,0 a50,50,0,0,1,50,50 v30 a20,20,0,0,1 -20 20 H50 A50,50,0,0,1,50,0 z"),
    FRIED_EGG(flower(7, 0.88f)),
    BUTTERFLY("M50,20 C60,0 100,0 100,30 100,50 70,50 60,50 75,55 100,65 90,90 80,100 60,90 50,70 40,90 20,100 10,90 0,65 25,55 40,50 30,50 0,50 0,30 0,0 40,0 50,20 Z"),
    STAMP(star(24, 0.92f, 90)),
    SUGAR(polygon(4, 0)),
    ROUND_PENTAGON(polygon(5, 90)),
    TOAST("M20,0H80A20,20 0 0 1 100,20 15,15 0 0 1 90,35V100H10V35A15,15 0 0 1 0,20 20,20 0 0 1 20,0Z");

    /** The outline of this shape. */
    public final Shape shape;

    ShapeType(String pathData) {
        this.shape = new PathShape(pathData);
    }

    /** An outline given as SVG path data. */
    static final class PathShape implements Shape {
        private final String pathData;

        PathShape(String pathData) {
            this.pathData = pathData;
        }

        @Override
        public String asPathString() {
            return pathData;
        }

        @Override
        public Path getPath() {
            // Each call parses the text again and returns a new Path, so a caller can transform
            // its copy without touching anyone else's.
            return PathParser.createPathFromPathData(pathData);
        }
    }

    /**
     * Rounded square with corner radius r on all four corners; e = 100 - r is where each straight
     * edge ends. For r = 24, edges run from 24 to 76. Each arc has sweep flag 1 and turns
     * clockwise into the next side.
     */
    private static String roundRect(float r) {
        float e = 100 - r;
        return String.format(Locale.US, "M%1$.1f,0H%2$.1fA%1$.1f,%1$.1f 0 0 1 100,%1$.1fV%2$.1fA%1$.1f,%1$.1f 0 0 1 %2$.1f,100H%1$.1f"
                + "A%1$.1f,%1$.1f 0 0 1 0,%2$.1fV%1$.1fA%1$.1f,%1$.1f 0 0 1 %1$.1f,0Z", r, e);
    }

    /** A regular polygon inscribed in the box, its first corner at startDegrees. */
    private static String polygon(int corners, float startDegrees) {
        return points(corners, 1f, 1f, startDegrees);
    }

    /** A star of the given points; the inner corners sit at innerRatio of the radius. */
    private static String star(int points, float innerRatio, float startDegrees) {
        // Doubling the count makes outer and inner vertices alternate. star(5, 0.5, 90) gives ten
        // vertices, the first being the top tip at (50, 0).
        return points(points * 2, 1f, innerRatio, startDegrees);
    }

    /**
     * Spreads count vertices evenly around the centre (50, 50). Even indices sit at radius
     * 50*outer and odd ones at 50*inner. y is subtracted because screen y grows downward, which
     * keeps the angles counterclockwise on screen. For polygon(4, 45), the first corner is (85.36,
     * 14.64).
     */
    private static String points(int count, float outer, float inner, float startDegrees) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            double a = Math.toRadians(startDegrees + 360.0 * i / count);
            float r = 50 * (i % 2 == 0 ? outer : inner);
            sb.append(i == 0 ? 'M' : 'L').append(String.format(Locale.US, "%.2f,%.2f",
                    50 + r * Math.cos(a), 50 - r * Math.sin(a)));
        }
        return sb.append('Z').toString();
    }

    /** Round petals: a quadratic curve bulges out to the rim between valleys at depth of the radius. */
    private static String flower(int petals, float depth) {
        StringBuilder sb = new StringBuilder();
        // Running i up to petals returns to angle 0, so the last curve ends on the M point.
        for (int i = 0; i <= petals; i++) {
            double a = 2 * Math.PI * i / petals;
            float x = (float) (50 + 50 * depth * Math.cos(a));
            float y = (float) (50 - 50 * depth * Math.sin(a));
            if (i == 0) {
                sb.append(String.format(Locale.US, "M%.2f,%.2f", x, y));
            } else {
                // The control point sits at the angle midway between two valleys. A quadratic's
                // midpoint is half the control point plus half the valleys' midpoint. With cr =
                // 50*(2 - depth*cos(pi/petals)), that puts each petal tip at radius 50, on the
                // rim. For flower(4, 0.75), cr is about 73.48.
                double m = 2 * Math.PI * (i - 0.5) / petals;
                float cr = 50 * (2 - depth * (float) Math.cos(Math.PI / petals));
                sb.append(String.format(Locale.US, "Q%.2f,%.2f %.2f,%.2f",
                        50 + cr * Math.cos(m), 50 - cr * Math.sin(m), x, y));
            }
        }
        return sb.append('Z').toString();
    }
}
