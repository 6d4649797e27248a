/*
 * Shows a launcher widget with four analog clock faces and starts the intent from ClockView when
 * tapped. Two tasks keep it current: a ClockUpdater posted to a main-looper Handler, and a
 * DelayedTask posted on the view's own queue. Both start when the view is attached or its window
 * becomes visible, and both stop on detach or when the window is gone. TimeChangeRegistry
 * registration follows the same cycle, and each time callback reposts the updater. Measuring
 * forces an optional fixed height and shares the spare width out as padding among the four clock
 * containers.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldedor.launcher.R;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.databinding.ClockWidgetIos4x2Binding;
import com.veldedor.widget.OSBasicWidget;
import com.veldedor.widget.clock.ClockView;

import app.flags.DateChangeListener;
import app.flags.TimeChangeRegistry;

public final class IosClockWidget extends OSBasicWidget implements DateChangeListener, View.OnClickListener {
    /**
     * Six dp in pixels; onMeasure takes three of these off the shorter side before sizing each
     * face.
     */
    public final int paddingPx;
    /**
     * When positive, this replaces the measured height; zero or a negative value keeps what
     * super.onMeasure produced.
     */
    public int fixedHeight;
    /**
     * Bound to the main looper, so the updater always runs on the UI thread.
     */
    public final Handler handler;
    public final Intent launchIntent;
    public final ClockUpdater timeUpdater = new ClockUpdater(this);
    public boolean clockRunning = false;
    /**
     * Created lazily in updateColorMode, and only on the main thread; until then onMeasure skips
     * the per-face padding.
     */
    public ClockWidgetIos4x2Binding binding;

    /**
     * Created on the first attach and reused afterwards; it is posted on this view, so it must be
     * removed with this.removeCallbacks rather than through handler.
     */
    public DelayedTask secondTicker;

    public IosClockWidget(Context context) {
        super(context, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        LayoutInflater.from(mLauncher).inflate(R.layout.clock_widget_ios_4x2, this.mWidgetContainer, true);
        mWidgetContainer.cornerColor = -14935011;
        mWidgetContainer.sidesColor = -14935011;
        paddingPx = Utilities.pxFromDp(6.0f, getResources().getDisplayMetrics());
        handler = new Handler(Looper.getMainLooper());
        launchIntent = ClockView.getClockIntent(context);

        setOnClickListener(this);
        // The widget draws no title, so the title view takes no space.
        this.mWidgetTitleView.setVisibility(View.GONE);

    }

    @Override
    public final void updateColorMode() {
        super.updateColorMode();
        // Binding is attempted only on the main thread; a call from another thread leaves binding
        // null, and the images wait for a later main-thread call.
        if(binding == null && Looper.myLooper() == Looper.getMainLooper()) {
           binding = (ClockWidgetIos4x2Binding) DataBindingUtil.bind(findViewById(R.id.os_widget_body));
        }
        if (binding != null) {
            // The same resources are set on every call: faces 1 and 3 get dark artwork, faces 2
            // and 4 get light.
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

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.sidebar_module_clock);
    }

    @Override
    public final void onAttachedToWindow() {
        if (handler != null && timeUpdater != null) {
            // Posting right away draws the current time without waiting for the first tick.
            handler.post(timeUpdater);
        }
        TimeChangeRegistry.register(getContext(), this);
        if(secondTicker == null) {
            secondTicker = new DelayedTask(this, 0);
        }
        post(secondTicker);
        // super runs after both tasks are queued.
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View view) {
        if (launchIntent != null) {
            try {
                // Any exception from starting the activity, such as having no handler for the
                // intent, is swallowed so a tap can never crash the launcher.
                getContext().startActivity(launchIntent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onDateChange() {
    }

    @Override
    public final void onDetachedFromWindow() {
        // This tears down everything onAttachedToWindow set up, so no task keeps running for a
        // detached view.
        TimeChangeRegistry.unregister(this);
        if (handler != null && timeUpdater != null) {
            handler.removeCallbacks(timeUpdater);
        }
        if(secondTicker != null) {
            this.removeCallbacks(secondTicker);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void removeSecondUpdate() {

    }

    @Override
    public final void onMeasure(int i, int i2) {
        // A height spec of 0 is UNSPECIFIED, so the content sets its own height, which fixedHeight
        // may then override.
        super.onMeasure(i, 0);
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        if (fixedHeight > 0) {
            measuredHeight = this.fixedHeight;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        // This cast requires the container to sit in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mWidgetContainer.getLayoutParams();
        layoutParams.height = measuredHeight;
        layoutParams.width = (measuredWidth - getPaddingLeft()) - getPaddingRight();
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // 1073741824 is MeasureSpec.EXACTLY, which forces the container to exactly the computed
        // width and height.
        this.mWidgetContainer.measure(MeasureSpec.makeMeasureSpec(layoutParams.width, 1073741824), MeasureSpec.makeMeasureSpec(layoutParams.height, 1073741824));
        if(binding != null) {
            ViewGroup.LayoutParams rootLayoutParams = mWidgetContainer.getLayoutParams();
            int minSize = Math.min(rootLayoutParams.height, rootLayoutParams.width);

            ViewGroup.LayoutParams clockRootLayoutParams = binding.iosClockParent.getLayoutParams();
            clockRootLayoutParams.width = rootLayoutParams.width;
            clockRootLayoutParams.height = rootLayoutParams.height;
            binding.iosClockParent.measure(MeasureSpec.makeMeasureSpec(rootLayoutParams.width, 1073741824),MeasureSpec.makeMeasureSpec(rootLayoutParams.height, 1073741824));

            // Horizontal space left after the four clock faces, split into padding units
            int remainW = rootLayoutParams.width - (minSize - paddingPx * 3) / 2 * 4;
            // Example: width 400, height 200, paddingPx 18 gives faces of (200-54)/2 = 73, so
            // remainW = 400-292 = 108, d5 = 21, d3 = 5, d4 = 10.
            int d5 = remainW / 5;
            int d1= d5, d2= d5, d3= d5 / 4, d4= d5/2;
            // The container's existing bottom padding is kept, so only the left, top and right
            // sides are recomputed.
            int bl = binding.iosClockContainer1.getPaddingBottom();

            // Outer faces get d1 on their outer edge. The inner gaps mix d3*3 and d4, so with the
            // example values each face takes 25 or 26 pixels of horizontal padding.
            binding.iosClockContainer1.setPadding(d1, d2, d3, bl);
            binding.iosClockContainer2.setPadding(d3*3, d2,  d4, bl) ;
            binding.iosClockContainer3.setPadding(d4, d2,  d3*3, bl);
            binding.iosClockContainer4.setPadding(d3, d2, d1, bl);
        }

    }

    @Override
    public final void onTimeChange() {
        if (handler != null && timeUpdater != null) {
            // Removing first leaves at most one pending run of the updater when events come in
            // bursts.
            handler.removeCallbacks(timeUpdater);
            handler.post(timeUpdater);
        }
    }

    @Override
    public final void onTimeTick() {
        onTimeChange();
    }

    @Override
    public final void onWindowVisibilityChanged(int i) {
        Handler handler = this.handler;
        ClockUpdater clockUpdater = timeUpdater;
        // 0 is View.VISIBLE and 8 is View.GONE; INVISIBLE matches neither branch, so the tasks
        // stay as they are.
        if(i == 0) {
            if (clockUpdater != null && handler != null) {
                handler.post(clockUpdater);
                TimeChangeRegistry.register(getContext(), this);
                // The ticker is null before the first attach, and in that case nothing is posted
                // here.
                if (secondTicker != null) {
                    this.post(secondTicker);
                }
            }
        } else if (8 == i) {
            if(clockUpdater != null && handler != null) {
                TimeChangeRegistry.unregister(this);
                handler.removeCallbacks(clockUpdater);
                if (secondTicker != null) {
                    this.removeCallbacks(secondTicker);
                }
            }
        }
        super.onWindowVisibilityChanged(i);
    }
}
