package gb;

import com.badlogic.gdx.math.Matrix4;

/**
 * An image's EXIF orientation (1 when unread) and, in matrix, the Matrix4 that turns the image
 * upright; filled by com.bumptech.glide.f.f(path) for the 3D parallax wallpaper.
 */
public class WallpaperRenderer {
    public final int kind;
    public int orientation = 1;
    public Object matrix = new Matrix4();

    public WallpaperRenderer(int kind) {
        this.kind = kind;
    }
}
