package gb;

import com.badlogic.gdx.math.Matrix4;

/**
 * A holder of an int and an object, kind saying whose. Kind 2: an image's EXIF orientation (1 when
 * unread) and, in matrix, the Matrix4 that turns the image upright; filled by
 * com.bumptech.glide.f.f(path) for the 3D parallax wallpaper. Kind 0: a group of ParticleRenderer's
 * sprites, their count in orientation and their list in matrix.
 */
public class WallpaperRenderer {
    public final int kind;
    public int orientation = 1;
    public Object matrix = new Matrix4();

    public WallpaperRenderer(int kind) {
        this.kind = kind;
    }
}
