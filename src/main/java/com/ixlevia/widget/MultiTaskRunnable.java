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

import app.http.TimedWaitQueue;

import app.util.BitmapLoader;

import app.widget.clock.MaterialClockWidget;

import app.widget2.ShortcutLaunchHolder;
import app.widget2.ShortcutLaunchHolder2;

import com.example.search.SearchActivity;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.theme.store.ThemePreviewActivity;
import com.spx.egl.MPlayerView;
import com.weather.widget.LongPressChecker;
import com.veldedor.blurfilter.TeachingView;
import com.veldedor.draggablegridviewpager.DraggableGridViewPager;
import com.veldedor.launcher.Launcher;

import controlbar.BrightnessControlView;
import controlbar.ControlBarView;
import controlbar.VolumeControlView;

import ripple.RippleAnimationDrawable;

import app.blur.BlurWallpaperTask;
import blur.WallpaperChangeListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One Runnable serves many deferred tasks. type picks the task, and target must be of the class
 * that case casts to, or run() throws ClassCastException. Any type above 16 is treated as a
 * SharedPreferences.Editor.
 */
public final class MultiTaskRunnable implements Runnable {
    public final Object target;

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
            // This is the press-down counterpart of DeferredViewAction action 0.
            case 0:
                FloatingActionButton fab = (FloatingActionButton) target;
                fab.onActionDown();

                View label = (View) fab.getTag(2131362652);
                return;
            case 1: {
                LongPressChecker checker = (LongPressChecker)target;
                if (checker.view.isLongClickable()) {
                    // The long press fires only while the view is attached and its window has
                    // focus.
                    if (checker.view.getParent() == null || !checker.view.hasWindowFocus()) {
                        return;
                    }

                    // longPressPerformed keeps the long click from firing twice. The pressed state
                    // is cleared only when performLongClick reports the click handled.
                    if (!checker.longPressPerformed) {
                        if (checker.view.performLongClick()) {
                            checker.view.setPressed(false);
                            checker.longPressPerformed = true;
                        }
                    }
                }

            }
            break;
            case 2:
                ((DraggableGridViewPager) target).setScrollState(0);
                break;
            case 3:
                TimedWaitQueue queue = (TimedWaitQueue) target;
                // processDue returns -1 to end the loop. Otherwise it returns the nanoseconds to
                // wait, and 0 means process again at once.
                while (true) {
                    long nanos = queue.processDue(System.nanoTime());
                    if (nanos == -1L) {
                        return;
                    }

                    if (nanos > 0L) {
                        // Object.wait takes millis plus leftover nanos. For example, 2,500,000 ns
                        // becomes wait(2, 500000). The monitor must be held, and after an
                        // interrupt the loop simply re-checks.
                        long millis = nanos / 1000000L;
                        nanos -= millis * 1000000L;

                        synchronized (queue) {
                            try {
                                queue.wait(millis, (int) nanos);
                            } catch (InterruptedException ignored) {

                            }
                        }
                    }
                }
            case 4:
                ControlCenterPanel ccPanel = (ControlCenterPanel)target;

                // Passing 0 for both specs is MeasureSpec.UNSPECIFIED, so the result is the text's
                // natural width. The hint view is then sized to match it.
                ccPanel.bottomHintText.measure(0, 0);
                int width = ccPanel.bottomHintText.getMeasuredWidth();

                ViewGroup.LayoutParams layoutParams = ccPanel.bottomHintView.getLayoutParams();
                layoutParams.width = width;

                ccPanel.bottomHintView.setLayoutParams(layoutParams);

                break;
            case 5: {
                TeachingView teachingView = (TeachingView) target;

                if (Launcher.isShowTeachingView) {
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

                    if (teachingView.gestureView != null) {
                        teachingView.gestureView.setTranslationX(0);
                        teachingView.gestureView.setTranslationY(0);
                    }

                    // The animation is loaded once and reused. Cancelling it before restarting
                    // makes it play again from the start, and the listener is set again each time.
                    if (teachingView.tipsAnimation == null) {
                        teachingView.tipsAnimation = AnimationUtils.loadAnimation(teachingView.context, com.veldedor.launcher.R.anim.teaching_tips_in);
                    } else {
                        teachingView.tipsAnimation.cancel();
                    }

                    if (teachingView.tipsAnimation != null) {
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

                // HOUR gives 0 at noon and midnight, and this code shows that as 12. In 24-hour
                // mode HOUR_OF_DAY is used instead.
                int hour = 0;

                if (!DateFormat.is24HourFormat(tasksWidget.getContext())) {
                    hour = Calendar.getInstance().get(Calendar.HOUR);
                    if (hour == 0) {
                        hour = 12;
                    }
                } else {
                    hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                }

                // Values are padded to two digits, so 9 shows as "09". The hour goes to
                // weekdayText and the minute to monthText.
                tasksWidget.weekdayText.setText((hour / 10) + "" + (hour % 10));
                tasksWidget.monthText.setText((minute / 10) + "" + (minute % 10));

                // The weekday and "MMMM dd" date are always English whatever the device locale,
                // for example "Monday" and "March 05".
                java.text.DateFormat simpleDateFormat =
                        new SimpleDateFormat("EEEE", Locale.ENGLISH);
                Date date = new Date(System.currentTimeMillis());
                String day = simpleDateFormat.format(date);

                tasksWidget.timeText.setText(day);

                simpleDateFormat =
                        new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
                String month = simpleDateFormat.format(date);

                tasksWidget.extraText.setText(month);
                break;
            case 7:
                ShortcutLaunchHolder2 tasksWidget1 = (ShortcutLaunchHolder2)target;

                Calendar calendar1 = Calendar.getInstance();
                int minute1 = calendar1.get(Calendar.MINUTE);

                // This case works the same as case 6 but writes into the hourText, minuteText,
                // weekdayText and dateText fields.
                int hour1 = 0;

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
            case 8: {
                RippleAnimationDrawable rippleAnimationDrawable = (RippleAnimationDrawable)target;

                int state = rippleAnimationDrawable.rippleType;
                MultiTaskRunnable updater = rippleAnimationDrawable.updater;

                // A rippleType of -1 or 0 animates both the background and the radius. A
                // rippleType of 1 animates the radius only. Any other value does nothing and is
                // not rescheduled.
                if (state != -1 && state != 0) {
                    if (state == 1) {
                        float interp = Math.min(1f, (float) (SystemClock.uptimeMillis() - rippleAnimationDrawable.startTime)
                                / rippleAnimationDrawable.rippleDuration);
                        PointF center = rippleAnimationDrawable.ripplePoint;

                        // Every rippleState except 4 grows the radius from 0 to maxRadius. At the
                        // end, state 1 moves to 2 with a fresh start time, and any other state
                        // resets the radius to 0 and moves to 4.
                        if (rippleAnimationDrawable.rippleState != 4) {
                            rippleAnimationDrawable.updateRipple(center.x, center.y,
                                    rippleAnimationDrawable.inInterpolator.getInterpolation(interp)
                                            * rippleAnimationDrawable.maxRadius);
                            if (interp == 1f) {
                                rippleAnimationDrawable.startTime = SystemClock.uptimeMillis();
                                if (rippleAnimationDrawable.rippleState == 1) {
                                    rippleAnimationDrawable.setRippleState(2);
                                } else {
                                    rippleAnimationDrawable.updateRipple(center.x, center.y, 0f);
                                    rippleAnimationDrawable.setRippleState(4);
                                }
                            }
                        } else {
                            // In state 4 the radius regrows with outInterpolator and the state
                            // returns to 0 when it finishes.
                            rippleAnimationDrawable.updateRipple(center.x, center.y,
                                    rippleAnimationDrawable.outInterpolator.getInterpolation(interp)
                                            * rippleAnimationDrawable.maxRadius);
                            if (interp == 1f) {
                                rippleAnimationDrawable.setRippleState(0);
                            }
                        }

                        if (rippleAnimationDrawable.isRunning()) {
                            // While running, the next step is scheduled about 16 ms ahead, roughly
                            // 60 frames per second.
                            rippleAnimationDrawable.scheduleSelf(updater, SystemClock.uptimeMillis() + 16);
                        }

                        rippleAnimationDrawable.invalidateSelf();
                    }
                } else {
                    PointF center = rippleAnimationDrawable.ripplePoint;

                    if (rippleAnimationDrawable.rippleState != 4) {
                        float alphaProgress = Math.min(1f, (float) (SystemClock.uptimeMillis() - rippleAnimationDrawable.startTime)
                                / rippleAnimationDrawable.backgroundDuration);
                        // The alpha is scaled to 0..1 by the color's own alpha. A background alpha
                        // of 102 gives 0.4 at full progress.
                        rippleAnimationDrawable.backgroundAlpha =
                                rippleAnimationDrawable.inInterpolator.getInterpolation(alphaProgress)
                                        * Color.alpha(rippleAnimationDrawable.backgroundColor) / 255f;

                        float radiusProgress = Math.min(1f, (float) (SystemClock.uptimeMillis() - rippleAnimationDrawable.startTime)
                                / rippleAnimationDrawable.rippleDuration);
                        rippleAnimationDrawable.rippleProgress =
                                rippleAnimationDrawable.inInterpolator.getInterpolation(radiusProgress);
                        rippleAnimationDrawable.updateRipple(center.x, center.y,
                                rippleAnimationDrawable.inInterpolator.getInterpolation(radiusProgress)
                                        * rippleAnimationDrawable.maxRadius);

                        // Both timelines must finish, because backgroundDuration and
                        // rippleDuration can differ.
                        if (alphaProgress == 1f && radiusProgress == 1f) {
                            rippleAnimationDrawable.startTime = SystemClock.uptimeMillis();
                            rippleAnimationDrawable.setRippleState(rippleAnimationDrawable.rippleState == 1 ? 2 : 4);
                        }
                    } else {
                        float alphaProgress = Math.min(1f, (float) (SystemClock.uptimeMillis() - rippleAnimationDrawable.startTime)
                                / rippleAnimationDrawable.backgroundDuration);
                        rippleAnimationDrawable.backgroundAlpha =
                                (1f - rippleAnimationDrawable.outInterpolator.getInterpolation(alphaProgress))
                                        * Color.alpha(rippleAnimationDrawable.backgroundColor) / 255f;

                        float radiusProgress = Math.min(1f, (float) (SystemClock.uptimeMillis() - rippleAnimationDrawable.startTime)
                                / rippleAnimationDrawable.rippleDuration);
                        rippleAnimationDrawable.rippleProgress =
                                1f - rippleAnimationDrawable.outInterpolator.getInterpolation(radiusProgress);
                        // On exit the radius widens from maxRadius to 1.5 times maxRadius while
                        // the background and rippleProgress fade to 0.
                        rippleAnimationDrawable.updateRipple(center.x, center.y,
                                (rippleAnimationDrawable.outInterpolator.getInterpolation(radiusProgress) * 0.5f + 1f)
                                        * rippleAnimationDrawable.maxRadius);

                        if (alphaProgress == 1f && radiusProgress == 1f) {
                            rippleAnimationDrawable.setRippleState(0);
                        }
                    }

                    if (rippleAnimationDrawable.isRunning()) {
                        rippleAnimationDrawable.scheduleSelf(updater, SystemClock.uptimeMillis() + 16);
                    }

                    rippleAnimationDrawable.invalidateSelf();
                }
            }
            break;
            case 9:
                MaterialClockWidget clockWidget = (MaterialClockWidget)target;
                // tickUpdater runs on the widget's handler only when both exist.
                if (clockWidget.tickUpdater != null) {
                    if (clockWidget.handler != null) {
                        clockWidget.handler.post(clockWidget.tickUpdater);
                    }
                }
                try {
                    // The runnable reposts itself every 1000 ms, so ticks continue until it is
                    // removed from the view's queue.
                    clockWidget.postDelayed(this, 1000);
                } catch (Exception e) {

                }
                return;
            case 10: {
                BlurWallpaperTask wallpaperTask = (BlurWallpaperTask)target;

                for (WallpaperChangeListener wallpaperListener : wallpaperTask.listeners) {
                    // getWallpaperInfo() is null unless a live wallpaper is set, so listeners hear
                    // only of static wallpapers.
                    if (wallpaperTask.wallpaperManager.getWallpaperInfo() == null) {
                        wallpaperListener.onWallpaperChanged();
                    }
                }
            }
            break;
            case 11:
                com.android.billingclient.api.m0_2 holder = (com.android.billingclient.api.m0_2)target;

                MPlayerView v = (MPlayerView) holder.c;
                // An existing player means setup already ran, so this case does nothing the second
                // time.
                if (v.mediaPlayer != null) {
                    return;
                }

                v.mediaPlayer = new MediaPlayer();
                v.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                v.mediaPlayer.setScreenOnWhilePlaying(true);
                v.mediaPlayer.setOnPreparedListener(v);
                v.mediaPlayer.setLooping(true);

                // Wait until the render surface is available.
                Surface surface;
                // This blocks the thread running this case, polling every 30 ms, until the
                // renderer has a surface.
                while ((surface = v.renderer.surface) == null) {
                    try {
                        Thread.sleep(30);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    v.mediaPlayer.setDataSource((String) null);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                v.mediaPlayer.setSurface(surface);
                // Preparation is asynchronous, and v is notified through its OnPreparedListener.
                v.mediaPlayer.prepareAsync();

                break;
            case 12:
                SearchActivity searchActivity = (SearchActivity)target;

                searchActivity.showSoftInput();
                break;
            case 13:
                SearchActivity activity = (SearchActivity) ((CallbackAdapter)target).target;

                File file = BitmapLoader.getSearchFile(activity, "TopSites.txt");
                String res = null;
                if (file != null) {
                    res = BitmapLoader.readFile(file);
                }

                // A missing file or empty text hides the top-sites row instead of showing an empty
                // list.
                boolean parsed = !TextUtils.isEmpty(res);
                if (parsed) {
                    activity.holder.topSitesPanel.setVisibility(View.VISIBLE);
                    activity.topSites = com.bumptech.glide.f.u(res);

                    activity.topSitesAdapter.items = activity.topSites;
                    activity.topSitesAdapter.notifyDataSetChanged();
                } else {
                    activity.holder.topSitesPanel.setVisibility(View.GONE);
                }

                break;
            case 14: {
                ControlBarView controlBarView = (ControlBarView) target;
                // Only volume and brightness bars have their pending task cancelled and flags
                // cleared. Other ControlBarView types are just redrawn.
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

                    controlBarView.invalidate();
                }
            }

            break;
            case 15:

                ThemePreviewActivity act = (ThemePreviewActivity) target;
                act.getBinding().loadingView.setVisibility(View.GONE);
                Toast.makeText(act, "Theme applied, go back to desktop to use", Toast.LENGTH_LONG).show();
                break;
            case 16:
                // Nothing to run for this type.
                break;
            default:
                SharedPreferences.Editor preferences = (SharedPreferences.Editor) target;
                try {
                    // commit() writes synchronously on whichever thread runs this, and any
                    // exception is swallowed.
                    preferences.commit();
                } catch (Exception ignored) {

                }
        }
    }
}
