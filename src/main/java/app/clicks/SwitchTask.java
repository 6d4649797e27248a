/*
 * Runs one of many unrelated UI, billing and file jobs, chosen by the integer kind given with the
 * target object. Most cases cast target to the type they need, so the kind and the target's class
 * must match or run throws ClassCastException. Cases 0 to 18 each return after their work, and
 * several of them do nothing. Any other kind falls to the code after the switch, which reports
 * completion to a wallpaper click listener. Case 11 reposts this same task, which makes it a
 * repeating tick.
 */
package app.clicks;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.PopupWindow;

import app.task.CallbackAdapter;
import app.drawable.AnimatedDrawable;
import app.loading.BarsLoadingDrawable;
import app.theme.holder.MultiCallbackHandler;
import app.freestyle.adapter.ItemTouchListener;
import app.util.BitmapLoader;
import app.widgets.TaskDispatcher;

import com.android.billingclient.api.QueryPurchasesParams;
import com.android.wallpaper.module.WallpaperUtils2;
import com.example.search.SearchActivity;
import com.welrovan.theme.store.WallpaperLocalView;
import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.veldedor.animation.AVLoadingIndicatorView;
import com.veldedor.widget.SamsungWeatherClockView;
import com.veldedor.widget.clock.ClockView;

import app.widget2.CompactClockWidget;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.store.ui.AdDialogListener;
import app.store.ui.OnFinishedCallback;
import app.store.ui.SetWallpaperClickListener;
import model.ThemeItem;
import android.view.View;

public final class SwitchTask implements Runnable {

    public final int kind;
    public final Object target;

    public SwitchTask(Object source, int mode) {
        kind = mode;
        target = source;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                BillingManager manager = (BillingManager) target;
                // With no billing client yet, nothing is queried.
                if (manager.billingClient != null) {
                    // Query the purchases of in-app items
                    QueryPurchasesParams tempCallback = QueryPurchasesParams.newBuilder().setProductType("inapp").build();

                    manager.billingClient.queryPurchasesAsync(tempCallback, new MultiCallbackHandler(this, 5));

                    // Subscription purchases are queried only when the client reports the feature
                    // supported, 0 being the OK response code. Both queries run asynchronously and
                    // report to different callback objects.
                    if (manager.billingClient.isFeatureSupported("subscriptions").getResponseCode() == 0) {
                        // Subscriptions are supported, so query their purchases as well
                        tempCallback = QueryPurchasesParams.newBuilder().setProductType("subs").build();

                        manager.billingClient.queryPurchasesAsync(tempCallback, new CallbackAdapter(this, 2));
                    }
                }
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                return;
            }
            case 3: {
                return;
            }
            case 4: {
                BarsLoadingDrawable barsLoadingDrawable = AVLoadingIndicatorView.DEFAULT_INDICATOR;

                AVLoadingIndicatorView tempView = ((AVLoadingIndicatorView) target);
                tempView.getClass();
                tempView.getClass();
                // Hides the loading indicator and frees the layout space it took.
                tempView.setVisibility(View.GONE);
                return;
            }
            case 5: {
                // Any exception from dismissing the popup is swallowed, so this case never fails.
                try {
                    ((PopupWindow) target).dismiss();
                } catch (Exception ignored) { }
                return;
            }
            case 6: {
                int hour;
                Calendar calendar = Calendar.getInstance();
                int minute = calendar.get(Calendar.MINUTE);
                CompactClockWidget views = (CompactClockWidget) target;

                // In 12-hour mode Calendar.HOUR runs from 0 to 11, so midnight and noon read 0 and
                // are shown as 12; for example, 00:30 becomes 12:30.
                if (DateFormat.is24HourFormat(views.getContext())) {
                    hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                } else {
                    hour = Calendar.getInstance().get(Calendar.HOUR);
                    if (hour == 0) {
                        hour = 12;
                    }
                }
                // Tens digit then units digit gives two-digit fields: 9:05 becomes "09:05". The
                // leading empty string makes this string concatenation, not addition.
                views.timeText.setText("" + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10);
                // Weekday and month names use the English locale whatever the device language: a
                // full weekday name, then a full month name with a two-digit day.
                Locale locale = Locale.ENGLISH;
                Date date = new Date(System.currentTimeMillis());
                views.weekdayText.setText(new SimpleDateFormat("EEEE", locale).format(date));
                views.monthText.setText(new SimpleDateFormat("MMMM dd", locale).format(date));
                return;
            }
            case 7: {
                return;
            }
            case 8: {
                SamsungWeatherClockView views3 = ((SamsungWeatherClockView) target);

                // Ending a running spin animation jumps it to its final values, so the refresh
                // starts from the finished state.
                Animator animator = views3.spinAnimator;
                if (animator != null) {
                    animator.end();
                }
                views3.updateViews();
                return;
            }
            case 9: {
                // Lowers the priority of the thread running this task, and the priority stays
                // lowered after the wrapped runnable returns.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                ((Runnable) target).run();
                return;
            }
            case 10: {
                AnimatedDrawable views4 = (AnimatedDrawable) target;
                // Progress is elapsed time divided by duration, clamped to 1. For example, a start
                // at 1000 ms, a current time of 1150 ms and a duration of 300 give 0.5, which the
                // interpolator then reshapes.
                float interpolation =
                        Math.min(
                                1f, (float) (SystemClock.uptimeMillis() - views4.startTime) / views4.duration);
                // At full progress the exact end state is applied without the interpolator and
                // running is cleared, which stops the rescheduling below.
                if (interpolation == 1f) {
                    views4.applyProgress(1f, views4.targetState);
                    views4.running = false;
                } else {
                    views4.applyProgress(views4.interpolator.getInterpolation(interpolation), views4.targetState);
                }
                if (views4.running) {
                    // Schedules the next frame about 16 ms ahead, which is near 60 frames per
                    // second.
                    views4.scheduleSelf(views4.updater, SystemClock.uptimeMillis() + 16);
                }
                return;
            }
            case 11: {
                ClockView views5 = ((ClockView) target);
                // A tick is forwarded only when both the runnable and the handler are set.
                if(views5.taskRunnable != null && views5.handler != null)
                    views5.handler.post(views5.taskRunnable);

                try {
                    // Reposting this task one second later keeps the tick repeating every second.
                    // If posting throws, the exception is swallowed and the ticking stops.
                    views5.postDelayed(this, 1000);
                } catch (Exception ignored) { }
                return;
            }
            case 12: {
                try {
                    Context context = (Context) target;
                    // The result object's target goes into a static field shared by every user of
                    // WallpaperUtils2. Any failure is printed and leaves the field unchanged.
                    WallpaperUtils2.cachedPlayStoreStatus = (String) WallpaperUtils2
                            .getGoogleAdIdInfo(context).target;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 13: {
                ((ItemTouchListener) target).enabled = true;
                return;
            }
            case 14: {
                return;
            }
            case 15: {
                // Here target is a TaskDispatcher used as a pair: secondary holds the Context used
                // to find the file, and primary holds the SearchActivity to update.
                TaskDispatcher temp5 = (TaskDispatcher) target;
                String str;
                File file = BitmapLoader.getSearchFile(((Context) temp5.secondary), "HotWord.txt");

                if (file != null) {
                    str = BitmapLoader.readFile(file);
                } else {
                    str = null;
                }

                // TextUtils.isEmpty treats null and empty text alike, so a missing or empty
                // HotWord.txt hides the hot words panel.
                if(!TextUtils.isEmpty(str)) {
                    SearchActivity tempActivity = (SearchActivity) temp5.primary;
                    tempActivity.holder.hotWordsPanel.setVisibility(View.VISIBLE);
                    tempActivity.hotWords = com.bumptech.glide.f.t(str);
                    tempActivity.showHotWords();
                }
                else
                {
                    SearchActivity tempActivity = (SearchActivity) temp5.primary;
                    tempActivity.holder.hotWordsPanel.setVisibility(View.GONE);
                }
                return;
            }
            case 16: {
                ((SearchActivity) target).finish();
                return;
            }
            case 17: {
                GuideSetDefaultActivity tempActivity = (GuideSetDefaultActivity) target;

                // The content is made fully visible before its show and hint animations start.
                tempActivity.contentView.setAlpha(1f);
                tempActivity.showAnimator.start();
                tempActivity.hintAnimator.start();

                GuideSetDefaultView view = tempActivity.guideView;
                // The guide animation replays only while repeatCount is nonzero, and each run uses
                // up one, so a count of 3 allows three replays.
                if(view != null && view.repeatCount != 0) {
                    AnimatorSet set = view.animatorSet;
                    if(set != null) set.start();

                    view.repeatCount--;
                }
                return;
            }
            case 18: {
                WallpaperLocalView view = (WallpaperLocalView) target;
                // A null list is replaced by an empty one, and the loop then does nothing.
                if (view.apps == null)
                    view.apps = new ArrayList<>();

                for (ThemeItem theme : (ArrayList<ThemeItem>) view.apps) {
                    InputStream input = null;
                    FileOutputStream f = null;
                    BufferedOutputStream f2 = null;
                    try {
                        // Opens the theme's own package to read its resources. A missing package
                        // throws, the exception is caught for that theme, and the loop moves on to
                        // the next one.
                        Context context2 = view.activity.createPackageContext(theme.packageName, Context.CONTEXT_IGNORE_SECURITY);
                        Resources resources = context2.getResources();
                        int id2 = resources.getIdentifier("theme_wallpaper", "string", theme.packageName);
                        // getIdentifier returns 0 when no resource matches, so both checks skip
                        // themes that lack a theme_wallpaper string or the drawable it names.
                        if(id2 > 0)
                        {
                            String resName = resources.getString(id2);
                            int resId = resources.getIdentifier(resName, "drawable", theme.packageName);
                            if (resId > 0) {
                                // copy the theme's wallpaper drawable to the output file
                                input = resources.openRawResource(resId);
                                f = new FileOutputStream(new File(theme.cachePath));
                                f2 = new BufferedOutputStream(f);
                                // Bytes are copied one at a time: this loop runs while at least
                                // 1024 remain available, then the next loop runs until read
                                // returns -1, so together they copy the whole resource to
                                // theme.cachePath.
                                while (input.available() >= 1024) {
                                    f2.write(input.read());
                                }
                                for (int o = input.read(); o != -1; o = input.read())
                                    f2.write(o);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        com.bumptech.glide.e_2.b(input);
                        com.bumptech.glide.e_2.c(f2);
                        com.bumptech.glide.e_2.c(f);
                    }
                }
                return;
            }
        }
        // Reached only for a kind outside 0 to 18, since every case returns. Target must then be
        // an AdDialogListener whose listener is a SetWallpaperClickListener.
        OnFinishedCallback callback = ((SetWallpaperClickListener) ((AdDialogListener) target).listener).callback;
        // A null callback means no one is notified.
        if(callback != null)
            callback.onFinished();
    }
}
