package video;

import android.content.Context;

import java.nio.FloatBuffer;

import app.helpers.OrbitPosition;
import app.ui.callbacks.EffectRenderer;

/**
 * Video layer of a live wallpaper (EffectHolder type 15). Plain stand-in: the clip's decoding and
 * its drawing are not in the tree, and VideoFragmentItem names no clip; it keeps the item and the
 * GL state EffectHolder gives it, and draws nothing.
 */
public final class VideoEffect extends EffectRenderer {
    public int[] textureIds;
    public int[] externalTextureIds;
    public float[] vertices;
    public float[] texCoords;
    public float[] modelMatrix;
    public float[] viewMatrix;
    public float[] projectionMatrix;
    public boolean firstFrame;
    public boolean frameAvailable;
    public OrbitPosition orbitPosition;
    public FloatBuffer texCoordBuffer;
    public FloatBuffer vertexBuffer;

    public VideoEffect(Context context) {
        super(context);
    }

    @Override
    public void createProgram() {
    }
}
