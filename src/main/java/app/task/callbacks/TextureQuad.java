/*
 * Groups untyped slots whose meaning depends on kind. Kind 0, built by GridFragment, keeps the
 * GridOptionsManager in bounds and the preview ViewGroup in container, plus the current callback,
 * SurfaceView and GridOption. Kind 1 treats the slots as arrays for a rectangle: surfaceView holds
 * fractions, gridOption a width and height, bounds the pixel result, and container texture
 * coordinates.
 */
package app.task.callbacks;

import android.view.ViewGroup;

import app.grid.GridOptionsManager;

public final class TextureQuad {
    public Object bounds;
    public Object container;
    public Object callback;
    public Object gridOption;
    public Object surfaceView;
    public final int kind;

    public TextureQuad() {
        this.kind = 1;
    }

    public TextureQuad(GridOptionsManager gridLoader, ViewGroup viewGroup) {
        this.kind = 0;
        this.bounds = gridLoader;
        this.container = viewGroup;
    }

    /**
     * Scales the fractions into pixels and rounds them, writing in place into bounds, which must
     * hold at least four ints; x and w use width [0], y and h use height [1]. With fractions {0.5,
     * 0.25, 0.5, 0.5} and size {200, 100} it gives {100, 25, 100, 50}.
     */
    public int[] scaleRect() {
        int[] rect = (int[]) this.bounds;
        rect[0] = Math.round(
                ((float[]) this.surfaceView)[0] * ((float[]) this.gridOption)[0]);
        ((int[]) this.bounds)[1] = Math.round(
                ((float[]) this.surfaceView)[1] * ((float[]) this.gridOption)[1]);
        ((int[]) this.bounds)[2] = Math.round(
                ((float[]) this.surfaceView)[2] * ((float[]) this.gridOption)[0]);
        ((int[]) this.bounds)[3] = Math.round(
                ((float[]) this.surfaceView)[3] * ((float[]) this.gridOption)[1]);
        return (int[]) this.bounds;
    }

    /**
     * Kind 1 recomputes bounds, a side effect, and prints the pixel rectangle and the u0, v0, u1,
     * v1 coordinates; other kinds use Object's default text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 1:

                StringBuilder sb = new StringBuilder();
                sb.append("\r\n(x, y, w, h) = (");
                int[] rect = scaleRect();
                this.bounds = rect;
                sb.append(rect[0]);
                sb.append(", ");
                sb.append(((int[]) this.bounds)[1]);
                sb.append(", ");
                sb.append(((int[]) this.bounds)[2]);
                sb.append(", ");
                sb.append(((int[]) this.bounds)[3]);
                sb.append(")\r\n(u0, v0, u1, v1) = (");
                sb.append(((float[]) this.container)[0]);
                sb.append(", ");
                sb.append(((float[]) this.container)[1]);
                sb.append(", ");
                sb.append(((float[]) this.container)[2]);
                sb.append(", ");
                sb.append(((float[]) this.container)[3]);
                sb.append(")\r\n");
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
