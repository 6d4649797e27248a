/*
 * Wraps one OverScroller built from the supplied Context and exposes it through the final scroller
 * field.
 */
package app.overscroll;

import android.content.Context;
import android.widget.OverScroller;

import com.bumptech.glide.d;

public final class OverScrollerHolder extends d {
    public final OverScroller scroller;

    public OverScrollerHolder(Context context) {
        this.scroller = new OverScroller(context);
    }
}
