/*
 * Runs one of several deferred UI or housekeeping actions, chosen by an integer type, on a target
 * object whose expected class depends on that type. Each case casts target and then works only on
 * that object, so a type paired with the wrong target throws ClassCastException. Types 0, 2, 3, 8,
 * 11 and 16 do nothing. Type 9 reschedules itself every second on the clock widget. Any type above
 * 16 commits a SharedPreferences.Editor.
 */
package com.ixlevia.widget;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.task.CallbackAdapter;

import app.teaching.guide.TeachingAnimationListener;


import app.util.BitmapLoader;

import app.widget.clock.MaterialClockWidget;

import app.widget2.ShortcutLaunchHolder;
import app.widget2.ShortcutLaunchHolder2;

import com.example.search.SearchActivity;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.theme.store.ThemePreviewActivity;
import com.weather.widget.LongPressChecker;
import com.veldedor.blurfilter.TeachingView;
import com.veldedor.launcher.Launcher;

import controlbar.BrightnessControlView;
import controlbar.ControlBarView;
import controlbar.VolumeControlView;


import app.blur.BlurWallpaperTask;
import blur.WallpaperChangeListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class MultiTaskRunnable implements Runnable {
    /**
     * The object acted on. Its runtime class must match the case chosen by type.
     */
    public final Object target;

    /**
     * Fixed at construction, so each instance always performs the same action.
     */
    public final int type;

    public MultiTaskRunnable(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        // The type selects which deferred action runs on the target.
        switch(this.type) {
            case 0:
                break;
            case 1: {
                LongPressChecker checker = (LongPressChecker)target;
                // The long press fires only if the view is still long-clickable, attached to a
                // parent and in a focused window. Otherwise the run has no effect.
                if (checker.view.isLongClickable()) {
                    if (checker.view.getParent() == null || !checker.view.hasWindowFocus()) {
                        return;
                    }

                    // longPressPerformed keeps a single press from firing more than once. If
                    // performLongClick returns false, the flag stays false, so a later run on the
                    // same checker may try again.
                    if (!checker.longPressPerformed) {
                        if (checker.view.performLongClick()) {
                            // The pressed state is cleared once the long click is handled.
                            checker.view.setPressed(false);
                            checker.longPressPerformed = true;
                        }
                    }
                }

            }
            break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                ControlCenterPanel ccPanel = (ControlCenterPanel)target;

                // Both measure specs of 0 are UNSPECIFIED with size 0, so the text measures at its
                // natural width, with no parent limit.
                ccPanel.bottomHintText.measure(0, 0);
                int width = ccPanel.bottomHintText.getMeasuredWidth();

                ViewGroup.LayoutParams layoutParams = ccPanel.bottomHintView.getLayoutParams();
                layoutParams.width = width;

                // Setting the params again is what makes the hint view lay out at the new width.
                // Changing the width field alone does not trigger a relayout.
                ccPanel.bottomHintView.setLayoutParams(layoutParams);

                break;
            case 5: {
                TeachingView teachingView = (TeachingView) target;

                // Runs only while the static Launcher.isShowTeachingView flag is set. Otherwise
                // the teaching view is left as it is.
                if (Launcher.isShowTeachingView) {
                    // Switches the teaching view to its tips step: the intro views are hidden, the
                    // gesture, tips and skip views are shown, and the gesture hint is hidden.
                    if (teachingView.introView != null) {
                        teachingView.introView.setVisibility(View.GONE);
                    }

                    if (teachingView.introTextView != null) {
                        teachingView.introTextView.setVisibility(View.GONE);
                    }

                    if (teachingView.guideView != null) {
                        teachingView.gestureView.setVisibility(View.VISIBLE);
                    }

                    if (teachingView.gestureView != null) {
                        teachingView.gestureHintView.setVisibility(View.GONE);
                    }

                    if (teachingView.guideView != null) {
                        teachingView.tipsView.setVisibility(View.VISIBLE);
                    }

                    if (teachingView.tipsView != null) {
                        teachingView.tipsTextView.setVisibility(View.VISIBLE);
                    }

                    if (teachingView.skipView != null) {
                        teachingView.skipView.setVisibility(View.VISIBLE);
                    }

                    // Puts the gesture view back at its laid-out position, dropping any earlier
                    // drag offset.
                    if (teachingView.gestureView != null) {
                        teachingView.gestureView.setTranslationX(0);
                        teachingView.gestureView.setTranslationY(0);
                    }

                    // The tips animation is loaded only once and then reused. A reused animation
                    // is cancelled first, so the restart below begins from its start.
                    if (teachingView.tipsAnimation == null) {
                        teachingView.tipsAnimation = AnimationUtils.loadAnimation(teachingView.context, com.veldedor.launcher.R.anim.teaching_tips_in);
                    } else {
                        teachingView.tipsAnimation.cancel();
                    }

                    if (teachingView.tipsAnimation != null) {
                        // A new listener is attached on every run, replacing the one set on an
                        // earlier run.
                        teachingView.tipsAnimation
                                .setAnimationListener(new TeachingAnimationListener(teachingView));
                    }

                    if (teachingView.tipsTextView != null) {
                        teachingView.tipsTextView.startAnimation(teachingView.tipsAnimation);
                    }
                }

                break;
            }
            case 6:
                ShortcutLaunchHolder tasksWidget = (ShortcutLaunchHolder)target;

                Calendar calendar = Calendar.getInstance();
                int minute = calendar.get(Calendar.MINUTE);

                int hour = 0;

                // In 12-hour mode Calendar.HOUR gives 0 to 11, and 0 is shown as 12, so midnight
                // and noon both read 12. In 24-hour mode HOUR_OF_DAY gives 0 to 23.
                if (!DateFormat.is24HourFormat(tasksWidget.getContext())) {
                    hour = Calendar.getInstance().get(Calendar.HOUR);
                    if (hour == 0) {
                        hour = 12;
                    }
                } else {
                    hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                }

                // Tens and units digits are joined to pad to two digits: hour 7 becomes "07" and
                // minute 5 becomes "05". Here the hour goes into weekdayText and the minute into
                // monthText.
                tasksWidget.weekdayText.setText((hour / 10) + "" + (hour % 10));
                tasksWidget.monthText.setText((minute / 10) + "" + (minute % 10));

                // The English locale keeps day and month names in English, whatever the device
                // language.
                java.text.DateFormat simpleDateFormat =
                        new SimpleDateFormat("EEEE", Locale.ENGLISH);
                Date date = new Date(System.currentTimeMillis());
                String day = simpleDateFormat.format(date);

                tasksWidget.timeText.setText(day);

                // "MMMM dd" gives the full month name followed by a two-digit day of the month.
                simpleDateFormat =
                        new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
                String month = simpleDateFormat.format(date);

                tasksWidget.extraText.setText(month);
                break;
            case 7:
                ShortcutLaunchHolder2 tasksWidget1 = (ShortcutLaunchHolder2)target;

                Calendar calendar1 = Calendar.getInstance();
                int minute1 = calendar1.get(Calendar.MINUTE);

                int hour1 = 0;

                // Same clock logic as type 6, but the holder's hourText, minuteText, weekdayText
                // and dateText receive the values.
                if (!DateFormat.is24HourFormat(tasksWidget1.getContext())) {
                    hour1 = Calendar.getInstance().get(Calendar.HOUR);
                    if (hour1 == 0) {
                        hour1 = 12;
                    }
                } else {
                    hour1 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                }

                tasksWidget1.hourText.setText((hour1 / 10) + "" + (hour1 % 10));
                tasksWidget1.minuteText.setText((minute1 / 10) + "" + (minute1 % 10));

                java.text.DateFormat simpleDateFormat1 =
                        new SimpleDateFormat("EEEE", Locale.ENGLISH);
                Date date1 = new Date(System.currentTimeMillis());
                String day1 = simpleDateFormat1.format(date1);

                tasksWidget1.weekdayText.setText(day1);

                simpleDateFormat1 =
                        new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
                String month1 = simpleDateFormat1.format(date1);

                tasksWidget1.dateText.setText(month1);
                break;
            case 8:
                break;
            case 9:
                MaterialClockWidget clockWidget = (MaterialClockWidget)target;
                // tickUpdater runs on the widget's handler only when both exist.
                if (clockWidget.tickUpdater != null) {
                    // The tick is posted only when both the updater and the widget's handler
                    // exist.
                    if (clockWidget.handler != null) {
                        clockWidget.handler.post(clockWidget.tickUpdater);
                    }
                }
                try {
                    // Reposting this same runnable on the view one second later keeps the clock
                    // ticking until the callback is removed from the view. Any exception from the
                    // post is ignored.
                    clockWidget.postDelayed(this, 1000);
                } catch (Exception e) {

                }
                // Returning here has the same effect as break, since no code follows the switch.
                return;
            case 10: {
                BlurWallpaperTask wallpaperTask = (BlurWallpaperTask)target;

                for (WallpaperChangeListener wallpaperListener : wallpaperTask.listeners) {
                    // WallpaperManager.getWallpaperInfo returns null unless a live wallpaper is
                    // set, so listeners are told of a change only for a static image wallpaper.
                    // The check is repeated for each listener.
                    if (wallpaperTask.wallpaperManager.getWallpaperInfo() == null) {
                        wallpaperListener.onWallpaperChanged();
                    }
                }
            }
            break;
            case 11:
                break;
            case 12:
                SearchActivity searchActivity = (SearchActivity)target;

                searchActivity.showSoftInput();
                break;
            case 13:
                // Here target is a CallbackAdapter, and the SearchActivity is held in its target
                // field.
                SearchActivity activity = (SearchActivity) ((CallbackAdapter)target).target;

                // A null file or a null or empty text hides the top sites panel.
                File file = BitmapLoader.getSearchFile(activity, "TopSites.txt");
                String res = null;
                if (file != null) {
                    res = BitmapLoader.readFile(file);
                }

                boolean parsed = !TextUtils.isEmpty(res);
                if (parsed) {
                    activity.holder.topSitesPanel.setVisibility(View.VISIBLE);
                    // The activity and its adapter share the same topSites reference, and
                    // notifyDataSetChanged makes the list redraw with it.
                    activity.topSites = com.bumptech.glide.f.u(res);
                    activity.topSitesAdapter.sites = activity.topSites;
                    activity.topSitesAdapter.notifyDataSetChanged();
                } else {
                    activity.holder.topSitesPanel.setVisibility(View.GONE);
                }

                break;
            case 14: {
                ControlBarView controlBarView = (ControlBarView) target;
                // Does nothing unless the bar is showing. For a volume or brightness bar it
                // cancels any pending cancelable and clears showing and touching.
                if (controlBarView.showing) {
                    if (controlBarView instanceof VolumeControlView) {
                        if (controlBarView.cancelable != null) {
                            controlBarView.cancelable
                                    .cancel();
                        }

                        controlBarView.showing = false;

                        controlBarView.touching = false;
                    } else if (controlBarView instanceof BrightnessControlView) {
                        if (controlBarView.cancelable != null) {
                            controlBarView.cancelable.cancel();
                        }

                        controlBarView.showing = false;

                        controlBarView.touching = false;
                    }

                    // Runs for any showing bar, including a subclass that is neither volume nor
                    // brightness, whose flags stay unchanged.
                    controlBarView.invalidate();
                }
            }

            break;
            case 15:

                ThemePreviewActivity act = (ThemePreviewActivity) target;
                // Hides the loading indicator before the long toast tells the user to return to
                // the desktop.
                act.getBinding().loadingView.setVisibility(View.GONE);
                Toast.makeText(act, "Theme applied, go back to desktop to use", Toast.LENGTH_LONG).show();
                break;
            case 16:
                // Nothing to run for this type.
                break;
            default:
                // Every type above 16 lands here and must pass a SharedPreferences.Editor. commit
                // writes synchronously on the calling thread, and any failure is swallowed.
                SharedPreferences.Editor preferences = (SharedPreferences.Editor) target;
                try {
                    preferences.commit();
                } catch (Exception ignored) {

                }
        }
    }
}
