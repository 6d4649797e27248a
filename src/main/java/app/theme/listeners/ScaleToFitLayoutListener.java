/*
 * One-shot layout listener that lays content out at a fixed size. It scales the content uniformly
 * to fit the container's measured height, or its width when the height is 0 or less. The content
 * is then put in the container as its only child. Afterwards the listener unregisters from
 * trigger.
 */
package app.theme.listeners;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

public final class ScaleToFitLayoutListener implements View.OnLayoutChangeListener {
    public final ViewGroup container;
    public final View content;
    public final Point size;
    public final boolean alignLeft;
    public final View trigger;

    public ScaleToFitLayoutListener(ViewGroup viewGroup, View view, Point point, boolean z, View view2) {
        this.container = viewGroup;
        this.content = view;
        this.size = point;
        this.alignLeft = z;
        this.trigger = view2;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int measuredHeight = this.container.getMeasuredHeight();
        int measuredWidth = this.container.getMeasuredWidth();
        // 1073741824 is MeasureSpec.EXACTLY, which forces the content to exactly size.x by size.y.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(this.size.x, 1073741824);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(this.size.y, 1073741824);
        this.content.measure(widthSpec, heightSpec);
        this.content.layout(0, 0, this.size.x, this.size.y);
        // Float division avoids truncation. A height of 960 with size.y 1920 gives a scale of 0.5.
        // A height of 0 with width 540 and size.x 1080 also gives 0.5.
        float f = measuredHeight > 0 ? (float) measuredHeight / this.size.y : (float) measuredWidth / this.size.x;
        this.content.setScaleX(f);
        this.content.setScaleY(f);
        // Pivoting at the left or right edge keeps that edge fixed while scaling, and pivot y 0
        // keeps the top fixed.
        this.content.setPivotX(this.alignLeft ? 0.0f : this.content.getMeasuredWidth());
        this.content.setPivotY(0.0f);
        // Existing children are cleared first, so content ends up as the only child, added at its
        // unscaled measured size.
        this.container.removeAllViews();
        this.container.addView(this.content, this.content.getMeasuredWidth(), this.content.getMeasuredHeight());
        // The listener is removed from trigger, so it runs once only when it was registered there.
        this.trigger.removeOnLayoutChangeListener(this);
    }
}
