package gif;

import android.content.Context;

import app.ui.callbacks.TextureEffect;

/**
 * GIF layer of a live wallpaper (EffectHolder type 8, drawn at 40 fps). Plain stand-in: GifItem
 * carries frame durations but no picture, and the frame drawing is not in the tree; it keeps the
 * item and draws nothing.
 */
public final class GifEffect extends TextureEffect {
    public GifEffect(Context context) {
        super(context);
    }
}
