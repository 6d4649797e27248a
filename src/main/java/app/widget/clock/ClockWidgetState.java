/*
 * Shows a square 4x4 clock widget inflated through data binding into mWidgetContainer, with four
 * second-hand views that share one click listener. Attaching or a VISIBLE window posts tickUpdater
 * on a private Handler and registers with TimeChangeRegistry. Time callbacks repost it, and
 * secondUpdater goes on this view's queue only while the widget's centre lies inside the display
 * size read at construction. Detach and GONE unregister and cancel both. onMeasure picks one side
 * length from the cell span, pads it by 7% and measures the container as an exact square.
 */
package app.widget.clock;

import app.clicks.ClickHandler;
import app.dispatch.ActionClickListener;
import app.flags.DateChangeListener;
import app.flags.TimeChangeRegistry;
import app.helpers.TaskRunnable;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.R;
import com.veldedor.launcher.databinding.ClockWidgetIos4x4Binding;
import com.veldedor.widget.OSBasicWidget;
import com.veldedor.widget.clock.ClockView;

public final class ClockWidgetState extends OSBasicWidget implements
        DateChangeListener {

    public final Intent clockIntent;
    public final int screenWidth;
    public final int screenHeight;
    /**
     * Posted on the private handler, while secondUpdater uses this view's own queue; each removal
     * goes through the matching object.
     */
    public final com.facebook.ads.f tickUpdater;
    public final Handler handler;
    /**
     * Null until the first attach creates it, and kept after that.
     */
    public TaskRunnable secondUpdater;
    public final ClockWidgetIos4x4Binding binding;

    public ClockWidgetState(Context context) {
        super(context, null);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        binding = DataBindingUtil.inflate(LayoutInflater.from(mLauncher), R.layout.clock_widget_ios_4x4, mWidgetContainer, true);

        mWidgetContainer.cornerColor = -14935011;
        mWidgetContainer.sidesColor = -14935011;

        tickUpdater = new com.facebook.ads.f(this, 7);
        handler = new Handler();

        clockIntent = ClockView.getClockIntent(context);

        // Clicks on the widget and on the four second-hand views go to separate listener objects,
        // and one instance is shared by all four views.
        setOnClickListener(new ClickHandler(this, 8));

        View.OnClickListener clickListener = new ActionClickListener(this, 8);

        binding.clockSecond1.setOnClickListener(clickListener);
        binding.clockSecond2.setOnClickListener(clickListener);
        binding.clockSecond3.setOnClickListener(clickListener);
        binding.clockSecond4.setOnClickListener(clickListener);
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.clock);
    }

    @Override
    public final void onAttachedToWindow() {
        if (handler != null && tickUpdater != null) {
            handler.post(tickUpdater);
        }
        TimeChangeRegistry.register(getContext(), this);
        // Created once and kept across detach and attach cycles, so removeCallbacks still matches
        // copies posted earlier.
        if (secondUpdater == null) {
            secondUpdater = new TaskRunnable(this, 15);
        }
        if (secondUpdater != null) {
            // A further runnable is scheduled on the view queue 2000 ms after attach.
            postDelayed(new app.dispatch.TaskRunnable(this, 11), 2000);
        }
        super.onAttachedToWindow();
    }

    @Override
    public final void onDateChange() {

    }

    @Override
    public final void onDetachedFromWindow() {
        // Reverses attach: the registry listener, the tick on handler, and secondUpdater on the
        // view queue.
        TimeChangeRegistry.unregister(this);
        if (tickUpdater != null && handler != null) {
            handler.removeCallbacks(tickUpdater);
        }
        if (secondUpdater != null) {
            removeCallbacks(secondUpdater);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ViewGroup.LayoutParams layoutParams = mWidgetContainer.getLayoutParams();

        // Fallback square side when no span is known: the smaller container dimension.
        int size = Math.min(layoutParams.width, layoutParams.height);

        // Walk up at most six ancestors looking for the cell layout params.
        ViewGroup.LayoutParams p = getLayoutParams();
        View parent = this;
        for (int i = 0; i < 6; i++) {
            if (p instanceof CellLayout.LayoutParams) {
                break;
            }
            parent = (ViewGroup) parent.getParent();
            if (parent == null) {
                break;
            }
            p = parent.getLayoutParams();
        }

        // Spans on the widget take priority, and the width term subtracts the spec's surplus over
        // the container width. Example: spec 800, container 760x760 and spans 4x4 give
        // min(760/4*2, 800/4*2 - 40) = min(380, 360) = 360.
        if (mCellHSpan > 0 && mCellVSpan > 0) {
            size = Math.min(
                    (layoutParams.height / mCellVSpan) * 2,
                    (MeasureSpec.getSize(widthMeasureSpec) / mCellHSpan) * 2 - (MeasureSpec.getSize(widthMeasureSpec) - layoutParams.width)
            );
        } else if (p instanceof CellLayout.LayoutParams) {
            CellLayout.LayoutParams layoutParams1 = (CellLayout.LayoutParams) p;
            size = Math.min(
                    (layoutParams.height / layoutParams1.cellVSpan) * 2,
                    (layoutParams.width / layoutParams1.cellHSpan) * 2
            );
        }

        // Seven percent of the side on every edge, which is 25 px for a 360 px side.
        int padding = (int) (size * 0.07f);

        mWidgetContainer.setPadding(padding, padding, padding, padding);
        // The container is measured as an exact square whatever the incoming spec asked for.
        mWidgetContainer.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    public final void onTimeChange() {
        if (handler != null && tickUpdater != null) {
            handler.removeCallbacks(tickUpdater);
            handler.post(tickUpdater);

            // Nested under the tick check, which passes once the constructor has set both fields.
            if (secondUpdater != null) {
                removeCallbacks(secondUpdater);
                // Only run the second hand while the widget's center is on screen.
                int[] temp = new int[2];
                getLocationInWindow(temp);
                temp[0] += getWidth() / 2;
                temp[1] += getHeight() / 2;
                // The centre comes from window coordinates and is checked against the display size
                // captured in the constructor.
                if (temp[0] > 0 && temp[0] <= screenWidth && temp[1] > 0 && temp[1] <= screenHeight) {
                    post(secondUpdater);
                }
            }
        }
    }

    @Override
    public final void onTimeTick() {
        onTimeChange();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        Handler handler1 = handler;
        com.facebook.ads.f tickRunnable = tickUpdater;
        // VISIBLE reposts and re-registers, GONE removes and unregisters, and INVISIBLE changes
        // nothing.
        if (visibility == VISIBLE) {
            if (tickRunnable != null && handler1 != null) {
                handler1.post(tickRunnable);
                TimeChangeRegistry.register(getContext(), this);
                if (secondUpdater != null) {
                    int[] temp = new int[2];
                    getLocationInWindow(temp);
                    temp[0] += getWidth() / 2;
                    temp[1] += getHeight() / 2;
                    if (temp[0] > 0 && temp[0] <= screenWidth && temp[1] > 0 && temp[1] <= screenHeight) {
                        post(secondUpdater);
                    }
                }
            }
        } else if (GONE == visibility) {
            if (tickRunnable != null && handler1 != null) {
                TimeChangeRegistry.unregister(this);
                handler1.removeCallbacks(tickRunnable);
                if (secondUpdater != null) {
                    removeCallbacks(secondUpdater);
                }
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public final void removeSecondUpdate() {
        if (secondUpdater != null) {
            removeCallbacks(secondUpdater);
        }
    }

    @Override
    public final void updateColorMode() {
        // No images change here; only the base class's colour handling runs.
        super.updateColorMode();
    }
}
