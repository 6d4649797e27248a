/*
 * Builds a settings row from an inflated layout holding a title, an on/off image or an icon area,
 * a value label and a detail view, styled by two XML attributes. A tap, when a listener is set and
 * the row is enabled, flips the checked state and runs the action for the row's viewId against the
 * EyeProtectionActivity that owns it. Those actions turn protection or timing on and off or open
 * start and end time pickers, checking overlay permission first and reverting the switch when it
 * is missing. They read and write the activity's public fields and stored preferences directly.
 */
package com.welrovan.sidebar.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.d;
import com.welrovan.sidebar.EyeProtectionActivity;
import com.welrovan.sidebar.R;

import prefs.PrefsHelper;

import java.util.Calendar;

import listeners.EndTimeListener;
import listeners.StartTimeListener;

import app.system2.SystemBarUtils;

import overlay.SwitchActionListener;

import app.flags.DeviceFlags;

public class SwitchView extends FrameLayout implements View.OnClickListener {
    public final RelativeLayout iconContainer;
    public final View detailView;
    public final TextView valueText;
    public final ImageView toggleImage;
    public final TextView titleView;
    /**
     * Flipped by each accepted tap and set by setChecked; the activity reads it to learn the new
     * state.
     */
    public boolean checked = false;
    /**
     * The gate onClick checks, set by setActive; onClick does not consult View.isEnabled.
     */
    public boolean enabled = true;
    /**
     * Taps do nothing until this is set, and it must be an EyeProtectionActivity because onClick
     * casts it to that class.
     */
    public SwitchActionListener listener;
    /**
     * Layout id of this row, which onClick uses to pick the action.
     */
    public int viewId;
    /**
     * When true the icon area shows and the toggle image stays hidden and is not redrawn on tap.
     */
    public boolean iconStyle = false;
    public String title;

    public SwitchView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SwitchView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // getIndex returns positions in switchViewAttrs, so 0 is the icon-style flag and 1 the
        // title; attributes missing from the XML are not listed and leave the field defaults.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.switchViewAttrs);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i2 = 0; i2 < indexCount; i2++) {
            int index = obtainStyledAttributes.getIndex(i2);
            if (index == 0) {
                this.iconStyle = obtainStyledAttributes.getBoolean(index, false);
            } else if (index == 1) {
                this.title = obtainStyledAttributes.getString(index);
            }
        }
        // The TypedArray goes back to the pool once both values are copied out.
        obtainStyledAttributes.recycle();
        // With attachToRoot false the call returns the row itself, which addView adds at the end;
        // the click listener goes on the inner TimingSwitch layout, not on this frame.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.sidebar_switch_view, this, false);
        ((RelativeLayout) inflate.findViewById(R.id.TimingSwitch)).setOnClickListener(this);
        // A missing title attribute leaves title null, which TextView shows as empty text.
        this.detailView = inflate.findViewById(R.id.detail);
        this.titleView = (TextView) inflate.findViewById(R.id.titleText);
        this.titleView.setText(this.title);
        this.toggleImage = (ImageView) inflate.findViewById(R.id.status_change_img);
        this.iconContainer = (RelativeLayout) inflate.findViewById(R.id.switch_toggle);
        this.valueText = (TextView) inflate.findViewById(R.id.timelabel);
        // Only one of the toggle image and the icon area stays visible, decided once here.
        if (this.iconStyle) {
            this.toggleImage.setVisibility(View.GONE);
        } else {
            this.iconContainer.setVisibility(View.GONE);
        }
        addView(inflate);
    }

    /**
     * Changes only the field and the toggle drawable and calls no listener, so code can set a
     * state without starting the tap actions; the drawable is set even in icon style, where the
     * image is hidden.
     */
    public final void setChecked(boolean z) {
        Drawable drawable;
        this.checked = z;
        if (this.checked) {
            drawable = getResources().getDrawable(R.drawable.switch_eye_on);
        } else {
            drawable = getResources().getDrawable(R.drawable.switch_eye_off);
        }
        this.toggleImage.setBackgroundDrawable(drawable);
    }

    /**
     * Sets the title color, the View enabled state and the enabled field together; onClick looks
     * only at the field.
     */
    public final void setActive(boolean z) {
        int i;
        if (z) {
            i = getResources().getColor(R.color.eye_switch_title_active);
        } else {
            i = getResources().getColor(R.color.eye_switch_title_inactive);
        }
        this.titleView.setTextColor(i);
        setEnabled(z);
        this.enabled = z;
    }

    @Override
    public final void onClick(View view) {
        Drawable drawable;
        // Taps are dropped while no listener is set or the row is inactive, and the state is not
        // flipped then.
        if (this.listener != null && this.enabled) {
            // XOR with true flips the flag.
            this.checked ^= true;
            if (!this.iconStyle) {
                if (this.checked) {
                    drawable = getResources().getDrawable(R.drawable.switch_eye_on);
                } else {
                    drawable = getResources().getDrawable(R.drawable.switch_eye_off);
                }
                this.toggleImage.setBackgroundDrawable(drawable);
            }
            SwitchActionListener listener = this.listener;
            int i2 = this.viewId;
            // The listener is cast straight to EyeProtectionActivity; any other
            // SwitchActionListener makes this throw ClassCastException.
            EyeProtectionActivity preference = ((EyeProtectionActivity) listener);
            if (i2 == R.id.switchview_eye_protection_switch) {
                // The new state reaches the activity before the permission checks run.
                preference.protectionEnabled = preference.protectionSwitch.checked;
                // Turning on when the brand string matches, the version is above 8 or
                // isAndroid7Plus is set, and hasOverlayPermission is false shows the prompt, draws
                // the switch off and returns before anything is stored.
                if (preference.protectionEnabled && TextUtils.equals("Xiaomi", Build.BRAND) && (SystemBarUtils.getMiuiVersion() > 8 || SystemBarUtils.isAndroid7Plus) && !SystemBarUtils.hasOverlayPermission(preference)) {
                    preference.showPermissionPromptWithCallback();
                    preference.protectionSwitch.setChecked(false);
                    return;
                }
                // A second gate uses the platform Settings.canDrawOverlays when isAndroid7Plus is
                // set; failing it also shows a dialog, reverts the switch and returns.
                if (preference.protectionEnabled && SystemBarUtils.isAndroid7Plus) {
                    boolean deviceFlag = DeviceFlags.enabled;
                    if (!Settings.canDrawOverlays(preference)) {
                        preference.showOverlayPermissionDialog();
                        preference.protectionSwitch.setChecked(false);
                        return;
                    }
                }
                // Each accepted toggle, on or off, also resets pref_desktop_color_layer to 0.
                d.setEyeProtectionEnabled(preference, preference.protectionEnabled);
                int i3 = 0;
                PrefsHelper.getInstance(preference).putInt(i3, PrefsHelper.getPrefsName(preference), "pref_desktop_color_layer");
                if (preference.protectionEnabled) {
                    if (preference.isMiuiOverlay) {
                        preference.overlayControllerMiui.show();
                    } else {
                        preference.overlayControllerLegacy.show();
                    }
                } else {
                    if (preference.isMiuiOverlay) {
                        preference.overlayControllerMiui.hide();
                    } else {
                        preference.overlayControllerLegacy.hide();
                    }
                    // Turning off inside an active timed window records Calendar field 5
                    // (DAY_OF_MONTH) under the regular-tag key and shows a toast: with a
                    // 22:00–07:00 window, switching off at 23:30 takes this path and at 12:00 it
                    // does not.
                    if (d.isProtectionTimingEnabled(preference) && preference.isOutsideProtectionSchedule()) {
                        PrefsHelper.getInstance(preference).putInt(Calendar.getInstance().get(5), PrefsHelper.getPrefsName(preference), "pref_eye_protection_mode_regular_tag");
                        Toast.makeText(preference, "Eye protection mode will turn on at the next available time.", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (i2 == R.id.switchview_eye_protection_timing) {
                // Timing uses the same two permission gates as the master switch, reverting only
                // the timing row.
                boolean isChecked = preference.timingSwitch.checked;
                if (isChecked && TextUtils.equals("Xiaomi", Build.BRAND) && (SystemBarUtils.getMiuiVersion() > 8 || SystemBarUtils.isAndroid7Plus) && !SystemBarUtils.hasOverlayPermission(preference)) {
                    preference.showPermissionPromptWithCallback();
                    preference.timingSwitch.setChecked(false);
                    return;
                }
                if (isChecked && SystemBarUtils.isAndroid7Plus) {
                    boolean deviceFlag = DeviceFlags.enabled;
                    if (!Settings.canDrawOverlays(preference)) {
                        preference.showOverlayPermissionDialog();
                        preference.timingSwitch.setChecked(false);
                        return;
                    }
                }
                // commit writes synchronously, so the flag is stored before updateOverlayState
                // runs.
                PreferenceManager.getDefaultSharedPreferences(preference).edit().putBoolean("pref_protection_timing", isChecked).commit();
                if (isChecked) {
                    preference.updateOverlayState();
                }
                // If now lies inside the stored window the master switch is drawn on; setChecked
                // changes only its drawable and checked field, not protectionEnabled or the stored
                // protection flag.
                if (isChecked && preference.isOutsideProtectionSchedule()) {
                    preference.protectionSwitch.setChecked(true);
                }
            } else if (i2 == R.id.switchview_eye_protection_start) {
                // Goes on unless the brand string matches, the version is above 8 or
                // isAndroid7Plus is set, and hasOverlayPermission is false, which is the gate
                // above in inverted form.
                if (!TextUtils.equals("Xiaomi", Build.BRAND) || (SystemBarUtils.getMiuiVersion() <= 8 && !SystemBarUtils.isAndroid7Plus) || SystemBarUtils.hasOverlayPermission(preference)) {
                    if (SystemBarUtils.isAndroid7Plus) {
                        boolean deviceFlag = DeviceFlags.enabled;
                        if (!Settings.canDrawOverlays(preference)) {
                            preference.showOverlayPermissionDialog();
                            return;
                        }
                    }
                    // The picker opens at the stored start time in 24-hour mode, so the stored
                    // string must be H:M with integer parts; StartTimeListener receives the chosen
                    // time.
                    String[] split = d.getProtectionStartTime(preference).split(":");
                    int parseInt = Integer.valueOf(split[0]).intValue();
                    int intValue = Integer.valueOf(split[1]).intValue();
                    new TimePickerDialog(preference, new StartTimeListener(preference), parseInt, intValue, true).show();
                } else {
                    preference.showPermissionPromptWithCallback();
                }
            } else if (i2 != R.id.switchview_eye_protection_end) {
            } else {
                // Same gates and picker as the start row, using the stored end time and
                // EndTimeListener.
                if (!TextUtils.equals("Xiaomi", Build.BRAND) || (SystemBarUtils.getMiuiVersion() <= 8 && !SystemBarUtils.isAndroid7Plus) || SystemBarUtils.hasOverlayPermission(preference)) {
                    if (SystemBarUtils.isAndroid7Plus) {
                        boolean deviceFlag = DeviceFlags.enabled;
                        if (!Settings.canDrawOverlays(preference)) {
                            preference.showOverlayPermissionDialog();
                            return;
                        }
                    }
                    String[] split2 = d.getProtectionEndTime(preference).split(":");
                    int intValue2 = Integer.valueOf(split2[0]).intValue();
                    int intValue3 = Integer.valueOf(split2[1]).intValue();
                    new TimePickerDialog(preference, new EndTimeListener(preference), intValue2, intValue3, true).show();
                } else {
                    preference.showPermissionPromptWithCallback();
                }
            }
        }
    }
}
