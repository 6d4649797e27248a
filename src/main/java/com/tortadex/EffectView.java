package com.tortadex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import app.marquee.BreathLightDrawable;
import app.marquee.MarqueeBorderEffect;
import app.ui.callbacks.EffectHolder;
import app.ui.callbacks.BaseEffect;

/**
 * The light settings screens' preview: draws the edited edge light (the breath light EffectHolder
 * builds for type 3, or the RGB light's marquee border, type 2, for an RGBLightItem) over the whole
 * view, one frame after another.
 */
public class EffectView extends View {
    public BaseEffect effect;

    public EffectView(Context context) {
        super(context);
    }

    /** Shows an item's light; the screens' bars then change the light through getBreathLightDrawable. */
    public void setEffectItem(JalraRoItem item) {
        effect = item == null ? null : new EffectHolder(getContext(), item instanceof com.tortadex.rgbLight.RGBLightItem ? 2 : 3, item).effect;
        if (effect != null && getWidth() > 0) {
            effect.onSizeChanged(getWidth(), getHeight());
        }
        invalidate();
    }

    public BreathLightDrawable getBreathLightDrawable() {
        return effect instanceof BreathLightDrawable ? (BreathLightDrawable) effect : null;
    }

    public MarqueeBorderEffect getBorderEffect() {
        return effect instanceof MarqueeBorderEffect ? (MarqueeBorderEffect) effect : null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (effect != null) {
            effect.onSizeChanged(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (effect != null) {
            effect.draw(canvas);
            postInvalidateOnAnimation();
        }
    }
}
