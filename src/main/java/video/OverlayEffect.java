package video;

import android.content.Context;

import com.tortadex.JalraRoItem;

import app.ui.callbacks.ItemLayerEffect;

/**
 * Overlay layer of a live wallpaper (EffectHolder type 12, no item class creates it). Plain
 * stand-in: what it overlays is not in the tree; it keeps its item and size and draws nothing.
 */
public final class OverlayEffect extends ItemLayerEffect {
    public boolean loaded;
    public float alpha;
    public Context context;

    public void bindItem(JalraRoItem item) {
        this.item = item;
    }

    @Override
    public void update() {
        context = null;
        super.update();
    }
}
