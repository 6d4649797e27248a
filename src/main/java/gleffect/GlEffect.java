package gleffect;

import app.ui.callbacks.BaseEffect;

/**
 * The layer of EffectHolder type 5, made without an item (no item class creates it). Plain
 * stand-in: what it draws is not in the tree; it draws nothing.
 */
public final class GlEffect extends BaseEffect {
    @Override
    public void update() {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onDraw() {
    }
}
