/*
 * Scroll listener that keeps a blur drawable's vertical position in step with its view's on-screen
 * position. Kind 0 handles a blur constraint layout, and any other kind handles a blur view.
 */
package app.task;

import android.view.View;
import android.view.ViewTreeObserver;

import com.veldedor.launcher.blur.BlurView;
import com.veldedor.slidingmenu.lib.BlurConstraintLayout;

public final class ScrollPositionListener implements ViewTreeObserver.OnScrollChangedListener
{
    public final int kind;
    public final View watcher;

    public ScrollPositionListener(int kind, View live)
    {
        this.kind = kind;
        this.watcher = live;
    }

    @Override
    public void onScrollChanged()
    {
        switch (kind)
        {
            case 0:
                final BlurConstraintLayout blur = (BlurConstraintLayout) watcher;
                if (blur.blurDrawable != null)
                {
                    blur.getLocationOnScreen(blur.location);
                    // The drawable is updated only when the y coordinate changes, so scrolls that
                    // do not move the view vertically cost only the location lookup.
                    if (blur.location[1] != blur.lastPositionY)
                    {
                        blur.lastPositionY = blur.location[1];
                        blur.blurDrawable.setPositionY(blur.lastPositionY);
                    }
                }
                break;
            default:
                final BlurView blurView = (BlurView) watcher;
                if (blurView.blurDrawable != null)
                {
                    blurView.getLocationOnScreen(blurView.location);
                    // A view above the top of the screen gets the display height added, so y of
                    // -200 on a 1920 px display becomes 1720.
                    if (blurView.location[1] < 0)
                        blurView.location[1] += blurView.getResources().getDisplayMetrics().heightPixels;
                    if (blurView.location[1] != blurView.lastPositionY)
                    {
                        blurView.lastPositionY = blurView.location[1];
                        blurView.blurDrawable.positionY = blurView.lastPositionY;
                        // invalidateSelf requests a redraw at the new offset after positionY is
                        // written directly.
                        blurView.blurDrawable.invalidateSelf();
                    }
                }
                break;
        }
    }
}
