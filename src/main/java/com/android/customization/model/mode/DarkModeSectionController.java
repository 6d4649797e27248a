/*
 * Drives the dark mode section of a picker screen. isAvailable gates the section on the
 * MODIFY_DAY_NIGHT_MODE permission, and createSectionView inflates the view and attaches its
 * listener. The controller observes the given lifecycle, so ON_START and ON_STOP each queue a task
 * on one shared single-thread executor. User toggles arrive at onViewActivated, which sets the
 * system night mode and uses sectionView, so createSectionView must have run first. release
 * detaches the observer and drops the context.
 */
package com.android.customization.model.mode;

import app.launcher.DispatchReceiver;

import app.dispatch.SwitchRunnable;
import app.dispatch.DispatchRunnable3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;

import androidx.activity.result.a_2;
import androidx.annotation.MainThread;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.customization.picker.mode.DarkModeSectionView;
import com.android.wallpaper.picker.SectionView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.picker2.SectionController;
import com.veldedor.launcher.R;

/**
 * Controller for the dark mode section.
 */
public class DarkModeSectionController implements SectionController, LifecycleObserver {
    /**
     * Static, so every controller shares one worker thread. Start and stop tasks therefore run one
     * at a time, in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public DarkModeSectionView sectionView;
    public final PowerManager powerManager;
    public final DispatchReceiver powerSaveReceiver = new DispatchReceiver(this, 7);

    public Context context;
    public final Lifecycle lifecycle;

    public DarkModeSectionController(FragmentActivity activity, Lifecycle lifecycle) {
        this.context = activity;
        this.lifecycle = lifecycle;
        powerManager = activity.getSystemService(PowerManager.class);
        // With a standard LifecycleRegistry, addObserver replays the events already passed. So
        // onStart can run here, before the constructor returns and before any section view exists.
        lifecycle.addObserver( /* observer= */ this);
    }

    @Override
    public boolean isAvailable(Context context) {
        // A null context makes the section unavailable instead of throwing.
        if (context == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, "android.permission.MODIFY_DAY_NIGHT_MODE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public SectionView createSectionView(Context context) {
        // dark mode section layout
        sectionView = (DarkModeSectionView) LayoutInflater.from(context).inflate(R.layout.dark_mode_section_view, null);
        sectionView.listener = new a_2(this, 5);

        // Reads power-save state from the passed context, not the field. The section starts
        // disabled while power save mode is on.
        PowerManager powerManager = context.getSystemService(PowerManager.class);
        sectionView.setEnabled(!powerManager.isPowerSaveMode());
        return sectionView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void release() {
        lifecycle.removeObserver(/* observer= */ this);
        // Clearing the context stops the controller holding the activity. onViewActivated still
        // works from the context passed to it.
        context = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @MainThread
    public void onStop() {
       // The task runs on the executor thread, not on the main thread that delivers this callback.
       executor.submit(new SwitchRunnable(this, 15));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @MainThread
    public void onStart() {
        executor.submit(new DispatchRunnable3(this, 15));
    }

    public void onDestroy() {
    }

    /**
     * The section was turned on or off (its listener, a_2 kind 5): the system night mode follows, and the section's
     * switch is turned to match once the change is announced (DarkModeToggleRunnable). Nothing changes while power
     * saving holds the mode.
     */
    public void onViewActivated(Context context, boolean viewActivated) {
        // A null context also ends the call early, before any system service is looked up.
        if (context == null || powerManager.isPowerSaveMode()) {
            return;
        }
        // This call needs the same day/night permission that isAvailable checks.
        context.getSystemService(android.app.UiModeManager.class).setNightModeActivated(viewActivated);
        android.widget.Switch toggle = sectionView.findViewById(com.veldedor.launcher.R.id.section_view_switch);
        // The switch is looked up now, but its update is posted to the view's message queue, so it
        // runs after the current UI work finishes.
        sectionView.post(new app.darkmode.DarkModeToggleRunnable(this, context, toggle, viewActivated));
    }

    @Override
    public void onBind() {
    }
}
