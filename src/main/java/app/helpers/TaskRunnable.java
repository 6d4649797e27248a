/*
 * Single Runnable type that runs one of many small jobs, chosen by the kind set at construction,
 * against the given target. The target is cast to the type that kind expects, so a wrong pairing
 * throws ClassCastException when run. Jobs include billing setup, weather fetching, clock hand
 * rotation, repeating widget ticks, drawable animation, re-adding overlay windows, copying content
 * provider values, committing preferences and invalidating views. Kinds 0, 2, 3, 4, 10 and 11 do
 * nothing, and any kind outside 0 to 25 treats target as a MultiTaskRunnable.
 */
package app.helpers;

import app.clicks.BillingManager;
import app.clicks.SwitchTask;
import app.widget.clock.ClockIos4x2Widget;
import app.widget.clock.TickRunnable;
import app.widget.clock.ClockWidgetState;
import app.dispatch.DelayedTask;
import app.drawable.AnimatedDrawable;
import app.launcher.guide.GuideAnimatorListener;
import app.decorator.picker.IconDecoratorStore;
import app.stroke.IconStrokeSettings;
import app.util.BitmapLoader;
import app.loading.BarsLoadingDrawable;
import prefs.PrefsHelper;
import app.purchase.PurchaseCache;
import app.preview.PreviewClient;
import app.task.MultiTaskRunnable;
import app.util.CharTable;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.WeatherData;
import com.veldedor.animation.AVLoadingIndicatorView;
import com.veldedor.launcher.Utilities;
import com.veldedor.notificationtoolbar.NotificationCenterView;
import com.veldedor.notificationtoolbar.OverlayService;
import com.veldedor.ripple.layout.RippleView;
import com.veldedor.widget.clock.ClockView;

import ads.AdEventType;
import ads.BasicFullScreenListener;
import ads.FullScreenContentListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import com.veldedor.launcher.R;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The required type of target depends on kind, as cast in run; the do-nothing kinds never read
     * it.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        // Kinds 12, 14 and 15 reschedule themselves, so one instance keeps running until
        // its view or drawable stops posting it.
        switch (kind) {
            case 0:
                return;
            // Kind 1 tells the purchase listener that setup finished, then runs a kind 0
            // SwitchTask at once if the billing manager is ready, or hands it to startConnection
            // otherwise.
            case 1:
                BillingManager billingManager = (BillingManager) target;
                billingManager.purchaseListener.onBillingClientSetupFinished();
                SwitchTask setupTask = new SwitchTask(billingManager, 0);
                if (billingManager.ready) {
                    setupTask.run();
                } else {
                    billingManager.startConnection(setupTask);
                }
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                // Kind 5 fetches and parses the forecast on the calling thread and stamps it with
                // the stored city name and id when that name is non-empty. It then sends it to the
                // activity's handler as message 105. A null forecast is still sent, but an
                // exception sends nothing.
                WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity) target;
                try {
                    WeatherData weatherData = WidgetWeatherActivity.parseForecast(WidgetWeatherActivity.fetchWeather(widgetWeatherActivity.weatherUrl));
                    if (weatherData != null && !TextUtils.isEmpty(widgetWeatherActivity.location.cityName)) {
                        weatherData.cityName = widgetWeatherActivity.location.cityName;
                        weatherData.cityId = widgetWeatherActivity.location.cityId;
                    }
                    Message obtain = Message.obtain();
                    obtain.what = 105;
                    obtain.obj = weatherData;
                    widgetWeatherActivity.handler.sendMessage(obtain);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 6:
                BarsLoadingDrawable defaultIndicator = AVLoadingIndicatorView.DEFAULT_INDICATOR;
                // Kind 6 only makes the loading view visible.
                AVLoadingIndicatorView loadingView = (AVLoadingIndicatorView) target;
                loadingView.getClass();
                loadingView.getClass();
                System.currentTimeMillis();
                loadingView.getClass();
                loadingView.setVisibility(View.VISIBLE);
                return;
            case 7:
                // Kind 7 shifts the panel up by its full height and updates its padding; kind 19
                // posts this after re-adding the panel.
                ControlCenterPanel panel = (ControlCenterPanel) target;
                panel.setTranslationY(-panel.getHeight());
                Class listenerClass = ControlCenterPanel.notificationListenerClass;
                panel.updateLayoutPadding();
                return;
            case 8:
                // Kinds 8 and 9 both report AD_DISMISSED to the ad's bean, each from its own
                // listener type.
                FullScreenContentListener contentListener = (FullScreenContentListener) target;
                contentListener.adBean.onEvent(AdEventType.AD_DISMISSED);
                return;
            case 9:
                BasicFullScreenListener listener = (BasicFullScreenListener) target;
                listener.adBean.onEvent(AdEventType.AD_DISMISSED);
                return;
            case 10:
                return;
            case 11:
                return;
            case 12:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) target;
                animatedDrawable.getClass();
                // Elapsed fraction of the duration, capped at 1 and rescheduled
                // every 16 ms until finished.
                float min2 = Math.min(1.0f, (float) (SystemClock.uptimeMillis() - animatedDrawable.startTime) / animatedDrawable.duration);
                // Example: duration 300 and 150 ms elapsed gives 0.5. At 300 ms or later the value
                // is 1, running turns false, and the final frame is invalidated without
                // rescheduling.
                animatedDrawable.progress = min2;
                if (min2 == 1.0f) {
                    animatedDrawable.running = false;
                }
                if (animatedDrawable.running) {
                    animatedDrawable.scheduleSelf(animatedDrawable.updater, SystemClock.uptimeMillis() + 16);
                }
                animatedDrawable.invalidateSelf();
                return;
            case 13:
                // Calendar fields 10, 12 and 13 are HOUR (12-hour), MINUTE and SECOND. At 3:30:30
                // the hour hand is at 90 + 15 + 0.25 = 105.25 degrees, the minute hand at 180 + 3
                // = 183, and the second hand at 180.
                int hour = Calendar.getInstance().get(10);
                int minute = Calendar.getInstance().get(12);
                int second = Calendar.getInstance().get(13);
                // With the second hand hidden, seconds are ignored and the second hand is not
                // touched, so the other hands move only once a minute.
                if (ClockView.secondHandHidden) {
                    ((ClockView) target).hourHand.setRotation(
                            (hour * 30) + (minute / 2.0f));
                    ((ClockView) target).minuteHand.setRotation(minute * 6);
                    return;
                }
                ((ClockView) target).hourHand.setRotation(((hour * 30) + (minute / 2.0f)) + (second / 120.0f));
                ((ClockView) target).minuteHand.setRotation((minute * 6) + (second / 10.0f));
                ((ClockView) target).secondHand.setRotation(second * 6);
                return;
            case 14:
                // Kind 14 posts the widget's tick updater to its handler when both exist, then
                // reposts itself on the view one second later. If postDelayed throws, the loop
                // ends silently.
                ClockIos4x2Widget tickerView = (ClockIos4x2Widget) target;
                TickRunnable updateTask = tickerView.tickUpdater;
                Handler tickHandler;
                if (updateTask != null && (tickHandler = tickerView.handler) != null) {
                    tickHandler.post(updateTask);
                }
                try {
                    tickerView.postDelayed(this, 1000);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 15:
                // Kind 15 is the same one-second loop, using ClockWidgetState's updater and
                // handler.
                ClockWidgetState clockWidgetState = (ClockWidgetState) target;
                com.facebook.ads.f widgetTask = clockWidgetState.tickUpdater;
                Handler widgetHandler;
                if (widgetTask != null && (widgetHandler = clockWidgetState.handler) != null) {
                    widgetHandler.post(widgetTask);
                }
                try {
                    clockWidgetState.postDelayed(this, 1000);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 16:
                // Kind 16 pushes the folder list down by its own height and hides it.
                ImageSelectorActivity imageSelectorActivity = (ImageSelectorActivity) target;
                View view = imageSelectorActivity.folderListView;
                view.setTranslationY(view.getHeight());
                imageSelectorActivity.folderListView.setVisibility(View.GONE);
                return;
            case 17:
                IconDecoratorStore decoratorTask = (IconDecoratorStore) target;
                // Kind 17 acts only when PurchaseCache holds a purchase. It copies the first
                // column of the first row of icon_decorator_name into icon_decorator_name_preview
                // under "name". An empty value skips the update, and the cursor is closed either
                // way.
                if ((com.android.billingclient.api.s_2) PurchaseCache.getInstance(decoratorTask.context).purchase != null) {
                    Cursor query = decoratorTask.resolver.query(
                            decoratorTask.moduleProvider.settings.getUri("icon_decorator_name"), null,
                            null, null, null);
                    if (query != null) {
                        if (query.getCount() > 0 && query.moveToFirst()) {
                            String string = query.getString(0);
                            if (!TextUtils.isEmpty(string)) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("name", string);
                                decoratorTask.resolver.update(decoratorTask.moduleProvider.settings.getUri(
                                        "icon_decorator_name_preview"), contentValues, null, null);
                            }
                        }
                        query.close();
                    }
                }
                return;
            case 18:
                ((Runnable) target).run();
                return;
            case 19:
                OverlayService overlayService = (OverlayService) target;
                // Kind 19 gets the window manager lazily, then removes and adds each existing
                // window view again with its own layout params. Each remove and add is guarded
                // separately, so a view that was not attached still gets added.
                if (overlayService.windowManager == null) {
                    overlayService.windowManager = (WindowManager) overlayService.getSystemService("window");
                }
                if (overlayService.overlayView != null) {
                    try {
                        overlayService.windowManager.removeView(overlayService.overlayView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        WindowManager windowManager = overlayService.windowManager;
                        View overlayView = overlayService.overlayView;
                        windowManager.addView(overlayView, overlayView.getLayoutParams());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ControlCenterPanel controlPanel = overlayService.controlCenterPanel;
                if (controlPanel != null) {
                    controlPanel.getClass();
                    try {
                        controlPanel.windowManager.removeView(controlPanel);
                    } catch (Exception e) {
                    }
                    // The panel is hidden before it is added back; the kind 7 task posted below
                    // repositions it.
                    controlPanel.setVisibility(View.INVISIBLE);
                    try {
                        ViewManager viewManager = controlPanel.windowManager;
                        viewManager.addView(controlPanel, controlPanel.getLayoutParams());
                    } catch (Exception e) {
                    }
                    controlPanel.post(new TaskRunnable(controlPanel, 7));
                }
                NotificationCenterView notificationCenterView = overlayService.notificationCenterView;
                if (notificationCenterView != null) {
                    notificationCenterView.getClass();
                    try {
                        ViewManager viewManager2 = notificationCenterView.windowManager;
                        viewManager2.removeView(notificationCenterView);
                    } catch (Exception e) {
                    }
                    notificationCenterView.setVisibility(View.INVISIBLE);
                    try {
                        ViewManager viewManager3 = notificationCenterView.windowManager;
                        viewManager3.addView(notificationCenterView, notificationCenterView.getLayoutParams());
                    } catch (Exception e) {
                    }
                    // The notification center, also hidden while re-added, gets a DelayedTask of
                    // kind 20 posted on it.
                    notificationCenterView.post(new DelayedTask(notificationCenterView, 20));
                    return;
                }
                return;
            case 20:
                IconStrokeSettings strokeTask = (IconStrokeSettings) target;
                // Kind 20 copies icon_stroke_name to icon_stroke_name_preview as kind 17 does, but
                // without the purchase check.
                Cursor query2 = strokeTask.provider.context.getContentResolver()
                        .query(strokeTask.provider.settings.getUri("icon_stroke_name"), null, null, null, null);
                if (query2 != null) {
                    if (query2.getCount() > 0 && query2.moveToFirst()) {
                        String string2 = query2.getString(0);
                        if (!TextUtils.isEmpty(string2)) {
                            ContentValues contentValues2 = new ContentValues();
                            contentValues2.put("name", string2);
                            strokeTask.provider.context.getContentResolver().update(
                                    strokeTask.provider.settings.getUri("icon_stroke_name_preview"), contentValues2, null,
                                    null);
                        }
                    }
                    query2.close();
                }
                return;
            case 21:
                GuideSetDefaultView guideView = ((GuideAnimatorListener) target).guide;
                // Kind 21 restarts the guide's animator set while repeatCount is non-zero,
                // lowering the count each time even if the set is null; a count of 2 gives two
                // restarts.
                if (guideView.repeatCount != 0) {
                    AnimatorSet animatorSet = guideView.animatorSet;
                    if (animatorSet != null) {
                        animatorSet.start();
                    }
                    guideView.repeatCount--;
                    return;
                }
                return;
            case 22:
                int categoryCount = ThemeEachCategoryActivity.DEFAULT_VALUE;
                ThemeEachCategoryActivity categoryActivity = (ThemeEachCategoryActivity) target;
                // Kind 22 always dismisses the progress dialog, but shows the timeout toast only
                // when the theme list exists and is empty; a null list shows nothing.
                Dialog dialog = categoryActivity.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                ArrayList arrayList = categoryActivity.themes;
                if (arrayList != null && arrayList.size() <= 0) {
                    Toast.makeText(categoryActivity, "Time out, please check later", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 23:
                // Kind 23 commits every editor in the helper's map synchronously on this thread.
                for (SharedPreferences.Editor editor : (Collection<SharedPreferences.Editor>) ((HashMap) ((PrefsHelper) target).editors).values()) {
                    editor.commit();
                }
                return;
            case 24:
                ((RippleView) target).invalidate();
                return;
            case 25:
                ((com.example.search.view.RippleView) target).invalidate();
                return;
            default:
                MultiTaskRunnable callback = (MultiTaskRunnable) target;
                ((WallpaperWallPreviewActivity) callback.second).binding.loadingView.setVisibility(View.GONE);
                WallpaperWallPreviewActivity previewActivity = (WallpaperWallPreviewActivity) callback.second;
                previewActivity.binding.statusText.setText(previewActivity.getResources()
                        .getString(R.string.wallpaper_wall_count_message, Integer.valueOf(((WallpaperWallPreviewActivity) callback.second).wallpapers.size())));
                ((WallpaperWallPreviewActivity) callback.second).adapter.notifyDataSetChanged();
                ((WallpaperWallPreviewActivity) callback.second).binding.surfaceView.renderer.switchRequested = true;
                return;
        }
    }
}
