package wave;

import android.content.Context;

import com.tortadex.JalraRoItem;

import app.ui.callbacks.EffectRenderer;

/**
 * Wave layer of a live wallpaper (EffectHolder type 1). Plain stand-in: the wave's drawing is not
 * in the tree and WaveItem carries no settings; it keeps its item and draws nothing.
 */
public final class WaveEffect extends EffectRenderer {
    public JalraRoItem waveItem;

    public WaveEffect(Context context) {
        super(context);
    }

    @Override
    public void createProgram() {
    }
}
