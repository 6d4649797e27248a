/*
 * Finds where the visible content of a bitmap lies. findContentBounds draws the bitmap, scaled to
 * fit, into a square alpha-only scratch bitmap and reads the alpha bytes back. It records each
 * row's first and last pixel with alpha above 40 and fills the empty rows between them with
 * interpolateEdges. It returns the outer bounds of the content and a square grown from its centre.
 * One shared instance from getInstance owns the scratch bitmap, canvas and arrays, and each call
 * overwrites them.
 */
package app.imaging.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Random;

public final class BitmapBoundsFinder {
    /**
     * Created lazily under lock by getInstance and shared after that.
     */
    public static BitmapBoundsFinder instance;
    public static final Object lock;

    /**
     * Square scratch bitmap, size by size, one alpha byte per pixel; canvas draws into it.
     */
    public final Bitmap bitmap;
    public final Canvas canvas;
    /**
     * First content x per row from the latest findContentBounds call, -1 for rows without content,
     * then interpolated.
     */
    public final float[] leftEdges;
    /**
     * Last content x per row, kept like leftEdges.
     */
    public final float[] rightEdges;
    /**
     * Alpha readback indexed y * size + x, so the row stride is always size whatever width was
     * drawn.
     */
    public final byte[] pixels;
    /**
     * Side of the scratch square: twice DeviceUtils.dpToPx(context, 48).
     */
    public final int size;

    static {
        lock = new Object();
    }

    public BitmapBoundsFinder(Context context) {
        size = DeviceUtils.dpToPx(context, 48) * 2;
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8);
        canvas = new Canvas(bitmap);
        pixels = new byte[size * size];
        int[] argb = new int[size * size];
        leftEdges = new float[size];
        rightEdges = new float[size];

        Rect argbForLog = new Rect();
        Rect size = new Rect();

        Bitmap argbBitmap = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ARGB_8888);
        Canvas argbCanvas = new Canvas(argbBitmap);

        Paint whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        Paint redPaint = new Paint();
        redPaint.setColor(Color.RED);
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        Paint borderPainter = new Paint();
        float borderWidth = context.getResources().getDisplayMetrics().density * 2;
        borderPainter.setStrokeWidth(borderWidth);
        borderPainter.setStyle(Paint.Style.STROKE);
        borderPainter.setColor(Color.BLACK);
        borderPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        Matrix m = new Matrix();
        int[] pixels = new int[this.size * this.size];

        Random r = new Random();
    }

    /**
     * Fills gaps in one edge array between minY and maxY by linear interpolation, and moves the
     * anchor backwards when the slope bends against offset (1 for left edges, -1 for right).
     * Example: edge [5, -1, 7] with minY 0 and maxY 2 skips row 1, anchors at 0, takes slope (7 -
     * 5) / 2 = 1 and sets edge[1] to 6.
     */
    public static void interpolateEdges(int offset, int minY, int maxY, float[] edge) {
        float[] slopes = new float[edge.length - 1];

        int lastKnownY = -1;
        float lastSlope = Float.MAX_VALUE;
        for (int y = minY + 1; y <= maxY; y++) {
            // Rows holding -1 have no content; they are filled once the next content row is
            // reached.
            if (edge[y] <= -1) {
                continue;
            }
            // The first content row after minY anchors at minY, which findContentBounds guarantees
            // holds content.
            if (lastSlope == Float.MAX_VALUE) {
                // We have our first valid y...
                lastKnownY = minY;
            } else {
                // Difference between the slope from the anchor to y and the slope of the previous
                // segment.
                float slopeChange = (edge[y] - edge[lastKnownY]) / (y - lastKnownY) - lastSlope;
                if (slopeChange * offset < 0) {
                    // Slope is changing the wrong way (convex vs concave for left edge). Go back
                    // to find a better place to anchor this line.
                    while (lastKnownY > minY) {
                        // Walking back reads the slopes stored by earlier fills and stops at minY.
                        lastKnownY--;
                        slopeChange = (edge[y] - edge[lastKnownY]) / (y - lastKnownY)
                                - slopes[lastKnownY];
                        if (slopeChange * offset >= 0) {
                            // Slope is now the correct way
                            break;
                        }
                    }
                }
            }

            lastSlope = (edge[y] - edge[lastKnownY]) / (y - lastKnownY);
            // Overwrites every row from the anchor up to but not including y and records its
            // slope; slopes is one shorter than edge, which fits because j < y <= maxY.
            for (int j = lastKnownY; j < y; j++) {
                slopes[j] = lastSlope;
                edge[j] = edge[lastKnownY] + (j - lastKnownY) * lastSlope;
            }
            lastKnownY = y;
        }
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * they pass.
     */
    public static BitmapBoundsFinder getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new BitmapBoundsFinder(context);
            }
            return instance;
        }
    }

    public final Rect[] findContentBounds(Bitmap bitmap) {
        Rect main = new Rect();
        Rect content = new Rect();
        int size = bitmap.getWidth();
        int height = bitmap.getHeight();

        Integer w2;
        // Zero or negative dimensions fall back to size, except that a positive width within size
        // is kept.
        if (size <= 0 || height <= 0) {
            if (size > 0 && size <= this.size) {
                w2 = size;
            } else {
                w2 = this.size;
            }
            if (height <= 0 || height > this.size) {
                height = this.size;
            }
        } else {
            // With size 192, a 200x100 input has max 200 and is drawn at 192x96; inputs that
            // already fit keep their dimensions.
            if (size > this.size || height > this.size) {
                int max = Math.max(size, height);
                size = size * this.size / max;
                height = height * this.size / max;
            }
            w2 = size;
        }

        // Render to bitmap
        this.bitmap.eraseColor(0);
        // Scales the whole source into the top-left w2 by height area; the rest stays clear after
        // eraseColor.
        Rect postScaleRect = new Rect(0, 0, w2, height);
        Rect preScaleRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, preScaleRect, postScaleRect, null);

        // Read it back as an alpha buffer
        ByteBuffer buffer = ByteBuffer.wrap(pixels);
        ((Buffer) buffer).rewind();
        // Fills pixels row by row at the scratch width, one alpha byte per pixel.
        this.bitmap.copyPixelsToBuffer(buffer);

        // Scan the bitmap looking for left and right most pixels
        int skip = this.size - w2;
        int x;
        int minX = this.size + 1;
        int i = 0;
        int maxX = -1;
        int minY = -1;
        int maxY = -1;

        // minX, maxX, minY and maxY track the left, right, top and bottom content pixels;
        // leftEdges and rightEdges hold the first and last content X of each row (-1 when empty)
        for (int y = 0; y < height; y++) {
            int left = -1;
            int right = -1;
            for (x = 0; x < w2; x++) {
                // Alpha above 40 out of 255 counts as content.
                if ((pixels[i] & 0xff) > 40) {
                    if (left == -1) {
                        left = x;
                    }
                    right = x;
                }
                i++;
            }
            i += skip;
            leftEdges[y] = left;
            rightEdges[y] = right;
            if (left != -1) {
                if (minY == -1) {
                    minY = y;
                }
                minX = Math.min(minX, left);
                maxX = Math.max(maxX, right);
                maxY = y;
            }
        }

        // Scan along edges and interpolate plausible edges for any rows that didn't intersect
        if (minY != -1 && maxX != -1) {
            interpolateEdges(1, minY, maxY, leftEdges);
            interpolateEdges(-1, minY, maxY, rightEdges);

            for (int y = 0; y < height; y++) {
                if (leftEdges[y] <= -1) {
                    continue;
                }
                float right = rightEdges[y];
            }

            // right and bottom are the last content column and row themselves, not one past them.
            main.left = minX;
            main.right = maxX;
            main.top = minY;
            main.bottom = maxY;

            // Grow a small square around the centre while all four of its corners are opaque.
            x = (minX + maxX) / 2;
            int y = (minY + maxY) / 2;
            content.left = x - 1;
            content.right = x + 1;
            content.top = y - 1;
            content.bottom = y + 1;

            // Stops at the first corner with alpha of 40 or less, or once left or top reaches 0;
            // each pass grows every side by one pixel.
            while (content.left > 0 && content.top > 0 && (pixels[(content.top * this.size) + content.left] & 0xff) > 40 &&
                    (pixels[(content.top * this.size) + content.right] & 0xff) > 40 &&
                    (pixels[(content.bottom * this.size) + content.left] & 0xff) > 40 &&
                    (pixels[(content.bottom * this.size) + content.right] & 0xff) > 40) {
                content.left--;
                content.right++;
                content.top--;
                content.bottom++;
            }
        }
        // The outer bounds come first and the centre square second.
        return new Rect[]{main, content};
    }
}
