/*
 * Draws a single analog clock face from four ImageViews inflated into mWidgetContainer, and opens
 * the clock intent on taps on the widget or its second hand. Attaching or a VISIBLE window posts
 * tickUpdater on a private Handler and registers with TimeChangeRegistry, and time callbacks post
 * the tick again. secondUpdater goes on the view queue only while the widget's centre is within
 * the display size. Detach and GONE reverse these steps. onMeasure fixes a square side from the
 * cell span with 5% padding, and updateColorMode forces dark mode and dark images.
 */
package app.widget.clock;

import app.dispatch.DelayedTask;
import app.dispatch.DispatchRunnable3;
import app.flags.DateChangeListener;
import app.flags.TimeChangeRegistry;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.R;
import com.veldedor.widget.OSBasicWidget;
import com.veldedor.widget.clock.ClockView;

public final class MaterialClockWidget extends OSBasicWidget implements
        View.OnClickListener, DateChangeListener {

    /**
     * Views of the single clock face, looked up by id after inflation; updateColorMode swaps their
     * images.
     */
    public final ImageView dialView;
    public final ImageView hourView;
    public final ImageView minuteView;
    public final ImageView secondView;
    public final Intent clockIntent;
    public final int screenHeight;
    public final int screenWidth;
    public final DelayedTask tickUpdater;
    public final Handler handler;
    /**
     * Null until the first attach; it runs on this view's queue, unlike tickUpdater, which runs on
     * handler.
     */
    public com.ixlevia.widget.MultiTaskRunnable secondUpdater;

    public MaterialClockWidget(Context context) {
        super(context, null);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        LayoutInflater.from(mLauncher).inflate(R.layout.clock_widget_mtrl, mWidgetContainer, true);

        mWidgetContainer.cornerColor = -14935011;
        mWidgetContainer.sidesColor = -14935011;

        dialView = findViewById(R.id.clock_dial);
        hourView = findViewById(R.id.clock_hour);
        minuteView = findViewById(R.id.clock_minute);
        secondView = findViewById(R.id.clock_second);
        tickUpdater = new DelayedTask(this, 13);
        handler = new Handler();

        clockIntent = ClockView.getClockIntent(context);

        setOnClickListener(this);

        // Taps on the second-hand view open the clock intent as well.
        secondView.setOnClickListener(this);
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
        if (secondUpdater == null) {
            // Created once and reused across attach cycles, so removeCallbacks still matches
            // earlier posts.
            secondUpdater = new com.ixlevia.widget.MultiTaskRunnable(this, 9);
        }
        // A further runnable is posted on the view queue 2000 ms after attach.
        postDelayed(new DispatchRunnable3(this, 13), 2000L);
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View view) {
        // A null intent makes taps do nothing, and exceptions from startActivity are swallowed.
        if (clockIntent != null) {
            try {
                getContext().startActivity(clockIntent);
            } catch (final Exception ignored) {

            }
        }
    }

    @Override
    public final void onDateChange() {

    }

    @Override
    public final void onDetachedFromWindow() {
        TimeChangeRegistry.unregister(this);
        if (tickUpdater != null && handler != null) {
            handler.removeCallbacks(tickUpdater);
        }
        if (secondUpdater != null && handler != null) {
            removeCallbacks(secondUpdater);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ViewGroup.LayoutParams layoutParams = mWidgetContainer.getLayoutParams();

        // Fallback side when no span is known: the smaller container dimension.
        int size = Math.min(layoutParams.height, layoutParams.width);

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

        // Widget spans take priority. Example: spec 800, container 760x760 and spans 4x4 give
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

        // Five percent of the side on each edge, which is 18 px for a 360 px side.
        int padding = (int) (size * 0.05f);

        mWidgetContainer.setPadding(padding, padding, padding, padding);
        mWidgetContainer.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    public final void onTimeChange() {
        if (tickUpdater != null && handler != null) {
            // Posts tickUpdater without clearing earlier posts first, while secondUpdater is
            // removed before its visibility check.
            handler.post(tickUpdater);

            if (secondUpdater != null) {
                removeCallbacks(secondUpdater);
                // Only run the second hand while the widget's center is on screen.
                int[] temp = new int[2];
                // The widget's centre in window coordinates is compared with the display size read
                // at construction.
                getLocationInWindow(temp);
                temp[0] += getWidth() / 2;
                temp[1] += getHeight() / 2;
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
        DelayedTask tickRunnable = tickUpdater;
        Handler handler1 = handler;
        // Only VISIBLE and GONE act here; any other value leaves the runnables and the
        // registration unchanged.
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
        super.updateColorMode();
        // Set after super, so this widget ends in dark mode whatever the base class chose, and all
        // four views get the dark images.
        mDark = true;
        dialView.setImageResource(R.drawable.clock_ios_4_2_dial_dark);
        hourView.setImageResource(R.drawable.clock_ios_4_2_hour_dark);
        minuteView.setImageResource(R.drawable.clock_ios_4_2_minute_dark);
        secondView.setImageResource(R.drawable.clock_ios_4_2_second_dark);
    }
}
