/*
 * Samples an icon's edge pixel by pixel through addPixel, keeping the most opaque colour, the last
 * near-opaque colour, nine edge positions at tenths of the size, and per-index scale factors for
 * four outlines. isSmooth and isSymmetric then judge the checkpoint profile, and any slot that
 * addPixel never hits stays 0.
 */
package app.bitmap;

import android.graphics.Color;

public final class ColorCheckpoints {

    public int mostOpaqueColor = 0;

    public int opaqueColor = 0;

    /**
     * Slot i takes the recorded coordinate at index size*(i+1)/10; for size 192 those indices are
     * 19, 38, 57, 76, 96, 115, 134, 153 and 172.
     */
    public final int[] checkpoints = new int[9];

    public final int size;

    public final ScaleRow circleScales;

    public final ScaleRow squareScales;

    public final ScaleRow tallScales;

    public final ScaleRow wideScales;

    public ColorCheckpoints(int size) {
        this.size = size;
        this.circleScales = new ScaleRow(size);
        this.squareScales = new ScaleRow(size);
        this.tallScales = new ScaleRow(size);
        this.wideScales = new ScaleRow(size);
        // An odd length gives isSymmetric one middle slot where its two walks meet.
        if (this.checkpoints.length % 2 != 1) {
            throw new IllegalStateException("Checkpointresults must have odd size");
        }
    }

    public static boolean isSmooth(ColorCheckpoints colorCheckpoints) {
        // Largest allowed jump between neighbouring slots: 6 for size 192, and never below 1.
        int maxStep = Math.max(1, colorCheckpoints.size / 32);
        int index = 0;
        boolean smooth = true;
        int previous = 0;
        while (true) {
            int[] values = colorCheckpoints.checkpoints;
            if (index >= values.length) {
                return smooth;
            }
            if (index == 0) {
                previous = values[index];
            }
            if (Math.abs(values[index] - previous) > maxStep) {
                return false;
            }
            previous = values[index];
            index++;
        }
    }

    /**
     * Walks the checkpoints from both ends towards the middle; each step has to move
     * strictly in one direction and the two sides may only drift apart by a bounded amount.
     */
    public static boolean isSymmetric(ColorCheckpoints colorCheckpoints, boolean descending) {
        int left = colorCheckpoints.size;
        int maxStep = Math.max(1, left / 32);
        int right;
        if (descending) {
            right = left;
        } else {
            right = 0;
        }
        if (!descending) {
            left = 0;
        }
        int index = 0;
        while (true) {
            int[] values = colorCheckpoints.checkpoints;
            if (index >= values.length / 2 + 1) {
                return true;
            }
            int mirror = values.length - 1 - index;
            // A step may not move against the walk direction. Except at the middle slot it also
            // may not repeat the previous value, so a first slot equal to size (or 0 when
            // ascending) already fails.
            if ((descending ? values[index] > left || values[mirror] > right : values[index] < left || values[mirror] < right)
                    || index != values.length / 2 && (values[index] == left || values[mirror] == right)) {
                return false;
            }
            left = values[index];
            right = values[mirror];
            // The allowed gap between the walks shrinks inward: with nine slots it is 9*maxStep at
            // index 0 and 5*maxStep at the middle, where both walks read the same slot.
            if (Math.abs(left - right) > (values.length - index) * maxStep) {
                return false;
            }
            index++;
        }
    }

    public final void addPixel(int color, int x, int y, boolean vertical) {
        // Strict comparison keeps the first colour seen with the highest alpha.
        if (Color.alpha(this.mostOpaqueColor) < Color.alpha(color)) {
            this.mostOpaqueColor = color;
        }
        if (Color.alpha(color) >= 240) {
            this.opaqueColor = color;
        }
        int size = this.size;
        float sizeF = size;
        // For size 192 these radii are 76, 64 and 88 around a centre of 96.
        float squareRadius = 152.0f * sizeF / 192.0f / 2.0f;
        float narrowRadius = 128.0f * sizeF / 192.0f / 2.0f;
        float wideRadius = 176.0f * sizeF / 192.0f / 2.0f;
        float center = sizeF / 2.0f;
        float dx = Math.abs(center - x);
        float dy = Math.abs(center - y);
        int index = vertical ? y : x;
        int value = vertical ? x : y;
        int[] values = this.checkpoints;
        int length = values.length;
        int slots = length + 1;
        int next;
        for (int i = 0; i < length; i = next) {
            next = i + 1;
            if (index == size * next / slots) {
                values[i] = value;
            }
        }
        ScaleRow wide = this.wideScales;
        ScaleRow tall = this.tallScales;
        ScaleRow square = this.squareScales;
        ScaleRow circle = this.circleScales;
        // For size 192 a pixel at (20, 20) has dx = dy = 76, giving circle 88/107.5 ≈ 0.82, square
        // 1, and tall and wide 64/76 ≈ 0.84; every factor is capped at 1.
        if (!(dx <= 0.0f) && !(dy <= 0.0f)) {
            float circleScale = Math.min(1.0f, wideRadius / (float) Math.sqrt(dy * dy + dx * dx));
            float squareScale = Math.min(1.0f, Math.min(squareRadius / dy, squareRadius / dx));
            float tallScale = Math.min(1.0f, Math.min(narrowRadius / dx, wideRadius / dy));
            float wideScale = Math.min(1.0f, Math.min(wideRadius / dx, narrowRadius / dy));
            circle.offer(circleScale, index);
            square.offer(squareScale, index);
            tall.offer(tallScale, index);
            wide.offer(wideScale, index);
        } else {
            circle.values[index] = 1.8f;
            square.values[index] = 1.8f;
            tall.values[index] = 1.8f;
            wide.values[index] = 1.8f;
        }
    }
}
