/*
 * Runs the eye-protection settings screen: a master switch, a timing switch with start and end
 * time rows, and two seek bars for the color layer and the dim amount. onCreate wires each
 * SwitchView to this activity through its public listener and viewId fields, picks one of two
 * overlay controllers, then loads stored values into the views. Switch taps are handled inside
 * SwitchView, which reads and writes this activity's public fields. Seek bar moves store the new
 * value and push it to the chosen controller at once. The schedule test compares the clock with
 * the stored start and end times.
 */
package com.welrovan.sidebar;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import app.clicks.MultiActionClickListener;

import com.bumptech.glide.d;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.sidebar.view.SwitchView;
import com.veldedor.launcher.ResetDialogListener;

import prefs.PrefsHelper;

import java.util.Calendar;

import overlay.OverlayController;
import overlay.MiuiOverlayController;
import overlay.SwitchActionListener;

import app.system2.SystemBarUtils;

import listeners.DismissListener;

public class EyeProtectionActivity extends Activity implements SwitchActionListener, SeekBar.OnSeekBarChangeListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Rows hooked to this activity in onCreate; SwitchView.onClick reads their checked field and
     * calls setChecked on them to revert or force a state.
     */
    public SwitchView timingSwitch;

    public SwitchView startTimeSwitch;

    public SwitchView endTimeSwitch;

    /**
     * Both seek bars share this activity as listener, and onProgressChanged tells them apart by
     * reference.
     */
    public SeekBar colorSeekBar;

    public SeekBar brightnessSeekBar;

    public SwitchView protectionSwitch;

    /**
     * Mirrors the master switch: taken from the stored flag in onCreate and from the switch's
     * checked field on each accepted tap.
     */
    public boolean protectionEnabled = false;

    /**
     * onCreate sets only the controller matching isMiuiOverlay and leaves the other null, so every
     * use here and in SwitchView checks that flag first.
     */
    public OverlayController overlayControllerLegacy;

    public MiuiOverlayController overlayControllerMiui;

    /**
     * True only when onCreate's device test passes; it is not changed after that.
     */
    public boolean isMiuiOverlay;

    // Returns true when h2:m2 is later than h:m.
    public static boolean isLaterTime(int h, int m, int h2 ,int m2) {
        // Equal times give false: 8:30 against 8:30 fails both tests.
        if (h2 > h) {
            return true;
        } else return h2 == h && m2 > m;
    }

    /**
     * Called by SwitchView when timing is switched on. MiuiOverlayController is shown directly,
     * while the legacy controller gets refreshPending set before update() so that call sees the
     * flag.
     */
    public final void updateOverlayState() {
        if (isMiuiOverlay) {
            overlayControllerMiui.show();
        } else {
            overlayControllerLegacy.refreshPending = true;
            overlayControllerLegacy.update();
        }
    }

    /**
     * Delegates to the static form with this activity as context; it returns true while the
     * current time lies inside the stored start–end window, as traced there.
     */
    public final boolean isOutsideProtectionSchedule() {
        return isOutsideProtectionSchedule(this);
    }

    /** The same test for the times stored in a context's preferences (the overlay controllers' update). */
    public static boolean isOutsideProtectionSchedule(Context context) {
        // Both stored times must be H:M strings with integer parts; any other shape makes split
        // indexing or Integer.valueOf throw, and nothing here catches it.
        String startTime = d.getProtectionStartTime(context);
        String endTime = d.getProtectionEndTime(context);

        // Only hour and minute of the local clock count, so seconds never change the result.
        Calendar c = Calendar.getInstance();
        int h = c.get(Calendar.HOUR_OF_DAY);
        int m = c.get(Calendar.MINUTE);

        String[] ss = startTime.split(":");
        int startH = Integer.valueOf(ss[0]).intValue();
        int startM = Integer.valueOf(ss[1]).intValue();

        String[] es = endTime.split(":");
        int endH = Integer.valueOf(es[0]).intValue();
        int endM = Integer.valueOf(es[1]).intValue();

        // The first branch runs when end is later than start, the second when end is at or before
        // start.
        if (isLaterTime(startH, startM, endH, endM)) {
            //正常的时间
            if (isLaterTime(h, m, startH, startM)) {
                // Start still ahead of now, so now is before the window: with 08:00–22:00, 07:00
                // returns here.
                return false;
            }
            // Now at or past end returns false: with 08:00–22:00, 12:30 reaches true while 22:00
            // stops here, so the start minute counts inside and the end minute outside.
            if (!isLaterTime(h, m, endH, endM)) {
                return false;
            }
        } else {
            //跨天的时间
            if (startH != endH || startM != endM) {
                // For a window that wraps midnight the result is false only when now is before
                // start and at or past end: with 22:00–07:00, 12:00 gives false while 23:00 and
                // 03:00 give true.
                if (isLaterTime(h, m, startH, startM) && !isLaterTime(h, m, endH, endM)) {
                    return false;
                }
            } else {
                // Equal start and end times leave an empty window, so the result is false at every
                // minute.
                return false;
            }
        }
        return true;
    }

    /**
     * SwitchView shows this when isAndroid7Plus is set and Settings.canDrawOverlays is false; the
     * positive button gets a ResetDialogListener built with this activity and 3.
     */
    public final void showOverlayPermissionDialog() {
        new MaterialAlertDialogBuilder(this, R.style.Theme_EyeProtection_Dialog)
                .setTitle(R.string.eye_permission_title)
                .setMessage(R.string.eye_overlay_permission_message)
                .setPositiveButton(R.string.eye_permission_go, new ResetDialogListener(this, 3))
                .show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_protection);
        // Each row gets this activity as listener and its own layout id as viewId;
        // SwitchView.onClick ignores taps while listener is null and branches on viewId.
        protectionSwitch = (SwitchView) findViewById(R.id.switchview_eye_protection_switch);
        SwitchActionListener listener = this;
        int id = protectionSwitch.getId();
        protectionSwitch.listener = listener;
        protectionSwitch.viewId = id;
        timingSwitch = (SwitchView) findViewById(R.id.switchview_eye_protection_timing);
        SwitchActionListener listener2 = this;
        int id2 = timingSwitch.getId();
        timingSwitch.listener = listener2;
        timingSwitch.viewId = id2;
        startTimeSwitch = (SwitchView) findViewById(R.id.switchview_eye_protection_start);
        SwitchActionListener listener3 = this;
        int id3 = startTimeSwitch.getId();
        startTimeSwitch.listener = listener3;
        startTimeSwitch.viewId = id3;
        endTimeSwitch = (SwitchView) findViewById(R.id.switchview_eye_protection_end);
        SwitchActionListener listener4 = this;
        int id4 = endTimeSwitch.getId();
        endTimeSwitch.listener = listener4;
        endTimeSwitch.viewId = id4;
        colorSeekBar = (SeekBar) findViewById(R.id.setting_eye_color_layer);
        // The same listener serves both bars; onProgressChanged compares the bar by reference.
        colorSeekBar.setOnSeekBarChangeListener(this);
        brightnessSeekBar = (SeekBar) findViewById(R.id.setting_eye_brightness_layer);
        brightnessSeekBar.setOnSeekBarChangeListener(this);

        // MiuiOverlayController is used only when the brand string matches, getMiuiVersion() is
        // exactly 8 and the SDK is below N_MR1; every other device uses OverlayController.
        if (TextUtils.equals("Xiaomi", Build.BRAND)
                && SystemBarUtils.getMiuiVersion() == 8
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {

            isMiuiOverlay = true;
            overlayControllerMiui = MiuiOverlayController.getInstance(this);
        } else {
            overlayControllerLegacy = OverlayController.getInstance(this);
        }

        // The detail views of the timing row and the start-time row start hidden, while the
        // end-time row's keeps its inflated visibility.
        View startDetail = timingSwitch.detailView;
        if (startDetail != null) {
            startDetail.setVisibility(View.INVISIBLE);
        }
        View endDetail = startTimeSwitch.detailView;
        if (endDetail != null) {
            endDetail.setVisibility(View.INVISIBLE);
        }
        // Color is stored as 0–255 and shown as 0–100, both rounded, so that a reopened screen stores
        // back what it read. The default 64 shows as 25. The setProgress calls run after the controller is chosen because they fire
        // onProgressChanged, which uses it.
        int colorLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_eye_protection_color", 64);
        colorSeekBar.setProgress(Math.round(colorLevel / 2.55f));
        float brr = PreferenceManager.getDefaultSharedPreferences(this).getFloat("pref_eye_protection_brightness", 0f);
        // The seek bar position is the stored dim amount divided by 0.009 and rounded: 0.45
        // gives 50, and the default 0 gives 0.
        brightnessSeekBar.setProgress(Math.round(brr / 0.009f));
        // The master switch and protectionEnabled take the same stored flag, so they agree before
        // any tap.
        boolean eyeProtection = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_eye_protection", false);
        protectionSwitch.setChecked(eyeProtection);
        this.protectionEnabled = eyeProtection;
        // Only checked states and time labels are set here; the stored start and end strings are
        // shown exactly as stored.
        boolean isAutoTiming = d.isProtectionTimingEnabled(this);
        timingSwitch.setChecked(isAutoTiming);
        String startTime = d.getProtectionStartTime(this);
        startTimeSwitch.valueText.setText(startTime);
        String endTime = d.getProtectionEndTime(this);
        endTimeSwitch.valueText.setText(endTime);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.eye_protection_title));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            // Looks up the platform "up" view id by name; a result of 0 means no such id, and the
            // icon change is skipped.
            int id5 = Resources.getSystem().getIdentifier("up", "id", "android");
            if (id5 > 0) {
                // Any failure in this block, such as a null view or one that is not an ImageView,
                // is swallowed so onCreate carries on.
                try {
                    ImageView imageView = (ImageView) getWindow().findViewById(id5);
                    imageView.setImageResource(R.drawable.ic_eye_protection_up);
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    boolean android7Plus = SystemBarUtils.isAndroid7Plus;
                    // Pads 17dp on the left and right, converted to pixels for this display and
                    // rounded.
                    imageView.setPadding(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0f, displayMetrics)), 0, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0f, getResources().getDisplayMetrics())), 0);
                } catch (Exception e) {
                }
            }
        }
        ActionBar actionBar2 = getActionBar();
        if (actionBar2 != null) {
            Window window = getWindow();
            int color = ContextCompat.getColor(this, R.color.eye_protection_bar);
            actionBar2.getHeight();
            boolean android7Plus = SystemBarUtils.isAndroid7Plus;
            // Window.setStatusBarColor does not exist below API 21, so NoSuchMethodError is caught
            // along with other exceptions and older platforms just skip the coloring.
            try {
                // Drop translucent system bars and draw their backgrounds in the given color.
                window.clearFlags(201326592);
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(color);
                window.setNavigationBarColor(color);
            } catch (Exception | NoSuchMethodError e) {
            }
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == colorSeekBar) {
            // Progress becomes a 0–255 level and then goes back to a percent for the color: 50
            // gives 128 (rounded), and 128/2.55 gives 50.
            int level = Math.round(((float) progress / 100.0f) * 255.0f);
            // The level is saved on every progress step, not only when a drag ends, because the
            // tracking callbacks below do nothing.
            PrefsHelper.getInstance(this).putInt(level, PrefsHelper.getPrefsName(this), "pref_eye_protection_color");
            if (isMiuiOverlay) {
                MiuiOverlayController controller = overlayControllerMiui;
                // When MiuiOverlayController has no overlay view yet, createViews and attach run
                // first so setBackgroundColor has a view to act on.
                if (!(controller.overlayView != null)) {
                    controller.createViews();
                    controller.attach();
                }
                // The color goes in as a truncated percent: progress 25 gives level 64, and
                // (int)(64 / 2.55) gives 25.
                controller.overlayView.setBackgroundColor(MiuiOverlayController.colorForLevel((int) (level / 2.55)));
            } else {
                OverlayController controller2 = overlayControllerLegacy;
                // The legacy controller rebuilds its views if any of view, window manager or
                // params is missing; only createViews is called on this path.
                if (!(controller2.overlayView != null && controller2.windowManager != null && controller2.layoutParams != null)) {
                    controller2.createViews();
                }
                controller2.overlayView.setBackgroundColor(OverlayController.colorForLevel((int) (level / 2.55)));
            }
        } else if (seekBar == brightnessSeekBar) {
            // Progress maps linearly to the dim amount: 0 gives 0, 10 gives about 0.09 and 100
            // about 0.9.
            float brightness = ((float) progress) * 0.009f;
            PrefsHelper.getInstance(this).putFloat(PrefsHelper.getPrefsName(this), "pref_eye_protection_brightness", brightness);
            if (isMiuiOverlay) {
                MiuiOverlayController controller4 = overlayControllerMiui;
                // The dim amount is written into the controller's params even without an attached
                // view; updateViewLayout runs only for an attached view because WindowManager
                // throws for a view it does not hold.
                WindowManager.LayoutParams params = controller4.layoutParams;
                if ((params != null)) {
                    params.dimAmount = brightness;
                    if (controller4.overlayView != null && controller4.attached) {
                        controller4.windowManager.updateViewLayout(controller4.overlayView, params);
                    }
                }
            } else {
                // Same update for the legacy controller; while its params are still null only the
                // stored preference changes.
                OverlayController controller3 = overlayControllerLegacy;
                WindowManager.LayoutParams params2 = controller3.layoutParams;
                if ((params2 != null)) {
                    params2.dimAmount = brightness;
                    if (controller3.overlayView != null && controller3.attached) {
                        controller3.windowManager.updateViewLayout(controller3.overlayView, params2);
                    }
                }
            }
        }
    }

    /**
     * Nothing to do at touch start or end, since onProgressChanged already saves and applies each
     * step.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen, and the event still goes on to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            EyeProtectionActivity.super.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The one-element array is a mutable flag handed to both the button listener and the dismiss
     * listener, so both see the same value; a local boolean could not be changed from inside them.
     */
    public final void showPermissionPromptWithCallback() {
        final boolean[] dismissed = {false};
        new MaterialAlertDialogBuilder(this, R.style.Theme_EyeProtection_Dialog)
                .setTitle(R.string.eye_permission_title)
                .setMessage(R.string.eye_miui_permission_message)
                .setPositiveButton(R.string.eye_permission_go, new MultiActionClickListener(3, this, dismissed))
                .setOnDismissListener(new DismissListener(this, dismissed)).show();
    }

    /**
     * Nothing is reloaded here; the views keep what onCreate loaded.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }
}
