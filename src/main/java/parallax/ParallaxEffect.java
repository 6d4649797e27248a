package parallax;

import android.content.Context;

import app.ui.callbacks.EffectRenderer;

/**
 * Parallax layer of a live wallpaper (EffectHolder type 11); EffectSceneRenderer hands it the scene's
 * offsets. Plain stand-in: the layer's drawing is not in the tree and ParallaxItem names no
 * picture; it keeps the item and the offsets, and draws nothing.
 */
public final class ParallaxEffect extends EffectRenderer {
    public float offsetX = 1.0F;
    public float offsetY = 1.0F;

    public ParallaxEffect(Context context) {
        super(context);
    }

    @Override
    public void createProgram() {
    }
}
