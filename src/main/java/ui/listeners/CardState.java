/*
 * Plain holder for a card's bounds, x/y position and selection flag.
 */
package ui.listeners;

import android.graphics.RectF;

public final class CardState {
    public RectF bounds;
    public float x;
    public float y;
    public boolean selected;
}
