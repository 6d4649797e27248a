/*
 * One-shot global layout listener that finishes setup work needing real view sizes, chosen by
 * kind. Each branch runs once and then removes itself from the view tree observer, so later
 * layouts do not repeat the work. Kind 0 sets a SlidingMenu's behind-view mode from the layout
 * direction, kind 1 gives an AutoLineBreakLayout its line width and lays it out again, and any
 * other kind scrolls the wallpaper picker to an offset equal to its list's width.
 */
package app.task;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.tortadex.views.AutoLineBreakLayout;
import com.veldedor.slidingmenu.lib.CustomViewAbove;
import com.veldedor.slidingmenu.lib.CustomViewBehind;
import com.veldedor.slidingmenu.lib.SlidingMenu;
import com.veldedor.launcher.R;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final KeyEvent.Callback target;


    public LayoutListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                SlidingMenu menu = (SlidingMenu) target;
                // Right-to-left layout direction (1) gives mode 1; every other direction gives
                // mode 0.
                int i = menu.getLayoutDirection() == 1 ? 1 : 0;
                menu.getClass();
                if (i != 0 && i != 1 && i != 2) {
                    throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
                }
                CustomViewBehind customViewBehind = menu.viewBehind;
                customViewBehind.getClass();
                if (i == 0 || i == 1) {
                    View view = customViewBehind.content;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                        // When the behind view scrolls, it starts shifted by its own width.
                        if (CustomViewAbove.SCROLL_BEHIND) {
                            customViewBehind.scrollTo(customViewBehind.getWidth(), 0);
                        }
                    }
                }
                customViewBehind.mode = i;
                menu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            case 1:
                AutoLineBreakLayout layout = (AutoLineBreakLayout) target;
                // Zero means no width was set, so the measured width, known once layout has run,
                // is used.
                if (layout.lineWidth == 0) {
                    layout.lineWidth = layout.getMeasuredWidth();
                }
                layout.relayout();
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            default:
                // Runs after layout because the list's width is 0 until then; the scroll view is
                // moved to an x offset equal to that width.
                WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) target;
                View findViewById = (LinearLayout) wallpaperPickerActivity.findViewById(R.id.master_wallpaper_list);
                wallpaperPickerActivity.scrollView.scrollTo(findViewById.getWidth(), 0);
                wallpaperPickerActivity.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
        }
    }
}
