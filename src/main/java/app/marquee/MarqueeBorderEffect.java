/*
 * Draws an animated border around a view: a rounded rectangle, optionally with a notch dipping
 * down from the top edge, stroked with a sweep gradient that turns around the view centre once per
 * cycle. The stroke can be solid or a repeating stamp of a vector shape. applyItem takes each
 * setting from the item or from getInt/getBoolean lookups on e_2.l(context), pushes them through
 * setGradientColors, setBorderStyle and setCycleTime, then stores radii and notch sizes and calls
 * rebuildPath. onSizeChanged rebuilds the outline and the gradient for new view sizes, and draw
 * turns elapsed time into a rotation each frame. borderPath is shared between rebuildPath and
 * draw, and both lock on it.
 */
package app.marquee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.SweepGradient;

import androidx.core.graphics.PathParser;

import app.ui.callbacks.BaseEffect;

import com.bumptech.glide.e_2;
import com.tortadex.JalraRoItem;
import com.tortadex.rgbLight.RGBLightItem;

public final class MarqueeBorderEffect extends BaseEffect {
    public Context context;
    public int width;
    public int height;

    public Paint paint;
    public int borderWidth;

    public SweepGradient gradient;
    public int[] gradientColors;

    /**
     * Wall-clock millisecond at which the current cycle began; 0 means draw must start a new cycle
     * on its next call.
     */
    public long startTime;
    /**
     * Length of one full gradient turn in milliseconds; 0 freezes the animation at the current
     * progress.
     */
    public int cycleTime = 10000;
    /**
     * Fraction of the cycle done, from 0 up to 1, turned into degrees by draw.
     */
    public float progress;

    /**
     * Also serves as the lock that keeps draw from reading the outline while rebuildPath resets
     * and refills it.
     */
    public final Path borderPath = new Path();
    /**
     * Scratch path reused by draw, first for the rotated dash shape and then for the rotated
     * outline.
     */
    public Path transformedPath;
    public Matrix rotationMatrix;
    public Matrix dashRotationMatrix;

    public PathEffect defaultPathEffect;
    /**
     * Raw parsed shapes are cached here on first use, so later style changes rescale from the
     * unscaled original.
     */
    public Path shapePath1;
    public Path shapePath2;
    public Path shapePath3;
    public Path shapePath4;
    public Path shapePath5;
    public Path shapePath6;
    public Path shapePath7;
    /**
     * Holds the shape already scaled to the border width, or null for a solid stroke.
     */
    public Path selectedShapePath;

    public int topRadius = 30;
    public int bottomRadius = 30;

    public boolean notchEnabled = false;
    public int notchTopWidth = 300;
    public int notchBottomWidth = 300;
    public int notchHeight = 100;
    public int notchTopRadius = 50;
    public int notchBottomRadius = 50;

    public RGBLightItem currentItem;
    /**
     * Reused for each corner arc in rebuildPath.
     */
    public final RectF arcBounds = new RectF();

    public MarqueeBorderEffect(Context context) {
        this.context = context;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        borderWidth = 20;
        paint.setStrokeWidth(borderWidth);
        defaultPathEffect = paint.getPathEffect();

        rotationMatrix = new Matrix();
        dashRotationMatrix = new Matrix();
        transformedPath = new Path();
        // First and last colours match, so the sweep has no hard edge where 360° wraps back to 0°.
        gradientColors = new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.RED};
    }

    @Override
    public void update() {
        // Drops the held references; after this, draw and setBorderStyle would have no paint or
        // matrices to work with, so the object is not meant to be used again.
        this.context = null;
        this.currentItem = null;
        this.transformedPath = null;
        this.paint = null;
        this.rotationMatrix = null;
        this.defaultPathEffect = null;
        this.shapePath1 = null;
        this.shapePath2 = null;
        this.shapePath3 = null;
        this.shapePath4 = null;
        this.shapePath5 = null;
        this.shapePath6 = null;
        this.shapePath7 = null;
        this.selectedShapePath = null;
        this.gradient = null;
        this.dashRotationMatrix = null;
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight) {
        // Repeated calls with the same size skip the path and shader rebuild.
        if (this.width != newWidth || this.height != newHeight) {
            this.width = newWidth;
            this.height = newHeight;

            rebuildPath();

            if (gradientColors != null && gradientColors.length > 1) {
                // The gradient is centred on the view, so a new size needs a new shader;
                // SweepGradient needs at least two colours.
                gradient = new SweepGradient(width / 2f, height / 2f, gradientColors, null);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Example: cycleTime 10000 and 2500 ms elapsed gives progress 0.25 and an angle of 90°.
        if (cycleTime != 0) {
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            long elapsed = System.currentTimeMillis() - startTime;
            // Once a cycle has passed, this frame draws at progress 0, and the next frame stamps a
            // fresh start time.
            if (elapsed > cycleTime) {
                startTime = 0;
                elapsed = 0;
            }
            progress = elapsed / (float) cycleTime;
        }
        // With cycleTime 0 the block above is skipped, so the last progress value is kept.
        float angle = progress * 360f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);

        if (selectedShapePath != null) {
            float scale = 2.5f;
            float spacing = borderWidth * scale;

            // Pre-rotates the stamp by the opposite of the canvas rotation below, so each stamped
            // shape stays upright on screen.
            dashRotationMatrix.setRotate(-angle);
            selectedShapePath.transform(dashRotationMatrix, transformedPath);

            // Stamps the shape every 2.5 border widths along the path, e.g. every 50 px for a 20
            // px border, without turning it to follow the path's direction.
            PathDashPathEffect effect = new PathDashPathEffect(transformedPath, spacing, 0.0f, PathDashPathEffect.Style.TRANSLATE);
            paint.setPathEffect(effect);
        }

        // The outline is rotated by −angle and the canvas by +angle, so the outline stays still on
        // screen while the gradient shader, drawn in canvas space, turns by angle.
        rotationMatrix.setRotate(-angle, width / 2, height / 2);
        synchronized (borderPath) {
            borderPath.transform(rotationMatrix, transformedPath);
        }

        paint.setAlpha(255);
        canvas.save();
        canvas.rotate(angle, width / 2, height / 2);
        paint.setShader(gradient);
        canvas.drawPath(transformedPath, paint);
        canvas.restore();
    }

    @Override
    public void onDraw() {
    }

    public void setBorderStyle(int width, int style) {
        this.borderWidth = width;
        paint.setStrokeWidth(width);

        // Styles 1 to 7 choose one of the cached vector shapes.
        switch (style) {
            case 0:
                selectedShapePath = null;
                // Case 0 restores the paint's initial path effect, captured in the constructor, so
                // the stroke is solid again.
                paint.setPathEffect(defaultPathEffect);
                break;
            case 1:
                if (shapePath1 == null) {
                    // Parsed only once, on first use of this style.
                    shapePath1 = PathParser.createPathFromPathData("M 18.46 3.75 C 25.12 1.89 32.65 3.59 37.82 8.20 C 43.16 12.81 45.88 20.21 44.74 27.18 C 43.69 34.78 38.03 41.47 30.76 43.88 C 23.36 46.47 14.62 44.44 9.15 38.82 C 4.23 34.01 2.03 26.67 3.41 19.94 C 4.83 12.27 10.93 5.74 18.46 3.75 Z");
                }
                selectedShapePath = shapePath1;
                break;
            case 2:
                if (shapePath2 == null) {
                    shapePath2 = PathParser.createPathFromPathData("M 5.34 22.45 C 4.11 17.06 6.33 10.09 12.07 8.35 C 17.17 6.76 22.05 10.57 24.00 15.08 C 25.87 10.65 30.69 7.12 35.64 8.41 C 41.91 9.96 44.31 17.91 42.29 23.48 C 40.07 28.44 34.62 30.36 30.62 33.53 C 28.09 35.62 25.61 37.93 24.02 40.84 C 21.66 36.37 17.40 33.33 13.14 30.83 C 9.86 28.84 6.34 26.38 5.34 22.45 Z");
                }
                selectedShapePath = shapePath2;
                break;
            case 3:
                if (shapePath3 == null) {
                    shapePath3 = PathParser.createPathFromPathData(
                            "M 23.69 1.05 C 24.70 4.81 27.58 7.80 31.17 9.23 C 30.14 9.36 29.18 9.69 28.29 10.22 C 27.68 9.87 26.46 9.18 25.85 8.84 C 27.28 12.70 32.04 12.88 34.28 15.76 C 33.18 15.66 30.97 15.45 29.87 15.34 C 31.97 17.44 34.23 19.37 36.64 21.11 C 35.13 20.44 32.11 19.10 30.61 18.43 C 30.23 18.77 29.48 19.44 29.11 19.77 C 28.99 19.23 28.77 18.13 28.65 17.59 C 27.82 17.70 26.99 17.82 26.16 17.94 C 27.14 18.80 28.24 19.51 29.35 20.17 C 30.72 23.23 35.30 22.10 37.14 24.95 C 35.48 24.21 33.79 23.47 31.92 23.65 C 31.47 25.72 33.73 25.49 34.89 26.11 C 37.43 26.69 38.88 29.01 40.05 31.13 C 38.79 30.68 36.26 29.80 34.99 29.35 C 40.25 33.82 35.01 32.48 33.41 31.18 L 32.10 32.10 L 32.57 30.73 C 31.91 30.47 30.58 29.95 29.92 29.69 C 29.90 32.20 31.52 34.39 31.28 36.90 C 30.79 36.22 29.81 34.85 29.32 34.17 L 28.43 34.86 C 29.09 32.48 26.04 32.74 25.44 30.89 C 25.59 35.69 26.02 40.47 26.42 45.26 C 25.84 45.45 24.69 45.83 24.12 46.02 C 22.80 45.51 23.22 43.95 23.33 42.90 C 24.09 38.90 23.73 34.84 23.36 30.83 C 23.03 31.68 22.69 32.53 22.35 33.38 C 21.75 33.50 20.57 33.73 19.98 33.85 C 19.38 34.56 18.18 35.99 17.58 36.71 C 17.69 35.50 17.90 33.07 18.01 31.86 C 17.62 32.41 16.84 33.52 16.45 34.07 L 15.44 32.94 C 15.14 33.39 14.54 34.30 14.24 34.75 L 13.95 33.30 C 13.20 33.23 11.70 33.09 10.95 33.02 L 11.95 34.72 C 11.07 34.44 10.18 34.19 9.28 33.96 C 12.66 30.25 17.86 28.91 20.90 24.85 C 19.39 24.78 18.26 25.44 17.50 26.84 C 17.18 26.58 16.52 26.08 16.20 25.83 L 15.35 27.44 C 13.75 25.79 13.20 28.03 12.39 29.05 L 11.62 27.97 L 10.67 29.23 C 9.96 29.41 8.54 29.77 7.82 29.95 C 9.34 26.11 13.29 24.79 15.89 22.03 C 13.76 22.53 11.90 23.81 9.76 24.23 C 11.03 22.42 12.84 20.94 15.15 20.77 C 13.93 19.95 12.53 19.56 11.07 19.55 C 12.25 18.53 13.27 17.12 14.97 16.99 C 16.76 16.38 19.72 16.69 20.02 14.17 C 18.04 14.58 16.01 14.46 14.05 14.84 C 16.07 11.82 20.57 12.34 22.79 9.40 C 21.67 9.25 20.56 9.32 19.44 9.61 C 18.29 9.59 17.15 9.56 16.00 9.51 C 19.41 7.55 23.98 5.85 23.69 1.05 M 18.89 18.52 C 17.62 17.91 16.38 18.64 15.22 19.16 C 15.33 19.53 15.55 20.27 15.66 20.64 C 17.52 19.91 19.45 19.02 20.25 17.06 C 19.91 17.42 19.23 18.15 18.89 18.52 Z"
                    );
                }
                selectedShapePath = shapePath3;
                break;
            case 4:
                if (shapePath4 == null) {
                    shapePath4 = PathParser.createPathFromPathData(
                            "M 14.75 2.52 C 16.72 1.83 18.79 2.39 20.48 3.50 C 22.73 6.68 23.43 10.77 22.45 14.53 C 21.70 17.18 18.73 19.36 15.98 18.14 C 10.11 15.57 9.16 5.88 14.75 2.52 Z M 27.52 3.51 C 29.24 2.38 31.35 1.82 33.35 2.56 C 38.84 5.98 37.87 15.59 32.02 18.13 C 29.29 19.30 26.34 17.19 25.57 14.55 C 24.57 10.79 25.27 6.69 27.52 3.51 Z M 2.47 16.56 C 3.79 15.27 5.00 13.34 7.13 13.63 C 10.62 14.38 12.06 17.91 13.19 20.89 C 13.20 21.71 13.24 23.34 13.26 24.16 C 12.17 26.10 10.76 28.54 8.10 27.80 C 3.20 26.83 1.61 20.92 2.47 16.56 Z M 34.81 20.87 C 35.91 18.24 36.94 15.03 39.90 13.98 C 42.27 12.65 44.13 15.05 45.54 16.58 C 46.36 20.92 44.80 26.80 39.93 27.80 C 37.26 28.57 35.84 26.13 34.73 24.19 C 34.75 23.36 34.79 21.70 34.81 20.87 Z M 21.08 22.01 C 23.00 21.53 25.00 21.54 26.92 22.01 C 33.43 24.53 38.24 31.01 38.53 38.01 C 38.78 40.09 37.52 41.84 36.43 43.47 C 32.32 46.08 27.50 44.42 24.00 41.62 C 20.50 44.42 15.68 46.08 11.57 43.48 C 9.61 41.13 8.92 38.02 9.85 35.08 C 11.17 29.23 15.48 24.18 21.08 22.01 Z"
                    );
                }
                selectedShapePath = shapePath4;
                break;
            case 5:
                if (shapePath5 == null) {
                    shapePath5 = PathParser.createPathFromPathData(
                            "M 21.43 2.18 C 21.90 2.30 22.85 2.53 23.32 2.65 C 24.37 5.32 25.50 8.31 24.13 11.11 C 21.01 9.35 20.90 5.30 21.43 2.18 Z M 32.46 4.46 C 32.84 4.17 33.62 3.60 34.00 3.31 C 35.99 5.45 34.03 9.14 32.05 10.52 C 28.94 10.27 31.26 5.91 32.46 4.46 Z M 7.16 8.45 C 9.96 8.90 14.99 10.15 14.71 13.75 C 12.24 15.44 9.94 12.06 7.95 10.81 C 7.76 10.22 7.36 9.04 7.16 8.45 Z M 36.95 16.12 C 37.82 13.36 41.05 12.54 43.41 11.50 C 43.91 14.79 39.82 17.27 36.95 16.12 Z M 13.53 23.91 C 15.15 15.12 26.89 11.09 34.05 15.86 C 36.10 17.19 38.09 19.63 37.18 22.22 C 35.43 23.33 34.89 20.76 33.82 19.96 C 29.04 14.02 17.45 17.35 16.46 24.97 C 16.28 29.46 20.47 33.42 24.96 32.89 C 29.42 33.46 33.89 27.05 29.84 23.80 C 28.21 23.15 25.74 23.04 24.54 24.50 C 24.33 26.30 24.50 28.11 24.29 29.90 C 21.95 28.70 20.29 25.98 21.57 23.40 C 23.82 19.40 30.59 19.03 33.13 22.93 C 36.63 27.69 32.56 34.91 27.12 35.87 C 20.08 37.79 12.29 31.25 13.53 23.91 Z M 2.49 22.96 C 4.26 20.24 8.18 19.83 11.06 20.78 C 9.27 23.17 4.81 25.94 2.49 22.96 Z M 38.27 24.88 C 40.67 23.73 43.06 24.95 45.18 26.10 C 45.70 27.98 44.96 28.78 42.96 28.49 C 40.91 28.06 39.45 26.50 38.27 24.88 Z M 5.37 36.75 C 6.05 33.91 8.73 31.32 11.71 31.21 C 13.17 34.37 8.22 37.28 5.37 36.75 Z M 35.14 33.90 C 35.57 33.52 36.44 32.75 36.87 32.37 C 39.16 34.19 41.80 36.33 41.96 39.50 C 38.60 39.61 36.56 36.50 35.14 33.90 Z M 14.51 43.95 C 15.74 41.68 16.65 38.18 19.88 38.35 C 19.96 41.47 17.83 43.91 16.21 46.38 C 15.79 45.77 14.94 44.55 14.51 43.95 Z M 29.66 39.56 C 30.06 38.19 32.13 39.65 32.11 40.71 C 32.32 42.27 33.70 45.88 30.89 45.75 C 29.02 44.36 28.84 41.58 29.66 39.56 Z"
                    );
                }
                selectedShapePath = shapePath5;
                break;
            case 6:
                if (shapePath6 == null) {
                    shapePath6 = PathParser.createPathFromPathData(
                            "M 12.80 8.01 C 14.47 4.95 17.60 2.55 21.27 3.33 C 22.84 5.03 24.11 6.97 24.98 9.11 C 28.69 10.05 32.86 12.45 32.50 16.89 C 31.53 17.80 30.61 18.77 29.73 19.77 C 29.02 20.41 28.33 21.07 27.64 21.73 C 28.22 25.31 26.96 29.33 23.16 30.41 C 22.00 30.03 20.83 29.69 19.64 29.41 C 18.74 28.73 17.85 28.03 16.99 27.31 C 16.28 27.57 14.87 28.09 14.17 28.35 C 11.90 28.76 9.69 28.32 7.61 27.41 C 6.91 25.69 6.54 23.89 6.74 22.03 C 6.94 21.32 7.33 19.89 7.53 19.17 C 4.89 17.25 3.65 13.87 4.63 10.72 C 6.03 9.66 7.68 8.81 8.59 7.22 C 8.26 8.65 7.99 10.09 7.75 11.54 C 8.50 11.35 10.00 10.99 10.75 10.80 C 10.19 9.98 9.58 9.19 8.93 8.43 C 9.89 8.33 11.83 8.12 12.80 8.01 Z M 32.84 29.74 C 33.95 29.16 35.10 28.66 36.30 28.28 C 37.78 30.57 39.14 33.14 42.08 33.72 C 42.51 34.28 43.36 35.39 43.78 35.95 C 43.16 37.55 42.40 39.10 40.80 39.88 C 40.48 41.71 40.51 43.80 39.06 45.18 C 36.64 46.09 34.52 44.11 32.13 44.10 C 28.80 45.80 25.87 41.62 28.41 38.97 C 26.97 38.02 26.24 36.46 25.49 34.97 C 26.25 33.97 26.81 32.72 27.97 32.12 C 29.69 31.50 32.16 31.91 32.84 29.74 Z"
                    );
                }
                selectedShapePath = shapePath6;
                break;
            case 7:
                if (shapePath7 == null) {
                    shapePath7 = PathParser.createPathFromPathData(
                            "M 6.89 14.08 C 8.16 10.44 5.88 5.07 10.22 3.03 C 13.53 6.56 16.24 10.59 18.64 14.77 C 19.55 16.27 20.48 17.79 20.93 19.50 C 21.58 19.06 22.24 18.63 22.90 18.21 C 23.59 15.16 23.77 12.03 23.88 8.92 C 24.34 9.57 24.80 10.22 25.27 10.87 C 24.36 12.99 24.60 15.33 24.48 17.58 L 23.34 17.61 C 23.51 18.10 23.84 19.08 24.01 19.57 C 22.69 19.64 21.36 19.76 20.05 19.91 C 21.02 20.11 22.97 20.50 23.94 20.70 L 22.73 22.03 C 24.66 21.64 26.60 21.19 28.41 20.39 C 30.21 16.83 34.28 15.40 38.02 15.00 C 40.96 14.24 44.29 13.74 46.82 15.85 C 45.12 18.47 42.51 20.43 41.37 23.41 C 40.61 25.15 40.18 26.99 39.78 28.83 C 39.16 31.20 35.83 31.24 35.12 33.44 C 35.72 34.87 37.24 36.14 36.76 37.83 C 36.33 40.82 33.96 42.76 31.90 44.69 C 29.95 44.86 27.95 44.76 26.32 43.56 C 24.87 41.30 23.35 39.07 22.32 36.57 C 21.75 35.12 21.29 33.60 20.22 32.43 C 18.26 34.59 15.90 36.32 13.47 37.91 C 12.66 38.33 11.85 38.76 11.05 39.20 C 9.27 39.26 7.50 39.27 5.72 39.32 C 4.10 37.61 2.58 35.46 2.87 32.97 C 3.06 29.98 5.90 28.39 7.56 26.24 C 7.22 26.06 6.54 25.71 6.20 25.54 C 5.62 23.75 5.35 21.84 6.04 20.04 C 6.29 18.05 6.50 16.05 6.89 14.08 Z M 28.79 13.50 C 29.23 12.21 30.58 12.32 31.70 12.21 C 29.34 14.37 27.76 17.15 26.62 20.12 C 25.37 17.64 27.72 15.54 28.79 13.50 Z"
                    );
                }
                selectedShapePath = shapePath7;
                break;
            default:
                break;
        }

        if (selectedShapePath != null) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // The shapes are treated as drawn in a 48-unit box, so they are scaled to fit one
            // border width.
            float scaleFactor = (float) borderWidth / 48;
            matrix.setScale(scaleFactor, scaleFactor);
            // Together with the scale, this puts the box centre (24,24) at the origin, so each
            // stamp is centred on the path; e.g. width 24 gives scale 0.5, offset −12, and
            // 24·0.5−12 = 0.
            float translationOffset = (48 - borderWidth) / 2f - 48 / 2f;
            matrix.postTranslate(translationOffset, translationOffset);

            Path scaledShapePath = new Path();
            selectedShapePath.transform(matrix, scaledShapePath);
            // Only the scaled copy replaces selectedShapePath; the cached shapePathN keeps its
            // 48-unit size for the next rescale.
            selectedShapePath = scaledShapePath;
        }

        rebuildPath();
    }


    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
        // Back-dates the start so progress stays the same under the new length, e.g. progress 0.4
        // with 2500 ms puts the start 1000 ms ago, and 1000/2500 = 0.4.
        startTime = System.currentTimeMillis() - (long) (progress * this.cycleTime);
    }

    public void applyItem(JalraRoItem item) {
        this.currentItem = (RGBLightItem) item;

        setGradientColors(currentItem.getColors(context));

        // When usePreferences is false every value comes from the item; otherwise it comes from a
        // getInt lookup on e_2.l(context) with the key and number shown.
        int width = !currentItem.usePreferences ? currentItem.borderWidth : e_2.l(context).getInt("pref_marquee_border_width", 10);
        int style = !currentItem.usePreferences ? currentItem.borderType : e_2.l(context).getInt("pref_marquee_border_type", 0);
        // This rebuild still uses the old radii and notch values; the rebuildPath at the end
        // applies the new ones.
        setBorderStyle(width, style);

        int cycleTime = !currentItem.usePreferences ? currentItem.cycleTime : e_2.l(context).getInt("pref_marquee_cycle_time", 2500);
        setCycleTime(cycleTime);

        this.topRadius = !currentItem.usePreferences ? currentItem.topRadius : e_2.l(context).getInt("pref_marquee_top_radius", 30);

        this.bottomRadius = !currentItem.usePreferences ? currentItem.bottomRadius : e_2.l(context).getInt("pref_marquee_bottom_radius", 30);

        boolean notchEnabled = !currentItem.usePreferences ? currentItem.notchEnabled : e_2.l(context).getBoolean("pref_marquee_notch_enable", false);
        if (this.notchEnabled != notchEnabled) {
            this.notchEnabled = notchEnabled;
        }

        int notchTopWidth = !currentItem.usePreferences ? currentItem.notchTopWidth : e_2.l(context).getInt("pref_marquee_notch_top_width", 300);
        if (this.notchTopWidth != notchTopWidth) {
            this.notchTopWidth = notchTopWidth;
        }

        int notchBottomWidth = !currentItem.usePreferences ? currentItem.notchBottomWidth : e_2.l(context).getInt("pref_marquee_notch_bottom_width", 300);
        if (this.notchBottomWidth != notchBottomWidth) {
            this.notchBottomWidth = notchBottomWidth;
        }

        int notchHeight = !currentItem.usePreferences ? currentItem.notchHeight : e_2.l(context).getInt("pref_marquee_notch_height", 100);
        if (this.notchHeight != notchHeight) {
            this.notchHeight = notchHeight;
        }

        int notchTopRadius = !currentItem.usePreferences ? currentItem.notchTopRadius : e_2.l(context).getInt("pref_marquee_notch_top_radius", 50);
        if (this.notchTopRadius != notchTopRadius) {
            this.notchTopRadius = notchTopRadius;
        }

        int notchBottomRadius = !currentItem.usePreferences ? currentItem.notchBottomRadius : e_2.l(context).getInt("pref_marquee_notch_bottom_radius", 50);
        if (this.notchBottomRadius != notchBottomRadius) {
            this.notchBottomRadius = notchBottomRadius;
        }
        // Needed because the radius and notch fields set above change the outline but don't
        // rebuild it themselves.
        rebuildPath();
    }

    public void setGradientColors(int[] colors) {
        // Null or single-colour input is ignored, leaving the previous colours and shader in
        // place.
        if (colors == null || colors.length < 2) {
            return;
        }
        gradientColors = colors;
        // Before the first size is known only the colours are stored; onSizeChanged builds the
        // shader later.
        if (width > 0 && height > 0) {
            gradient = new SweepGradient(width / 2f, height / 2f, gradientColors, null);
        }
    }

    public void rebuildPath() {
        // Same lock as draw's transform of borderPath, so a half-built outline is never drawn.
        synchronized (borderPath) {
            borderPath.reset();
            // Insets by half the stroke so the whole stroke stays inside the view; width 1080 with
            // a 20 px border gives startX 10 and endX 1070.
            int startX = borderWidth / 2;
            int startY = borderWidth / 2;
            int endX = width - borderWidth / 2;
            int endY = height - borderWidth / 2;

            // Bắt đầu path từ cạnh trên, ngay sau góc trên trái
            borderPath.moveTo(startX + topRadius, startY);

            if (notchEnabled) {
                int actualNotchTopWidth = notchTopWidth;
                int actualNotchBottomWidth = notchBottomWidth;

                // Offset from startX that centres the notch across the inner span; 1080 wide, 20
                // px border and a 300 px notch give (1060−300)/2 = 380, so the notch runs from x
                // 390 to x 690.
                int notchStartX = (width - borderWidth - actualNotchTopWidth) / 2;
                // Kiểm tra xem notch có quá gần góc tròn không
                if (notchStartX - notchTopRadius < topRadius) {
                    // Shrinks the notch to start right after the corner radius plus its own
                    // radius; e.g. width 400, border 20, notch 300 and both radii 50 and 30 give
                    // notchStartX 40, which fails the check, so the width becomes 220 and
                    // notchStartX 80.
                    actualNotchTopWidth = width - borderWidth - (topRadius + notchTopRadius) * 2;
                    notchStartX = topRadius + notchTopRadius;
                }


                // The bottom of the notch may be no wider than its top.
                if (actualNotchBottomWidth > actualNotchTopWidth) {
                    actualNotchBottomWidth = actualNotchTopWidth;
                }
                // Half the width difference, used to inset each side wall; top 300 and bottom 200
                // give 50.
                int xOffset = (actualNotchTopWidth - actualNotchBottomWidth) / 2;


                int effectiveBottomRadius = notchBottomRadius;
                // Keeps the two bottom curves from crossing past each other.
                if (effectiveBottomRadius > actualNotchBottomWidth / 2) {
                    effectiveBottomRadius = actualNotchBottomWidth / 2;
                }


                // Runs along the top edge and stops one notch radius before the notch begins.
                borderPath.lineTo(
                        startX + notchStartX - notchTopRadius,
                        startY);


                // Curves from the top edge down the left wall to half the notch depth; y grows
                // downward, so depth 100 below startY 10 reaches y 60.
                borderPath.quadTo(
                        startX + notchStartX + xOffset,
                        startY,
                        startX + notchStartX + xOffset,
                        startY + notchHeight / 2);


                // Curves on to the notch floor, ending one bottom radius in from the wall.
                borderPath.quadTo(
                        startX + notchStartX + xOffset,
                        startY + notchHeight,
                        startX + notchStartX + xOffset + effectiveBottomRadius,
                        startY + notchHeight);


                // Straight line across the notch floor to the mirrored point on the right.
                borderPath.lineTo(
                        endX - notchStartX - xOffset - effectiveBottomRadius,
                        startY + notchHeight);


                // Mirrors the left side: up the right wall to half depth.
                borderPath.quadTo(
                        endX - notchStartX - xOffset,
                        startY + notchHeight,
                        endX - notchStartX - xOffset,
                        startY + notchHeight / 2);


                // Rejoins the top edge one notch radius past the notch, then the top-edge line
                // below continues from there.
                borderPath.quadTo(
                        endX - notchStartX - xOffset,
                        startY,
                        endX - notchStartX + notchTopRadius,
                        startY);
            }

            // Góc trên phải
            borderPath.lineTo(endX - topRadius, startY);
            // Each corner uses a square of twice the radius, with arcs of 90° starting at 270°,
            // 0°, 90° and 180°, so the outline runs clockwise on screen.
            arcBounds.set(endX - topRadius * 2f, startY, endX, startY + topRadius * 2f);
            borderPath.arcTo(arcBounds, 270f, 90f);

            // Cạnh phải
            borderPath.lineTo(endX, endY - bottomRadius);
            // Góc dưới phải
            arcBounds.set(endX - bottomRadius * 2f, endY - bottomRadius * 2f, endX, endY);
            borderPath.arcTo(arcBounds, 0f, 90f);

            // Cạnh dưới
            borderPath.lineTo(startX + bottomRadius, endY);
            // Góc dưới trái
            arcBounds.set(startX, endY - bottomRadius * 2f, startX + bottomRadius * 2f, endY);
            borderPath.arcTo(arcBounds, 90f, 90f);

            // Cạnh trái
            borderPath.lineTo(startX, startY + topRadius);
            // Góc trên trái
            arcBounds.set(startX, startY, startX + topRadius * 2f, startY + topRadius * 2f);
            borderPath.arcTo(arcBounds, 180f, 90f);

            // Joins the last corner arc back to the first point on the top edge.
            borderPath.close();
        }
    }
}
