/*
 * Abstract binding base that stores final references to seven views of one layout, each assigned
 * exactly once in the constructor, for the concrete subclass and callers to use directly.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CardOverlayBinding extends ViewDataBinding {
    public final View header;
    public final View divider;
    public final FrameLayout content;
    public final RelativeLayout overlay;
    public final FrameLayout footer;
    public final View spacer;
    public final View shadow;

    public CardOverlayBinding(Object _bindingComponent, View _root, View header, View divider, FrameLayout content, RelativeLayout overlay, FrameLayout footer, View spacer, View shadow) {
        // Passing 0 as the local field count allocates no observable field slots, so no observed
        // field can mark this binding dirty.
        super(_bindingComponent, _root, 0);
        this.header = header;
        this.divider = divider;
        this.content = content;
        this.overlay = overlay;
        this.footer = footer;
        this.spacer = spacer;
        this.shadow = shadow;
    }

}
