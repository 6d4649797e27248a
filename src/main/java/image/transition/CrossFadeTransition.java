/*
 * Shows a new drawable in the target's ImageView by fading it in over the current one with a
 * TransitionDrawable, which is started with the stored duration and then set on the view. The
 * target's view must be an ImageView, or the casts throw ClassCastException.
 */
package image.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import app.target.ImageTarget;

public final class CrossFadeTransition implements ImageTransition<Drawable> {
    public final int duration;
    public final boolean crossFade;

    /**
     * Constructor for a <code>TransitionDrawable</code> cross fade transition.
     *
     * @param duration The duration of the animation, in milliseconds
     * @param crossFade Passed to {@link TransitionDrawable#setCrossFadeEnabled(boolean)}
     */
    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean transition(Drawable current, ImageTarget target) {
        Drawable previous = ((ImageView)target.view).getDrawable();
        // With no old drawable, a transparent layer stands in, so the new image fades in from
        // nothing.
        if (previous == null) previous = new ColorDrawable(Color.TRANSPARENT);
        TransitionDrawable drawable = new TransitionDrawable(new Drawable[] { previous, current });
        drawable.setCrossFadeEnabled(crossFade);
        drawable.startTransition(duration);
        ((ImageView)target.view).setImageDrawable(drawable);
        return true;
    }
}
