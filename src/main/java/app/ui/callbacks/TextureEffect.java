package app.ui.callbacks;

import android.content.Context;

/**
 * A layer drawn from textures it makes from its item's frames (GifEffect). Plain stand-in: the
 * texture drawing is not in the tree; it draws nothing.
 */
public abstract class TextureEffect extends EffectRenderer {
    public TextureEffect(Context context) {
        super(context);
    }

    @Override
    public void createProgram() {
    }
}
