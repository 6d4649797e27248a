package picmotion;

import android.content.Context;

import com.tortadex.JalraRoItem;

import app.ui.callbacks.EffectRenderer;

/**
 * Pic-motion layer of a live wallpaper (EffectHolder type 13). Plain stand-in: the motion drawing
 * is not in the tree and PicMotionItem names no picture; it keeps the item and draws nothing.
 */
public final class ScaleParams extends EffectRenderer {
    public ScaleParams(Context context) {
        super(context);
    }

    @Override
    public void createProgram() {
    }

    public void applyItem(JalraRoItem item) {
        setupItem(item);
    }
}
