package app.ui.callbacks;

import com.tortadex.JalraRoItem;

/**
 * Base of the live wallpaper layers EffectHolder makes from one item (gravity, footprints, particles,
 * background, overlay). Plain stand-in: what they draw is not in the tree; a layer keeps its item and
 * size, lets go of the item on update and draws nothing.
 */
public abstract class ItemLayerEffect extends BaseEffect {
    public JalraRoItem item;
    public int width;
    public int height;

    @Override
    public void update() {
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
