/*
 * Bundles many unrelated deferred actions into one Runnable. A caller pairs a target object with
 * an integer kind, and run() casts the target to the type that kind expects and acts on it, so a
 * kind paired with a target of the wrong type fails with a ClassCastException. Most kinds do one
 * short UI step, such as ending an animation, toggling visibility, collapsing a list or dismissing
 * a dialog, and several kinds do nothing. Kind 0 keeps itself alive by reposting to its clock
 * every second. Kinds 1, 17 and 18 copy a stored setting into a preview entry through a content
 * resolver, and kind 12 restyles an analog clock from built-in or externally packaged themes and
 * then tints it.
 */
package app.dispatch;

import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.colors.ColorScheme;
import app.dialog.DialogOwner;
import app.feedback.ServiceWorker;
import app.iconback.IconBackRepository;
import app.iconrender.NameProvider;
import app.iconshape.IconShapeStore;
import app.notifications.ui.DimViewHolder;
import app.notifications.ui.GroupAdapter;
import app.notifications.ui.NoOpRunnable;
import app.task.callbacks.DispatchingCallback;
import app.teaching.guide.TeachingViewTask;
import app.widget.clock.MaterialClockWidget;

import ads.AdEventType;
import ads.TaskHost;

import com.android.customization.model.color.ColorCustomizationModel;
import com.da.config.AdMobBean;
import com.example.search.SearchActivity;
import com.facebook.ads.f;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.theme.store.RippleView;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.veldedor.blurfilter.TeachingView;
import com.veldedor.launcher.IconCache;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.Workspace;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.notificationtoolbar.NotificationCenterView;
import com.veldedor.widget.SamsungWeatherClockView;
import com.veldedor.widget.clock.ClockSettingActivity;
import com.veldedor.widget.clock.ClockView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.logging.Logger;
import com.veldedor.launcher.R;

/**
 * Runnable that performs one of several deferred tasks on its target, selected by kind.
 */
public final class DelayedTask implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 23 have their own cases and any other value
     * dismisses a dialog, so the value must match the runtime type of target.
     */
    public final int    kind;
    /**
     * Object the chosen branch casts and works on. It is held strongly for as long as this
     * runnable is referenced.
     */
    public final Object target;

    /**
     * Arguments arrive target first and kind second, the reverse of the field order. Nothing is
     * checked here, so a wrong pairing only surfaces when run() casts.
     */
    public DelayedTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Dispatches on kind, and every branch returns on its own. Exceptions are swallowed only where
     * a branch catches them: kind 0, the package lookup of kind 12, and its tinting block.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                IosClockWidget iosClockWidget = (IosClockWidget) target;
                // Pushes one tick of the time updater onto the widget's handler, but only when
                // both exist and the clock is marked running.
                if (iosClockWidget.timeUpdater != null && iosClockWidget.handler != null && iosClockWidget.clockRunning) {
                    iosClockWidget.handler.post(iosClockWidget.timeUpdater);
                }
                // Reschedules this same runnable one second later while the clock runs, forming a
                // 1000 ms loop. Once clockRunning turns false the chain stops at its next tick,
                // and any exception from posting also ends the loop without a trace.
                try {
                    if (iosClockWidget.clockRunning) {
                        iosClockWidget.postDelayed(this, 1000L);
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 1:
                ColorCustomizationModel colorCustomizationModel = (ColorCustomizationModel) target;
                // Proceeds only when the feature flags expose a provider helper; without one this
                // kind does nothing.
                com.android.billingclient.api.ProviderHelper colorProvider = flags.FeatureFlags.getInstance(colorCustomizationModel.context).providerHelper;
                if (colorProvider != null) {
                    // Reads the saved colour configuration and uses only the first column of the
                    // first row. A null cursor skips the step.
                    Cursor cursor = colorCustomizationModel.contentResolver.query(colorProvider.buildUri("color_cfg"), null, null, null, null);
                    if (cursor != null) {
                        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                            String value = cursor.getString(0);
                            // A null or empty value is not copied, so the preview entry keeps its
                            // earlier value.
                            if (!TextUtils.isEmpty(value)) {
                                ContentValues values = new ContentValues();
                                values.put("string_value", value);
                                // Writes the saved value into the preview entry under the
                                // string_value column, so the preview mirrors the saved colour.
                                colorCustomizationModel.contentResolver.update(colorProvider.buildUri("color_cfg_preview"), values, null, null);
                            }
                        }
                        // The cursor is closed whether or not a row was copied.
                        cursor.close();
                    }
                    return;
                }
                return;
            // Kinds 2 and 3 are accepted but have no effect.
            case 2:
                return;
            case 3:
                return;
            case 4:
                ((ControlCenterPanel) target).musicControl.iconView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                return;
            case 5:
                TeachingView teachingView = ((TeachingViewTask) target).view;
                Launcher launcher = teachingView.launcher;
                // Acts only while the launcher-wide static flag says the teaching view is showing.
                // Otherwise nothing changes, including pending.
                if (Launcher.isShowTeachingView) {
                    View guideView = teachingView.guideView;
                    // Each view is null-checked separately, so the views that exist are still
                    // updated when others are missing.
                    if (guideView != null) {
                        guideView.setVisibility(View.VISIBLE);
                    }
                    View arrowView = teachingView.arrowView;
                    if (arrowView != null) {
                        arrowView.setVisibility(View.VISIBLE);
                    }
                    View finishView = teachingView.finishView;
                    if (finishView != null) {
                        finishView.setVisibility(View.GONE);
                    }
                    TextView titleView = teachingView.titleView;
                    if (titleView != null) {
                        titleView.setText(R.string.teaching_guide_title);
                    }
                    // Cleared only in the showing branch, so a teaching view that is not showing
                    // keeps its pending state.
                    teachingView.pending = false;
                    return;
                }
                return;
            case 6:
                ((Workspace) target).exitOverviewMode(-1, true);
                return;
            // Kinds 7 and 8 do nothing.
            case 7:
                return;
            case 8:
                return;
            // Kinds 9 and 10 hand off to the ad layer: kind 9 reports a DELAYED event to the host
            // and kind 10 starts loading an ad.
            case 9:
                ((TaskHost) target).notifyEvent(AdEventType.DELAYED);
                return;
            case 10:
                ((AdMobBean) target).loadAd();
                return;
            case 11:
                ((SamsungWeatherClockView) target).spinAnimator.end();
                return;
            case 12:
                ImageView handView;
                ClockView clockView = (ClockView) target;
                // The theme key comes from the saved widget setting unless the view carries its
                // own non-empty themeKey, which takes priority.
                String widgetClockThemeKey = SettingData.getWidgetClockThemeKey(clockView.getContext());
                if (!TextUtils.isEmpty(clockView.themeKey)) {
                    widgetClockThemeKey = clockView.themeKey;
                }
                // Resets to a common baseline before any theme applies. The centre is hidden, the
                // hands are raised hour, then minute, then second so the second hand ends topmost,
                // and the face margins and scale are zeroed or set to 1. This keeps offsets set by
                // an earlier run of theme 13 or 16 from carrying over.
                clockView.centerView.setVisibility(View.GONE);
                clockView.hourHand.bringToFront();
                clockView.minuteHand.bringToFront();
                clockView.secondHand.bringToFront();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) clockView.clockFace.getLayoutParams();
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.topMargin = 0;
                clockView.clockFace.setScaleX(1.0f);
                clockView.clockFace.setScaleY(1.0f);
                // The first and second built-in themes have no centre cap, so the centre image is
                // cleared and stays hidden from the reset. Both show the second hand.
                if (TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_first")) {
                    clockView.dialView.setImageResource(R.drawable.clock_theme_first_dial);
                    clockView.centerView.setImageDrawable(null);
                    clockView.hourHand.setImageResource(R.drawable.clock_theme_first_hour);
                    clockView.minuteHand.setImageResource(R.drawable.clock_theme_first_minute);
                    clockView.secondHand.setImageResource(R.drawable.clock_theme_first_second);
                    clockView.setSecondHandHidden(false);
                } else if (TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_second")) {
                    clockView.dialView.setImageResource(R.drawable.clock_theme_second_dial);
                    clockView.centerView.setImageDrawable(null);
                    clockView.hourHand.setImageResource(R.drawable.clock_theme_second_hour);
                    clockView.minuteHand.setImageResource(R.drawable.clock_theme_second_minute);
                    clockView.secondHand.setImageResource(R.drawable.clock_theme_second_second);
                    clockView.setSecondHandHidden(false);
                } else if (TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_third") || TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_fourth") || TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_fifth") || TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_6") || TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_7") || TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_8") || TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_9") || TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_10") || TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_11") || TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_12") || TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_13") || TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_14") || TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_15") || TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_16")) {
                    clockView.centerView.setVisibility(View.VISIBLE);
                    clockView.centerView.setImageResource(R.drawable.clock_theme_third_center);
                    clockView.setSecondHandHidden(false);
                    // A switch on a String compares with equals, so it matches the same keys as
                    // the TextUtils.equals chain above. A key added to that chain but not here
                    // would get only the shared defaults.
                    switch (widgetClockThemeKey) {
                        case "kk_clock_theme_key_default_third":
                            clockView.dialView.setImageResource(R.drawable.clock_theme_third_dial);
                            clockView.centerView.setImageResource(R.drawable.clock_theme_third_center);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_third_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_third_minute);
                            // Theme third has no second hand: its image is cleared and the hand
                            // hidden, overriding the shared default.
                            clockView.secondHand.setImageDrawable(null);
                            clockView.setSecondHandHidden(true);
                            break;
                        case "kk_clock_theme_key_default_fourth":
                            clockView.dialView.setImageResource(R.drawable.clock_theme_fourth_dial);
                            clockView.centerView.setImageResource(R.drawable.clock_theme_fourth_center);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_fourth_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_fourth_minute);
                            handView = clockView.secondHand;
                            handView.setImageResource(R.drawable.clock_theme_fourth_second);
                            break;
                        case "kk_clock_theme_key_default_fifth":
                            clockView.dialView.setImageResource(R.drawable.clock_theme_fifth_dial);
                            clockView.centerView.setImageResource(R.drawable.clock_theme_fifth_center);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_fifth_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_fifth_minute);
                            clockView.secondHand.setImageResource(R.drawable.clock_theme_fifth_second);
                            // Raising minute and then hour after the reset puts the hour hand
                            // above the second hand for this theme.
                            clockView.minuteHand.bringToFront();
                            clockView.hourHand.bringToFront();
                            break;
                        case "kk_clock_theme_key_default_16":
                            // Theme 16 shifts and shrinks the face. For a dial measured 400 px
                            // tall the top margin is (int)(400 × 0.13) = 52 px, and the face is
                            // drawn at 85 % scale. Before the dial is measured its height is 0,
                            // and so is the margin.
                            marginLayoutParams.topMargin = (int) (((float) clockView.dialView.getMeasuredHeight()) * 0.13f);
                            clockView.clockFace.setScaleX(0.85f);
                            clockView.clockFace.setScaleY(0.85f);
                            clockView.dialView.setImageResource(R.drawable.clock_theme_16_dial);
                            clockView.centerView.setImageResource(R.drawable.clock_theme_16_center);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_16_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_16_minute);
                            handView = clockView.secondHand;
                            handView.setImageResource(R.drawable.clock_theme_16_second);
                            break;
                        case "kk_clock_theme_key_default_6":
                            clockView.dialView.setImageResource(R.drawable.clock_theme_6_dial);
                            clockView.centerView.setImageResource(R.drawable.clock_theme_6_center);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_6_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_6_minute);
                            clockView.secondHand.setImageResource(R.drawable.clock_theme_6_second);
                            // Raising hour and then second leaves the second hand topmost and the
                            // hour hand above the minute hand.
                            clockView.hourHand.bringToFront();
                            clockView.secondHand.bringToFront();
                            break;
                        case "kk_clock_theme_key_default_7":
                            clockView.dialView.setImageResource(R.drawable.clock_theme_7_dial);
                            clockView.centerView.setImageResource(R.drawable.clock_theme_7_center);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_7_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_7_minute);
                            // Theme 7 clears the second hand's image without hiding it, so nothing
                            // is drawn there.
                            clockView.secondHand.setImageDrawable(null);
                            break;
                        case "kk_clock_theme_key_default_8":
                            clockView.dialView.setImageResource(R.drawable.clock_theme_8_dial);
                            clockView.centerView.setImageResource(R.drawable.clock_theme_8_center);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_8_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_8_minute);
                            handView = clockView.secondHand;
                            handView.setImageResource(R.drawable.clock_theme_8_second);
                            break;
                        case "kk_clock_theme_key_default_9":
                            clockView.dialView.setImageResource(R.drawable.clock_theme_9_dial);
                            clockView.centerView.setImageResource(R.drawable.clock_theme_9_center);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_9_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_9_minute);
                            clockView.secondHand.setImageResource(R.drawable.clock_theme_9_second);
                            clockView.hourHand.bringToFront();
                            clockView.secondHand.bringToFront();
                            break;
                        case "kk_clock_theme_key_default_10":
                            clockView.dialView.setImageResource(R.drawable.clock_theme_10_dial);
                            clockView.centerView.setImageDrawable(null);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_10_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_10_minute);
                            handView = clockView.secondHand;
                            handView.setImageResource(R.drawable.clock_theme_10_second);
                            break;
                        case "kk_clock_theme_key_default_11":
                            clockView.dialView.setImageResource(R.drawable.clock_theme_11_dial);
                            clockView.centerView.setImageDrawable(null);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_11_hour);
                            // Theme 11 sets no second-hand image, so that hand keeps the drawable
                            // it already had.
                            handView = clockView.minuteHand;
                            handView.setImageResource(R.drawable.clock_theme_11_minute);
                            break;
                        case "kk_clock_theme_key_default_12":
                            clockView.dialView.setImageResource(R.drawable.clock_theme_12_dial);
                            clockView.centerView.setImageDrawable(null);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_12_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_12_minute);
                            handView = clockView.secondHand;
                            handView.setImageResource(R.drawable.clock_theme_12_second);
                            break;
                        case "kk_clock_theme_key_default_13":
                            // Theme 13 offsets the face without scaling it. A 400 × 400 dial gives
                            // a top margin of 32 px and a left margin of 40 px, and the scale
                            // stays at the reset value of 1.
                            marginLayoutParams.topMargin = (int) (((float) clockView.dialView.getMeasuredHeight()) * 0.08f);
                            marginLayoutParams.leftMargin = (int) (((float) clockView.dialView.getMeasuredWidth()) * 0.1f);
                            clockView.dialView.setImageResource(R.drawable.clock_theme_13_dial);
                            clockView.centerView.setImageResource(R.drawable.clock_theme_13_center);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_13_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_13_minute);
                            handView = clockView.secondHand;
                            handView.setImageResource(R.drawable.clock_theme_13_second);
                            break;
                        case "kk_clock_theme_key_default_14":
                            clockView.dialView.setImageResource(R.drawable.clock_theme_14_dial);
                            clockView.centerView.setImageResource(R.drawable.clock_theme_14_center);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_14_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_14_minute);
                            handView = clockView.secondHand;
                            handView.setImageResource(R.drawable.clock_theme_14_second);
                            break;
                        case "kk_clock_theme_key_default_15":
                            clockView.dialView.setImageResource(R.drawable.clock_theme_15_dial);
                            clockView.centerView.setImageDrawable(null);
                            clockView.hourHand.setImageResource(R.drawable.clock_theme_15_hour);
                            clockView.minuteHand.setImageResource(R.drawable.clock_theme_15_minute);
                            // As with theme 7, the second hand is emptied rather than hidden.
                            clockView.secondHand.setImageDrawable(null);
                            break;
                    }
                } else {
                    // Any other key names a style from the external clock theme package.
                    try {
                        // Opens the external theme package by name with flag 2
                        // (Context.CONTEXT_IGNORE_SECURITY). If the package is not installed this
                        // throws, and the catch below restores the first built-in theme.
                        Context themeContext = clockView.getContext().createPackageContext("com.kk.kkwidget.kkclockwidgettheme", 2);
                        if (themeContext != null) {
                            Resources resources = themeContext.getResources();
                            // Looks up five parallel arrays by name. getIdentifier returns 0 for
                            // any that does not exist.
                            int keyListId = resources.getIdentifier("widget_clock_style_list_key", "array", "com.kk.kkwidget.kkclockwidgettheme");
                            int dialListId = resources.getIdentifier("widget_clock_style_list_dial", "array", "com.kk.kkwidget.kkclockwidgettheme");
                            int hourListId = resources.getIdentifier("widget_clock_style_list_hour", "array", "com.kk.kkwidget.kkclockwidgettheme");
                            int minuteListId = resources.getIdentifier("widget_clock_style_list_minute", "array", "com.kk.kkwidget.kkclockwidgettheme");
                            int secondListId = resources.getIdentifier("widget_clock_style_list_second", "array", "com.kk.kkwidget.kkclockwidgettheme");
                            // The key, dial, hour and minute arrays are required. The second-hand
                            // array is optional, and its absence hides the second hand.
                            if (dialListId != 0 && keyListId != 0 && hourListId != 0 && minuteListId != 0) {
                                String[] themeKeys = resources.getStringArray(keyListId);
                                TypedArray dialArray = resources.obtainTypedArray(dialListId);
                                TypedArray hourArray = resources.obtainTypedArray(hourListId);
                                TypedArray minuteArray = resources.obtainTypedArray(minuteListId);
                                clockView.setSecondHandHidden(secondListId == 0);
                                // The second-hand array is obtained only when the static hidden
                                // flag, read back after the setter, is false.
                                TypedArray secondArray = !ClockView.secondHandHidden ? resources.obtainTypedArray(secondListId) : null;
                                // The arrays are parallel, so entry i of each list belongs to key
                                // i. A length mismatch among the required arrays skips styling and
                                // leaves the current images in place.
                                if (themeKeys.length == dialArray.length() && themeKeys.length == hourArray.length() && themeKeys.length == minuteArray.length()) {
                                    int index = 0;
                                    // Linear search for the theme key. The first match is applied
                                    // and ends the loop; no match leaves the images unchanged.
                                    while (true) {
                                        if (index >= themeKeys.length) {
                                            break;
                                        } else if (TextUtils.equals(widgetClockThemeKey, themeKeys[index])) {
                                            clockView.dialView.setImageDrawable(resources.getDrawable(dialArray.getResourceId(index, 0)));
                                            clockView.hourHand.setImageDrawable(resources.getDrawable(hourArray.getResourceId(index, 0)));
                                            clockView.minuteHand.setImageDrawable(resources.getDrawable(minuteArray.getResourceId(index, 0)));
                                            // Visibility 4 is INVISIBLE and 0 is VISIBLE, so a
                                            // hidden second hand keeps its layout space.
                                            clockView.secondHand.setVisibility(ClockView.secondHandHidden ? 4 : 0);
                                            if (!(ClockView.secondHandHidden || secondArray == null)) {
                                                clockView.secondHand.setImageDrawable(resources.getDrawable(secondArray.getResourceId(index, 0)));
                                            }
                                            break;
                                        } else {
                                            index++;
                                        }
                                    }
                                    // The TypedArrays are recycled once the search ends, whether
                                    // or not a key matched.
                                    dialArray.recycle();
                                    hourArray.recycle();
                                    minuteArray.recycle();
                                    if (secondArray != null) {
                                        secondArray.recycle();
                                    }
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // Falls back to the first built-in theme's images and saves its key, so
                        // later runs that read the saved setting take the built-in path instead of
                        // retrying the package.
                        e.printStackTrace();
                        clockView.dialView.setImageResource(R.drawable.clock_theme_first_dial);
                        clockView.hourHand.setImageResource(R.drawable.clock_theme_first_hour);
                        clockView.minuteHand.setImageResource(R.drawable.clock_theme_first_minute);
                        clockView.secondHand.setImageResource(R.drawable.clock_theme_first_second);
                        SettingData.setWidgetClockThemeKey(clockView.getContext(), "kk_clock_theme_key_default_first");
                    }
                }
                // Colour tinting applies only when IS_VELDEDOR_LAUNCHER is set. The centre filter is
                // cleared first in every case.
                if (Utilities.IS_VELDEDOR_LAUNCHER) {
                    clockView.centerView.clearColorFilter();
                    // Tinting needs a non-empty key and the wallpaper-colour preference. If either
                    // is missing, all four filters are cleared below.
                    if (!TextUtils.isEmpty(widgetClockThemeKey)) {
                        WeakReference settingActivityRef = ClockSettingActivity.launcherRef;
                        if (PreferenceManager.getDefaultSharedPreferences(clockView.getContext()).getBoolean("clock_color_adapter_wallpaper", false)) {
                            // Colours come from the icon cache's scheme. With no cache or no
                            // scheme the method returns, and the dial and hand filters are left as
                            // they were.
                            IconCache iconCache = LauncherAppState.INSTANCE.getNoCreate().getIconCache();
                            if (iconCache != null) {
                                try {
                                    if (iconCache.getColorScheme() != null) {
                                        ColorScheme colorScheme = iconCache.getColorScheme();
                                        // The dial takes accent colour 2, the hour hand tone 9 and
                                        // the minute hand tone 7. The centre takes tone 9 for
                                        // themes 6 and 9 and tone 7 for any other key, and the
                                        // second hand is not tinted here.
                                        clockView.dialView.setColorFilter(colorScheme.accentColors.get(2).intValue());
                                        boolean equals = TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_6");
                                        ArrayList toneColors = colorScheme.toneColors;
                                        if (equals || TextUtils.equals(widgetClockThemeKey, "kk_clock_theme_key_default_9")) {
                                            clockView.centerView.setColorFilter(((Integer) toneColors.get(9)).intValue());
                                        } else {
                                            clockView.centerView.setColorFilter(((Integer) toneColors.get(7)).intValue());
                                        }
                                        clockView.hourHand.setColorFilter(((Integer) toneColors.get(9)).intValue());
                                        clockView.minuteHand.setColorFilter(((Integer) toneColors.get(7)).intValue());
                                        return;
                                    }
                                    return;
                                } catch (Exception ignored) {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                    }
                    // Clears tints that an earlier run may have applied, because tinting is off
                    // for this run.
                    clockView.dialView.clearColorFilter();
                    clockView.centerView.clearColorFilter();
                    clockView.hourHand.clearColorFilter();
                    clockView.minuteHand.clearColorFilter();
                    return;
                }
                // With the flag unset, no colour filter is touched.
                return;
            case 13:
                // Calendar fields 10, 12 and 13 are HOUR (0 to 11), MINUTE and SECOND, each read
                // from its own fresh Calendar instance.
                int hour = Calendar.getInstance().get(10);
                int minute = Calendar.getInstance().get(12);
                int second = Calendar.getInstance().get(13);
                MaterialClockWidget materialClockWidget = (MaterialClockWidget) target;
                float seconds = (float) second;
                // The hour hand moves 30° per hour, 0.5° per minute and 1/120° per second, so at
                // 3:30:00 it sits at 90 + 15 + 0 = 105°.
                materialClockWidget.hourView.setRotation((seconds / 120.0f) + ((((float) minute) / 2.0f) + ((float) (hour * 30))));
                // The minute hand moves 6° per minute plus 0.1° per second, so at 3:30:00 it is at
                // 180°. The second hand steps 6° per whole second, so 45 s gives 270°.
                materialClockWidget.minuteView.setRotation(((float) (minute * 6)) + (seconds / 10.0f));
                materialClockWidget.secondView.setRotation(seconds * 6.0f);
                return;
            // Kinds 14 and 15 do nothing.
            case 14:
                return;
            case 15:
                return;
            case 16:
                // The callback's state must be a VideoSelectorActivity, and a null or empty video
                // list ends the step at once.
                DispatchingCallback dispatchingCallback = (DispatchingCallback) target;
                ArrayList videos = ((VideoSelectorActivity) dispatchingCallback.state).videos;
                if (videos != null && !videos.isEmpty()) {
                    VideoSelectorActivity videoSelectorActivity = (VideoSelectorActivity) dispatchingCallback.state;
                    ArrayList currentVideos = videoSelectorActivity.videos;
                    if (currentVideos != null && !currentVideos.isEmpty()) {
                        new LinearLayoutManager(videoSelectorActivity);
                        return;
                    }
                    VideoSelectorActivity videoSelector = (VideoSelectorActivity) dispatchingCallback.state;
                    Image firstVideo = (Image) videoSelector.videos.get(0);
                    return;
                }
                return;
            case 17:
                IconBackRepository iconBackRepository = (IconBackRepository) target;
                // Same copy-to-preview pattern as kind 1, for the icon back name. It is gated on
                // the flags' provider helper, but its URIs come from the settings store's
                // NameProvider.
                com.android.billingclient.api.ProviderHelper iconBackProvider = flags.FeatureFlags.getInstance(iconBackRepository.context).providerHelper;
                if (iconBackProvider != null) {
                    Cursor cursor = iconBackRepository.resolver.query(((NameProvider) iconBackRepository.settingsStore.extra).getUri("icon_back_name"), null, null, null, null);
                    if (cursor != null) {
                        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                            String value = cursor.getString(0);
                            if (!TextUtils.isEmpty(value)) {
                                ContentValues values = new ContentValues();
                                values.put("name", value);
                                // The value goes into the name column of the preview entry. An
                                // empty value or an empty cursor leaves the preview untouched.
                                iconBackRepository.resolver.update(((NameProvider) iconBackRepository.settingsStore.extra).getUri("icon_back_name_preview"), values, null, null);
                            }
                        }
                        cursor.close();
                    }
                    return;
                }
                return;
            case 18:
                IconShapeStore iconShapeStore = (IconShapeStore) target;
                // Same pattern again for the icon shape name, with both URIs built from the
                // store's provider settings.
                com.android.billingclient.api.ProviderHelper iconShapeProvider = flags.FeatureFlags.getInstance(iconShapeStore.context).providerHelper;
                if (iconShapeProvider != null) {
                    Cursor cursor = iconShapeStore.resolver.query(iconShapeStore.provider.settings.getUri("icon_shape_name"), null, null, null, null);
                    if (cursor != null) {
                        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                            String value = cursor.getString(0);
                            if (!TextUtils.isEmpty(value)) {
                                ContentValues values = new ContentValues();
                                values.put("name", value);
                                iconShapeStore.resolver.update(iconShapeStore.provider.settings.getUri("icon_shape_name_preview"), values, null, null);
                            }
                        }
                        cursor.close();
                    }
                    return;
                }
                return;
            case 19:
                // Walks from the service worker's target to the click listener and on to its view
                // holder. Each cast must match, or this kind throws.
                ActionClickListener2 clickListener = (ActionClickListener2) ((ServiceWorker) target).target;
                DimViewHolder dimViewHolder = (DimViewHolder) clickListener.target;
                GroupAdapter groupAdapter = dimViewHolder.adapter;
                // -1 marks no group as expanded, and notifyDataSetChanged rebinds every row so the
                // list redraws with that state.
                groupAdapter.expandedGroup = -1;
                groupAdapter.notifyDataSetChanged();
                return;
            case 20:
                NotificationCenterView notificationCenterView = (NotificationCenterView) target;
                // Moves the panel up by its full height. A height of 0, as before layout, leaves
                // it where it is.
                notificationCenterView.setTranslationY(-notificationCenterView.getHeight());
                // Both runnables go onto the view's message queue and run later, in the order they
                // were posted.
                notificationCenterView.post(new f(notificationCenterView, 12));
                notificationCenterView.post(new NoOpRunnable());
                return;
            case 21:
                SearchActivity searchActivity = (SearchActivity) target;
                // Shows the progress view and hides the results before the show animator starts.
                searchActivity.searchViews.progressView.setVisibility(View.VISIBLE);
                searchActivity.searchViews.resultView.setVisibility(View.GONE);
                searchActivity.showAnimator.start();
                return;
            // Kind 22 asks the ripple view to redraw; kind 23 only raises the activity's
            // layoutReady flag.
            case 22:
                ((RippleView) target).invalidate();
                return;
            case 23:
                ((ThemeApplyActivity) target).layoutReady = true;
                return;
            // Every kind outside 0 to 23, negatives included, lands here and expects a DialogOwner
            // whose dialog it dismisses.
            default:
                ((DialogOwner) target).dialog.dismiss();
                return;
        }
    }
}
