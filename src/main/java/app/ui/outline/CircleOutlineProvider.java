/*
 * Gives a view a round outline, taken from the b rectangle of the CircleImageView held at
 * construction.
 */
package app.ui.outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CircleOutlineProvider extends ViewOutlineProvider {

    public final CircleImageView circleView;

    public CircleOutlineProvider(final CircleImageView imageView) {
        this.circleView = imageView;
    }

    @Override
    public final void getOutline(final View view, final Outline outline) {
        final Rect rect = new Rect();
        // roundOut grows the float rectangle to whole pixels, rounding left and top down and right
        // and bottom up.
        circleView.b.roundOut(rect);
        // A radius of half the width makes a circle when the rectangle is square. For example,
        // width 100 gives radius 50. A wider rectangle gives a pill shape.
        outline.setRoundRect(rect, rect.width() / 2f);
    }
}
