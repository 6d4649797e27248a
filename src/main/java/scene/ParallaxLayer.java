package scene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

/** A layer image of a parallax wallpaper, placed at its depth in front of the picture. */
public class ParallaxLayer {
    public String fileName;
    public float depth;
    public float scale;
    public float rotation;
    public Vector2 offset;
    public Texture texture;
    public ModelInstance instance;
    /** Undoes the image's EXIF orientation. */
    public Matrix4 orientation;
}
