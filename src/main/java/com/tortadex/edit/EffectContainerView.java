package com.tortadex.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tortadex.JalraRoItem;

import java.util.ArrayList;

/**
 * The editor's live-effect panel: one row of effects (a JalraRoContainerView) per slot, and the effect
 * chosen for each slot. A tile that opens a settings screen first records its slot in currentPosition.
 */
public class EffectContainerView extends LinearLayout implements EffectHost {
    public final ArrayList effectItems = new ArrayList();
    public int currentPosition;

    public EffectContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Puts the effect in the slot, in place of the one there before. */
    public void applyEffect(JalraRoItem item, int position) {
        while (effectItems.size() <= position) {
            effectItems.add(null);
        }
        effectItems.set(position, item);
    }

    /** The panel's rows (JalraRoContainerViews), each tagged with its slot. */
    public final ArrayList containerViews = new ArrayList();
}
