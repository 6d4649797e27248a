package app.ui.callbacks;

import android.content.Context;

import app.helpers.OrbitPosition;

import com.tortadex.BaseConfigItem;
import com.tortadex.JalraRoItem;

/**
 * GL base of the image effects of a live wallpaper layer (PhotoEffectRenderer): one config item,
 * drawn as a textured quad on a surface of surfaceWidth x surfaceHeight. The wallpaper renderer
 * (EffectSceneRenderer) calls onDraw when the GL surface is new, onSizeChanged with its size, onStop
 * once a frame and update to let go of it; colorComponents holds the device tilt, each -1 to 1.
 * In the effect sheet the same object is a row of the layer list, selected or not.
 */
public abstract class EffectRenderer extends BaseEffect {
    public Context context;
    public BaseConfigItem currentItem;
    public boolean selected;

    /** Tilt offset of this frame: x, y. */
    public final float[] offset = new float[2];

    public int imageWidth;
    public int imageHeight;
    public int surfaceWidth;
    public int surfaceHeight;
    public float aspectRatio = 1.0F;

    public boolean programReady;

    public EffectRenderer(Context context) {
        this.context = context;
    }

    /** Builds the GL program of the effect; runs on the GL thread. */
    public abstract void createProgram();

    /** Deletes the effect's GL textures. */
    public void releaseTextures() {
    }

    /** Builds the program once per surface. */
    public void ensureProgram() {
        if (!programReady) {
            createProgram();
            programReady = true;
        }
    }

    /**
     * Takes this frame's tilt as the offset and turns the eye by it (in degrees), so the layer
     * moves slightly against the tilt.
     */
    public void applyColorFilter(float[] matrix, OrbitPosition orbitPosition) {
        offset[0] = colorComponents[0];
        offset[1] = colorComponents[1];
        orbitPosition.setPositionFromAngles(orbitPosition.elevation + offset[1], orbitPosition.azimuth + offset[0],
                orbitPosition.radius);
    }

    /** Applies the item's tint; the base has none. */
    public void applyItemTint(JalraRoItem item) {
    }

    /** Draws one frame. */
    public void draw() {
    }

    /** Makes item the layer this effect draws. */
    public void setupItem(JalraRoItem item) {
        currentItem = item instanceof BaseConfigItem ? (BaseConfigItem) item : null;
        applyItemTint(item);
    }

    @Override
    public void onDraw() {
        // A new GL surface: the old program and textures are gone with the old context.
        programReady = false;
        ensureProgram();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        aspectRatio = height == 0 ? 1.0F : (float) width / height;
    }

    @Override
    public void onStop() {
        draw();
    }

    @Override
    public void update() {
        releaseTextures();
        currentItem = null;
    }
}
