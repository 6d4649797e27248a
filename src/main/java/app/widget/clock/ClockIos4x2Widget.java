/*
 * Shows four analog clock faces in a 4x2 launcher widget, inflated through data binding into
 * mWidgetContainer, with faces 1 and 3 drawn dark and 2 and 4 light. Attaching or a VISIBLE window
 * posts tickUpdater on a private Handler and registers with TimeChangeRegistry. secondUpdater goes
 * on this view's own queue, and only when the widget's centre lies inside the display size read at
 * construction. Detach and GONE undo all three, and time callbacks repost both runnables after
 * clearing earlier posts. onMeasure derives a width and height from the cell span, forces both
 * containers to them and spreads the four faces with computed paddings.
 */
package app.widget.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import app.flags.DateChangeListener;
import app.flags.TimeChangeRegistry;
import app.helpers.TaskRunnable;

import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.R;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.databinding.ClockWidgetIos4x2Binding;
import com.veldedor.widget.OSBasicWidget;
import com.veldedor.widget.clock.ClockView;

public final class ClockIos4x2Widget extends OSBasicWidget implements
        DateChangeListener, View.OnClickListener {

    /**
     * Activity to open on any click, taken from ClockView at construction; when it is null, clicks
     * do nothing.
     */
    public final Intent clockIntent;
    /**
     * Display size in pixels, read once; the fields are final, so every later visibility check
     * compares against the size seen at construction.
     */
    public final int screenWidth;
    public final int screenHeight;
    /**
     * Posted on the private handler, while secondUpdater goes through this view's own post queue,
     * so each must be removed through the same object it was posted to.
     */
    public final TickRunnable tickUpdater;
    public final Handler handler;
    /**
     * Null until the first onAttachedToWindow creates it, then reused across later detach and
     * attach cycles; time callbacks that arrive before that skip it.
     */
    public TaskRunnable secondUpdater;
    public final ClockWidgetIos4x2Binding binding;

    /**
     * Six dp in pixels; onMeasure subtracts three of these from the height before deriving each
     * face's width.
     */
    public final int padding;

    public ClockIos4x2Widget(Context context) {
        super(context, null);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The third argument attaches the inflated views directly to mWidgetContainer.
        binding = DataBindingUtil.inflate(LayoutInflater.from(mLauncher), R.layout.clock_widget_ios_4x2, mWidgetContainer, true);

        mWidgetContainer.cornerColor = -14935011;
        mWidgetContainer.sidesColor = -14935011;

        padding = Utilities.pxFromDp(6, getResources().getDisplayMetrics());
        tickUpdater = new TickRunnable(this);
        handler = new Handler();

        clockIntent = ClockView.getClockIntent(context);

        setOnClickListener(this);

        // Taps on each second-hand view go to the same onClick as taps on the widget itself.
        binding.clockSecond1.setOnClickListener(this);
        binding.clockSecond2.setOnClickListener(this);
        binding.clockSecond3.setOnClickListener(this);
        binding.clockSecond4.setOnClickListener(this);
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.clock);
    }

    @Override
    public final void onAttachedToWindow() {
        // Posts tickUpdater at once instead of waiting for the first time callback from the
        // registry.
        if (handler != null && tickUpdater != null) {
            handler.post(tickUpdater);
        }
        TimeChangeRegistry.register(getContext(), this);
        // Created only once, so after a re-attach removeCallbacks with the same instance still
        // finds copies that were posted earlier.
        if (secondUpdater == null) {
            secondUpdater = new TaskRunnable(this, 14);
        }
        // Schedules a further runnable on this view's queue 2000 ms after attaching.
        postDelayed(new androidx.appcompat.widget.e_2(this, 6), 2000);
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View v) {
        // Any exception from startActivity, such as no matching activity, is swallowed, so the tap
        // simply has no effect.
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
        // Reverses the three steps of onAttachedToWindow: the registry listener, the tick on
        // handler, and secondUpdater on the view queue.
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

        if (binding == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = mWidgetContainer.getLayoutParams();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // s is how far the measure spec's width exceeds the container's layout width; for example,
        // a spec width of 800 and a container width of 760 give s = 40.
        int s = width - layoutParams.width;

        ViewGroup.LayoutParams p = getLayoutParams();

        int h = layoutParams.height;
        int w = layoutParams.width - s;

        // Fallback used when neither span source below is available: the smaller of the container
        // height and the container width less s, with w reset to the full container width.
        int size = Math.min(h, w);
        w = layoutParams.width;

        // Walk up at most six ancestors looking for the cell layout params.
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

        // Spans set on the widget win over spans found on an ancestor. Example: with height 400,
        // spans 4x2, spec 800 and s 40, size = min(400/2*2, 720/4*2) = 360 and w = 800/4*4 - 40 =
        // 760.
        if (mCellHSpan > 0 && mCellVSpan > 0) {
            size = Math.min(
                    (layoutParams.height / mCellVSpan) * 2,
                    ((layoutParams.width - s) / mCellHSpan) * 2
            );
            w = (MeasureSpec.getSize(widthMeasureSpec) / mCellHSpan) * 4 - s;

            ViewGroup.LayoutParams params = binding.iosClockParent.getLayoutParams();
            params.width = w;
            params.height = size;
        } else if (p instanceof CellLayout.LayoutParams) {
            CellLayout.LayoutParams layoutParams1 = (CellLayout.LayoutParams) p;
            size = Math.min(
                    (layoutParams.height / layoutParams1.cellVSpan) * 2,
                    ((layoutParams.width - s) / layoutParams1.cellHSpan) * 2
            );
            w = (layoutParams.width / layoutParams1.cellHSpan) * 4;

            ViewGroup.LayoutParams params = binding.iosClockParent.getLayoutParams();
            params.width = w;
            params.height = size;
        }

        // Measures both the container and the clock parent at exactly w by size, whatever the
        // incoming spec asked for; the layout params written above hold the same values.
        mWidgetContainer.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        binding.iosClockParent.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));

        // Treats (size - 3*padding)/2 as the width of one face, then splits what four faces leave
        // of w into five equal gaps. With size 360, padding 18 and w 760, a face is 153 and a gap
        // is (760 - 612)/5 = 29.
        s = (size - padding * 3) / 2;
        s = (w - (s * 4)) / 5;
        // Fifteen percent of the height goes above and below every face, which is 54 px for size
        // 360.
        int p1 = (int) (size * 0.15f);

        // The horizontal paddings add up to about five gaps: full gaps at both outer edges, and
        // the three inner gaps split as 1/4+3/4, 1/2+1/2 and 3/4+1/4. Division runs before
        // multiplication, so with a gap of 29 the quarters are 7 and 21 and the halves 14.
        binding.iosClockContainer1.setPadding(s, p1, s / 4, p1);

        binding.iosClockContainer2.setPadding(s / 4 * 3, p1, s / 2, p1);
        binding.iosClockContainer3.setPadding(s / 2, p1, s / 4 * 3, p1);

        binding.iosClockContainer4.setPadding(s / 4, p1, s, p1);
    }

    @Override
    public final void onTimeChange() {
        if (handler != null && tickUpdater != null) {
            // Pending ticks are dropped before a fresh one is posted.
            handler.removeCallbacks(tickUpdater);
            handler.post(tickUpdater);
        }

        if (secondUpdater != null) {
            removeCallbacks(secondUpdater);
            // Only run the second hand while the widget's center is on screen.
            int[] temp = new int[2];
            // Moves the window position of the top-left corner to the centre and compares it with
            // the display size; for example, a left of -900 with width 800 puts the centre at
            // -500, so secondUpdater is not posted.
            getLocationInWindow(temp);
            temp[0] += getWidth() / 2;
            temp[1] += getHeight() / 2;
            if (temp[0] > 0 && temp[0] <= screenWidth && temp[1] > 0 && temp[1] <= screenHeight) {
                post(secondUpdater);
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
        TickRunnable tickRunnable = tickUpdater;
        // Only VISIBLE and GONE act here; INVISIBLE leaves the runnables and the registration as
        // they were.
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
        // Ignores any mode the base class picks: faces 1 and 3 always get the dark images and
        // faces 2 and 4 the light ones.
        super.updateColorMode();

        binding.clockDial1.setImageResource(R.drawable.clock_ios_4_2_dial_dark);
        binding.clockDial3.setImageResource(R.drawable.clock_ios_4_2_dial_dark);

        binding.clockHour1.setImageResource(R.drawable.clock_ios_4_2_hour_dark);
        binding.clockHour3.setImageResource(R.drawable.clock_ios_4_2_hour_dark);

        binding.clockMinute1.setImageResource(R.drawable.clock_ios_4_2_minute_dark);
        binding.clockMinute3.setImageResource(R.drawable.clock_ios_4_2_minute_dark);

        binding.clockSecond1.setImageResource(R.drawable.clock_ios_4_2_second_dark);
        binding.clockSecond3.setImageResource(R.drawable.clock_ios_4_2_second_dark);

        binding.clockDial2.setImageResource(R.drawable.clock_ios_4_2_dial_light);
        binding.clockDial4.setImageResource(R.drawable.clock_ios_4_2_dial_light);

        binding.clockHour2.setImageResource(R.drawable.clock_ios_4_2_hour_light);
        binding.clockHour4.setImageResource(R.drawable.clock_ios_4_2_hour_light);

        binding.clockMinute2.setImageResource(R.drawable.clock_ios_4_2_minute_light);
        binding.clockMinute4.setImageResource(R.drawable.clock_ios_4_2_minute_light);

        binding.clockSecond2.setImageResource(R.drawable.clock_ios_4_2_second_light);
        binding.clockSecond4.setImageResource(R.drawable.clock_ios_4_2_second_light);
    }
}
