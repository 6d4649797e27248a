/*
 * Shows an analog clock whose hour, minute and second hand images sit over a dial, and opens a
 * clock app when tapped. Redraw work runs through two Handler tasks, taskRunnable and updateTask,
 * plus a seconds task posted on the view itself. Attaching starts the Handler tasks and registers
 * for time-change callbacks and for the action_clock_view_update broadcast; detaching undoes both.
 * Each time tick reposts the main task, and restarts the seconds task only while the view's centre
 * lies on screen. paused and secondHandHidden are static, so they are shared by every ClockView.
 */
package com.veldedor.widget.clock;

import app.helpers.TaskRunnable;

import app.dispatch.DelayedTask;
import app.dispatch.DispatchRunnable3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.clicks.SwitchTask;

import com.bumptech.glide.manager.u_2;
import com.veldedor.launcher.LauncherKKWidgetHostView;
import com.veldedor.launcher.R;

import java.util.ArrayList;

import app.flags.DateChangeListener;
import app.flags.TimeChangeRegistry;

public class ClockView extends LauncherKKWidgetHostView implements View.OnClickListener, DateChangeListener {
    /**
     * Shared by all ClockView instances: calling setPaused on any one of them decides whether the
     * others start their seconds task when attached.
     */
    public static boolean paused;
    /**
     * Static like paused: set by the theme update when the chosen face has no second hand; the
     * tick then turns only the hour and minute hands.
     */
    public static boolean secondHandHidden;
    /**
     * Posted on attach, when the window becomes visible and on every time change; removed when the
     * window is gone or the view detaches.
     */
    public final TaskRunnable taskRunnable;
    public final Handler handler;
    public final Intent launchIntent;
    /**
     * Screen size is read once in the constructor and later serves as the on-screen bounds in
     * onTimeChange.
     */
    public final int screenWidth;
    public final int screenHeight;
    /**
     * Null while paused; setPaused and onAttachedToWindow create it when unpaused.
     */
    public SwitchTask secondUpdateTask;
    public final ImageView dialView;
    /**
     * Registered for the action_clock_view_update broadcast in onAttachedToWindow and unregistered
     * in onDetachedFromWindow.
     */
    public final u_2 clockReceiver = new u_2(this, 3);
    public final View clockFace;
    public final ImageView hourHand;
    public final ImageView minuteHand;
    public final ImageView secondHand;
    public final ImageView centerView;

    /**
     * Theme identifier; ClockDateView overwrites it before reposting updateTask.
     */
    public String themeKey = "";

    /**
     * Posted on attach and removed on detach; ClockDateView reposts it after re-inflating its
     * layout.
     */
    public final DelayedTask updateTask = new DelayedTask(this, 12);

    public ClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        LayoutInflater.from(context).inflate(R.layout.clock_big_simple, this);
        int padding = (int) getResources().getDimension(R.dimen.clock_padding);
        int vPadding = (int) getResources().getDimension(R.dimen.clock_vertical_padding);
        setPadding(padding, vPadding, padding, vPadding);
        this.hourHand = (ImageView) findViewById(R.id.icon1);
        this.minuteHand = (ImageView) findViewById(R.id.icon2);
        this.secondHand = (ImageView) findViewById(R.id.icon3);
        this.centerView = (ImageView) findViewById(R.id.icon4);
        dialView = (ImageView) findViewById(R.id.clock_dial_icon);
        clockFace = findViewById(R.id.clock_container);
        this.taskRunnable = new TaskRunnable(this, 13);
        this.handler = new Handler();
        // Resolved once per view; it stays null when none of the known clock activities is
        // installed and exported.
        this.launchIntent = getClockIntent(context);
        // Both the whole view and the dial image open the clock app on tap.
        setOnClickListener(this);
        dialView.setOnClickListener(this);
    }

    /**
     * Probes a fixed list of known clock activities. The loop never stops early, so the last
     * exported match in list order wins. For example, if both com.android.deskclock DeskClock and
     * com.lge.clock Clock are present, the LG entry, being later in the list, is chosen. Packages
     * that are missing throw NameNotFoundException and are skipped, and duplicate entries only
     * repeat the same check.
     */
    public static Intent getClockIntent(Context context) {
        ComponentName comp;
        PackageManager pm = context.getPackageManager();
        Intent launchClockIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<ComponentName> clockPackages = new ArrayList<>();
        clockPackages.add(new ComponentName("com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"));
        clockPackages.add(new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClockTabActivity"));
        clockPackages.add(new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClockTabActivity"));
        clockPackages.add(new ComponentName("com.google.android.deskclock", "com.android.deskclock.DeskClock"));
        clockPackages.add(new ComponentName("com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"));
        clockPackages.add(new ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"));
        clockPackages.add(new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock"));
        clockPackages.add(new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock"));
        clockPackages.add(new ComponentName("com.android.alarmclock", "com.android.alarmclock.AlarmClock"));
        clockPackages.add(new ComponentName("com.google.android.deskclock", "com.android.deskclock.AlarmClock"));
        clockPackages.add(new ComponentName("com.android.deskclock", "com.android.deskclock.AlarmsMainActivity"));
        clockPackages.add(new ComponentName("com.lge.alarm", "com.lge.alarm.Super_Clock"));
        clockPackages.add(new ComponentName("com.lge.clock", "com.lge.clock.Clock"));
        clockPackages.add(new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClockMainActivity"));
        clockPackages.add(new ComponentName("com.android.BBKClock", "com.android.BBKClock.Timer"));
        clockPackages.add(new ComponentName("com.yulong.android.xtime", "yulong.xtime.ui.main.XTimeActivity"));
        boolean exist = false;
        for (int i = 0; i < clockPackages.size(); i++) {
            try {
                comp = clockPackages.get(i);
                ActivityInfo ai = pm.getActivityInfo(comp, PackageManager.GET_META_DATA);
                if (ai != null && ai.exported) {
                    launchClockIntent.setComponent(comp);
                    exist = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if (!exist) {
            return null;
        }
        return launchClockIntent;
    }

    /**
     * Writes the shared static. Unpausing shows the dial and posts a seconds task, creating one if
     * needed. Pausing removes the pending task and drops it, which also stops onTimeChange from
     * restarting it.
     */
    public final void setPaused(boolean paused) {
        ClockView.paused = paused;
        if (!paused) {
            dialView.setVisibility(View.VISIBLE);
            if (this.secondUpdateTask == null) {
                this.secondUpdateTask = new SwitchTask(this, 11);
            }
            SwitchTask task = this.secondUpdateTask;
            if (task != null) {
                post(task);
            }
        } else {
            removeCallbacks(this.secondUpdateTask);
            this.secondUpdateTask = null;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        if (this.handler != null && this.taskRunnable != null) {
            this.handler.post(this.taskRunnable);
        }
        if (this.handler != null && this.updateTask != null) {
            // Removing the task first keeps updateTask from being queued twice when the view is
            // attached again.
            this.handler.removeCallbacks(this.updateTask);
            this.handler.post(this.updateTask);
        }
        if (!paused) {
            if (this.secondUpdateTask == null) {
                this.secondUpdateTask = new SwitchTask(this, 11);
            }
            // Only when not paused: the seconds task is created now, and a DispatchRunnable3 is
            // scheduled on this view 2000 ms after attach.
            postDelayed(new DispatchRunnable3(this, 12), 2000);
        }
        TimeChangeRegistry.register(getContext(), this);
        // Registered as exported through ContextCompat; onDetachedFromWindow unregisters it.
        ContextCompat.registerReceiver(getContext(), this.clockReceiver, new IntentFilter("action_clock_view_update"), ContextCompat.RECEIVER_EXPORTED);
        super.onAttachedToWindow();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        Handler handler = this.handler;
        TaskRunnable taskRunnable = this.taskRunnable;
        // 0 is VISIBLE and 8 is GONE. INVISIBLE (4) neither restarts nor stops the task or the
        // time listener.
        if (visibility == 0) {
            if (taskRunnable != null && handler != null) {
                handler.post(taskRunnable);
                TimeChangeRegistry.register(getContext(), this);
            }
        } else if (8 == visibility && taskRunnable != null && handler != null) {
            TimeChangeRegistry.unregister(this);
            handler.removeCallbacks(taskRunnable);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Does nothing when no clock app was found, and any failure to start the activity is
        // swallowed.
        if (this.launchIntent != null) {
            try {
                getContext().startActivity(this.launchIntent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        TimeChangeRegistry.unregister(this);
        try {
            // unregisterReceiver throws if the receiver is not registered, so a detach without a
            // matching registration does not crash.
            getContext().unregisterReceiver(this.clockReceiver);
        } catch (Exception e) {
        }
        if (this.handler != null && this.updateTask != null) {
            this.handler.removeCallbacks(this.updateTask);
        }
        if (this.handler != null && this.taskRunnable != null) {
            this.handler.removeCallbacks(this.taskRunnable);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onTimeTick() {
        // A minute tick is handled the same way as a time change.
        onTimeChange();
    }

    @Override
    public final void onDateChange() {
    }

    @Override
    public final void onTimeChange() {
        Handler h = this.handler;
        if (h != null && this.taskRunnable != null) {
            h.post(this.taskRunnable);
            // Only when the seconds task exists, which means the clock is not paused.
            if (this.secondUpdateTask != null) {
                removeCallbacks(this.secondUpdateTask);
                // Only restart the seconds update while the view's center lies on screen
                int[] location = new int[2];
                getLocationInWindow(location);
                // Centre in window coordinates. A 400x400 view at (100, 400) has its centre at
                // (300, 600) and restarts on a 1080x2340 screen; at x -1080 the centre x is -780,
                // so the task stays stopped.
                location[0] = location[0] + (getWidth() / 2);
                location[1] = location[1] + (getHeight() / 2);
                if (location[0] > 0 && location[0] <= this.screenWidth && location[1] > 0 && location[1] <= this.screenHeight) {
                    post(this.secondUpdateTask);
                }
            }
        }
    }

    @Override
    public final void removeSecondUpdate() {
        if (this.secondUpdateTask != null) {
            removeCallbacks(this.secondUpdateTask);
        }
    }

    public final void setSecondHandHidden(boolean hidden) {
        ClockView.secondHandHidden = hidden;
        // INVISIBLE keeps the hand's layout space, so the other hands do not shift when it is
        // hidden.
        secondHand.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
