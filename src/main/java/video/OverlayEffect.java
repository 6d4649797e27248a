package video;

import android.content.Context;

import com.tortadex.JalraRoItem;

import app.ui.callbacks.EffectRenderer2;

/**
 * Overlay layer of a live wallpaper (EffectHolder type 12, no item class creates it). Plain
 * stand-in: what it overlays is not in the tree; it keeps its item and size and draws nothing.
 */
public final class OverlayEffect extends EffectRenderer2 {
    public boolean loaded;
    public float alpha;
    public Context context;
    public JalraRoItem item;
    public int width;
    public int height;

    public void bindItem(JalraRoItem item) {
        this.item = item;
    }

    @Override
    public void update() {
        context = null;
        item = null;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDraw() {
    }
}
