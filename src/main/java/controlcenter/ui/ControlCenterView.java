/*
 * The control center's trigger view. On each layout, when hiding in full screen is enabled (the
 * default), it compares its top edge on screen with baseY. At baseY it hides the hint layout and
 * sets one value for the window flags; anywhere else it shows the hint and sets another. Its
 * fields also hold the touch gesture state that SwipeOpenTouchListener reads and writes.
 */
package controlcenter.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ControlCenterView extends LinearLayout {
    public Context context;
    public LinearLayout hintLayout;
    public ImageView iconView;
    public Drawable iconDrawable;
    /**
     * Where the current touch began; SwipeOpenTouchListener sets it on a press and measures drag
     * distance from it.
     */
    public float touchStartX;
    /**
     * True from a press until a drag opens the control center, so one touch sends at most one open
     * broadcast from dragging.
     */
    public boolean gestureActive;
    /**
     * Expected screen y of the view, set by ProgressChangeListener when the button length changes;
     * a measured y that differs counts as moved.
     */
    public int baseY;
    /**
     * When false, SwipeOpenTouchListener ignores every touch.
     */
    public boolean enabled;

    public ControlCenterView(Context context) {
        super(context);
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("pref_enable_hide_in_fullscreen", true)) {
            int[] iArr = new int[2];
            getLocationOnScreen(iArr);
            WindowManager windowManager = (WindowManager) getContext().getSystemService("window");
            if (iArr[1] == this.baseY) {
                this.hintLayout.setVisibility(View.GONE);
                if (getLayoutParams() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
                    // The flags are replaced outright, not combined with the old ones, and the
                    // window is updated only when the view's layout params are WindowManager ones.
                    layoutParams.flags = 16;
                    windowManager.updateViewLayout(this, layoutParams);
                    return;
                }
                return;
            }
            if (iArr[1] != this.baseY) {
                // This branch runs whenever the measured y differs from baseY, since the equal
                // case has already returned.
                this.hintLayout.setVisibility(View.VISIBLE);
                if (getLayoutParams() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams layoutParams2 = (WindowManager.LayoutParams) getLayoutParams();
                    layoutParams2.flags = 552;
                    windowManager.updateViewLayout(this, layoutParams2);
                }
            }
        }
    }
}
