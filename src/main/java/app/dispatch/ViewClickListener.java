/*
 * Provides one View.OnClickListener class shared by many screens. The constructor stores a target
 * object and an action number. onClick switches on that number, casts the target to the type the
 * case expects and runs that screen's click behaviour. The cases cover the sidebar editor,
 * dialogs, music and weather widgets, the control center, app pickers, notification panels, theme
 * likes and wallpaper screens. Actions 2, 11 and 17 do nothing, and any number outside 0 to 25
 * runs the wallpaper picker's preview exit. Action and target must be paired correctly, since a
 * mismatched target throws ClassCastException on the first click.
 */
package app.dispatch;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.imaging.support.DeviceUtils;
import app.freestyle.adapter.BaseFreeStyleAdapter;
import app.store.ui.WallpaperLoaderTask;

import app.image2.ClickListenerHolder;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.da.config.view.NativeRootView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.EyeProtectionActivity;
import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.midelor.compat.ComponentKey;
import com.veldedor.widget.freestyle.FreeStyleSelectStyleActivity;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WeatherFetchTask;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;
import com.veldedor.ad.billing.UpgradePrimeDialogActivity;
import com.veldedor.blurfilter.TeachingView;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService;
import com.veldedor.notificationtoolbar.NotificationCenterView;
import com.veldedor.notificationtoolbar.OverlayService;
import com.veldedor.slidingmenu.custom.SidebarEditActivity;
import com.veldedor.widget.SamsungWeatherClockView;
import com.veldedor.widget.flip.FlipWidgetView;

import app.widget2.ShortcutLaunchHolder;
import app.widget2.ShortcutLaunchHolder2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import themedialog.ThemeDialogListener;


import musicplayer.MusicControlView;

import app.search.GoogleSearchWidgetView;


import prefs.PrefsHelper;

import app.customization.settings.PermissionFragment;
import permissions.SettingsFragment;

import app.notifications.ui.GroupAdapter;
import app.notifications.ui.GroupItem;
import app.notifications.ui.NotificationBadgeHolder;
import app.notifications.ui.NotificationGroupHolder;

import services.MusicNotificationListenerService;

import app.flags.DeviceFlags;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * Selects the switch case in onClick. Any value other than 0 to 25 falls to the default case.
     */
    public final int action;
    /**
     * Object that the selected case casts and acts on. Its required type depends on action.
     */
    public final Object target;

    public ViewClickListener(Object t, int action) {
        this.action = action;
        this.target = t;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // The enabled row's red button turns its module off. The view's tag holds the key;
                // the remove result guards the move, so a key is never added to unselectedItems twice.
                String str = (String) v.getTag();
                SidebarEditActivity activity = ((SidebarEditHolder) target).activity;
                if (activity.selectedItems.remove(str)) {
                    activity.unselectedItems.add(str);
                    // Both adapters are refreshed because the key has moved from one list to the
                    // other.
                    activity.hiddenAdapter.notifyDataSetChanged();
                    activity.mostUsedAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 1: {
                ClickListenerHolder holder = (ClickListenerHolder) target;
                // Forwards the click to the holder's negative listener when one is set. Otherwise
                // the click does nothing.
                if (holder.negativeListener != null) {
                    holder.negativeListener.onClick(v);
                }
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                UpgradePrimeDialogActivity activity = (UpgradePrimeDialogActivity) target;
                // When the box is checked, no_show_popup_prime is stored as true in the
                // launcher_extra_pre_name preferences before the activity closes. Unchecked,
                // nothing is written and the activity just finishes.
                if (activity.noShowCheckBox.isChecked()) {
                    PrefsHelper.get(activity).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                activity.finish();
                break;
            }
            case 4: {
                MusicControlView view = (MusicControlView) target;
                // Without a callback the click is ignored. If notification-listener access is
                // missing, it is requested and nothing else happens. A key event is sent only when
                // access is granted, the view's state is 3 and the panel's listener service
                // exists.
                if (view.callback != null) {
                    ControlCenterPanel panel = (ControlCenterPanel) view.callback.target;
                    if (!ControlCenterPanel.isNotificationListenerEnabled(panel.context)) {
                        ControlCenterPanel.requestNotificationAccess(panel);
                    } else {
                        int action = view.state;
                        if (action == 3) {
                            MusicNotificationListenerService service = panel.notificationService;
                            if (service != null) {
                                service.sendMusicKeyEvent(87);
                            }
                        }
                    }
                }
                break;
            }
            case 5: {
                WidgetWeatherActivity activity = (WidgetWeatherActivity) target;
                WeatherInfo weather = activity.weatherInfo;
                // With saved weather info, the activity marks itself as loading in state 1 and
                // reloads. Without it, fallback runs. The progress spinner starts in both cases if
                // its view exists.
                if (weather != null) {
                    activity.state = 1;
                    activity.loading = true;
                    activity.loadWeather(weather, activity);
                } else {
                    activity.fallback();
                }
                View progressView = activity.progressView;
                if (progressView != null) {
                    progressView.startAnimation(activity.spinAnimation);
                }
                break;
            }
            case 6: {
                ((FlipWidgetView) target).flip();
                break;
            }
            case 7: {
                ControlCenterPanel panel = (ControlCenterPanel) target;
                Intent intent = new Intent(panel.getContext(), EyeProtectionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Starts the eye-protection activity in a new task, then dismisses the panel
                // through its broadcast.
                panel.getContext().startActivity(intent);
                Class cls = ControlCenterPanel.notificationListenerClass;
                panel.sendDismissBroadcast();
                break;
            }
            case 8: {
                TeachingView view = (TeachingView) target;
                Launcher launcher = view.launcher;
                // showRunnable is posted on the view only while the static
                // Launcher.isShowTeachingView flag is set. Posting runs it on a later pass of the
                // UI thread rather than inside this click.
                if (Launcher.isShowTeachingView) {
                    view.post(view.showRunnable);
                }
                break;
            }
            case 9: {
                ShortcutLaunchHolder holder = (ShortcutLaunchHolder) target;
                if (holder.clockIntent != null) {
                    try {
                        // A failed start, such as no activity handling the intent, is swallowed,
                        // so the click just does nothing. Case 10 follows the same pattern.
                        holder.getContext().startActivity(holder.clockIntent);
                    } catch (Exception ignored) {
                    }
                }
                break;
            }
            case 10: {
                ShortcutLaunchHolder2 holder = (ShortcutLaunchHolder2) target;
                if (holder.intent != null) {
                    try {
                        holder.getContext().startActivity(holder.intent);
                    } catch (Exception ignored) {
                    }
                }
                break;
            }
            case 11: {
                break;
            }
            case 12: {
                SamsungWeatherClockView view = (SamsungWeatherClockView) target;
                Context context = view.getContext();

                // load weather info
                SharedPreferences prefs = context.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE);
                // The saved weather is read on every click. With no active network, this reload is
                // all the case does.
                view.weatherInfo = WidgetWeatherActivity.loadFromPrefs(prefs, null);

                // if internet is available, get fresh data
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = cm.getActiveNetworkInfo();
                if (network != null && network.isAvailable()) {
                    if (view.weatherInfo != null) {
                        String url = WidgetWeatherActivity.buildRequestUrl(view.weatherInfo);
                        // An earlier fetch still held by the view is cancelled so only one request
                        // runs. The view's fetchTask field always refers to the newest one.
                        if (view.fetchTask != null) {
                            view.fetchTask.cancel(!view.fetchTask.isCancelled());
                        }
                        view.fetchTask = new WeatherFetchTask();
                        // The task holds the view weakly and carries request code 102 back with
                        // its result.
                        view.fetchTask.owner = new WeakReference<>(view);
                        view.fetchTask.requestCode = 102;
                        //noinspection unchecked
                        view.fetchTask.execute(url);

                        // Both pivots use half the width, which centres the spin when the icon is
                        // square.
                        view.iconView.setPivotX(view.iconView.getWidth() / 2.0f);
                        view.iconView.setPivotY(view.iconView.getWidth() / 2.0f);
                        // the spin of the fetch cancelled above stops with it: only the newest spin is ended when the weather is in
                        if (view.spinAnimator != null) view.spinAnimator.cancel();
                        view.spinAnimator = ObjectAnimator.ofFloat(view.iconView, View.ROTATION, 0f, 360f);
                        // Each turn takes 600 ms and repeats without end until the animator is
                        // cancelled.
                        view.spinAnimator.setDuration(600).setRepeatCount(ObjectAnimator.INFINITE);
                        view.spinAnimator.start();
                    } else {
                        // no saved weather info: the screen shows the clock the weather it fetches
                        WidgetWeatherActivity.setClockView(view);
                        WidgetWeatherActivity.showError(view);
                        // On this path no fetch task or spin animator is started; only the retry
                        // runs, with the view's context.
                        WidgetWeatherActivity.retry(view.getContext());
                    }
                }
                break;
            }
            case 13: {
                NativeRootView nativeRootView = (NativeRootView) target;
                nativeRootView.setVisibility(View.GONE);
                nativeRootView.getClass();
                // Hiding the view is all this case does.
                break;
            }
            case 14: {
                ChoseAppsActivity activity = (ChoseAppsActivity) target;
                // Closes the chooser with RESULT_CANCELED and no result data.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            }
            case 15: {
                SelectAppsActivity activity = (SelectAppsActivity) target;
                // Nothing happens until the apps are loaded. The result then lists the package
                // names of every entry in the static allApps list whose selected flag is set.
                if (activity.getLoaded()) {
                    Intent intent = new Intent();
                    ArrayList selected = new ArrayList<>();
                    for (int i = 0; i < SelectAppsActivity.allApps.size(); i++) {
                        if (SelectAppsActivity.allApps.get(i).selected) {
                            selected.add(SelectAppsActivity.allApps.get(i).packageName);
                        }
                    }
                    // An empty selection still returns RESULT_OK with an empty list under
                    // extra_selected.
                    intent.putExtra("extra_selected", selected);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            }
            case 16: {
                // Haptic feedback type 1 is VIRTUAL_KEY.
                v.performHapticFeedback(1);
                ((GoogleSearchWidgetView) target).startVoiceSearch();
                break;
            }
            case 17: {
                break;
            }
            case 18: {
                int id = v.getId();
                BaseFreeStyleAdapter adapter = (BaseFreeStyleAdapter) target;
                // The clicked view's id is stored as the selected index before the layout mode is
                // checked.
                adapter.selectedIndex = id;
                int i = adapter.layoutMode;
                // Mode 0 always opens the app chooser. Mode 1 launches the app whose ComponentKey
                // is the view's tag, or opens the chooser when the tag is null. Any other mode
                // only records the index.
                if (i != 0) {
                    if (i == 1) {
                        ComponentKey key = (ComponentKey) v.getTag();
                        if (key != null) {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.intent.action.MAIN");
                            intent.setComponent(key.componentName);
                            try {
                                // A failed launch is ignored, leaving only the recorded index.
                                adapter.context.startActivity(intent);
                            } catch (Exception ignored) {
                            }
                            break;
                        } else {
                            adapter.openAppChooser();
                            break;
                        }
                    }
                    break;
                } else {
                    adapter.openAppChooser();
                    break;
                }
            }
            case 19: {
                SettingsFragment settingsFragment = (SettingsFragment) target;
                Context context = settingsFragment.getActivity();
                // getActivity returns null when the fragment is not attached, and then nothing
                // opens.
                if (context != null) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    // Opens this app's page in the system app details settings, using request code
                    // 1 so the fragment gets the result.
                    settingsFragment.startActivityForResult(intent, 1);
                }
                break;
            }
            case 20: {
                ((PermissionFragment) target).applyWallpaperChanges();
                break;
            }
            case 21: {
                try {
                    NotificationBadgeHolder holder = (NotificationBadgeHolder) target;
                    // The panel is hidden only when the holder's adapter is expanded and both the
                    // overlay service and its center view exist. Every other path returns, and any
                    // exception from these lookups is ignored.
                    if (holder.adapter.expanded) {
                        OverlayService overlayService = OverlayService.instance;
                        if (overlayService != null) {
                            NotificationCenterView centerView = overlayService.notificationCenterView;
                            if (centerView != null) {
                                centerView.setPanelShown(false);
                                break;
                            } else {
                                return;
                            }
                        }
                    }
                    return;
                } catch (Exception ignored) {
                }
                break;
            }
            case 22: {
                NotificationGroupHolder holder = (NotificationGroupHolder) target;
                GroupAdapter adapter = holder.adapter;
                // An expandedGroup of -1 means no group is expanded. The size check keeps remove
                // within the list.
                if (adapter.expandedGroup != -1 && adapter.groups.size() > adapter.expandedGroup) {
                    try {
                        GroupAdapter groupAdapter = holder.adapter;
                        // The expanded group is removed from the adapter. Each of its
                        // notifications is then cancelled by key through the badge listener
                        // service, and skipped when that service is not running.
                        GroupItem group = (GroupItem) groupAdapter.groups.remove(groupAdapter.expandedGroup);
                        for (StatusBarNotification sbn : (ArrayList<StatusBarNotification>) group.notifications) {
                            NotificationListenerService service = ShowBadgeListenerService.myService;
                            if (service != null) {
                                service.cancelNotification(sbn.getKey());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Whether or not the removal threw, expandedGroup is reset to -1 and the list
                    // is redrawn.
                    GroupAdapter currentAdapter = holder.adapter;
                    currentAdapter.expandedGroup = -1;
                    currentAdapter.notifyDataSetChanged();
                    break;
                }
                break;
            }
            case 23: {
                GalaxyWeatherWidget view = (GalaxyWeatherWidget) target;
                // the screen shows the card the weather it fetches
                WidgetWeatherActivity.setClockView(view);
                WidgetWeatherActivity.showError(view);
                // Logs the new_click_weather analytics event between showing the error and
                // starting the retry.
                MobclickAgent.onEvent(view.getContext(), "new_click_weather");
                WidgetWeatherActivity.retry(view.context);
                break;
            }
            case 24: {
                ThemeDownloadActivity activity = (ThemeDownloadActivity) target;
                // The like count and like state are re-read from ThemeUtils storage on each click,
                // so the toggle follows what is stored. A theme at 10 likes shows and stores 11
                // when liked. A second click reads 11 and liked, then shows and stores 10.
                activity.likeCount = ThemeUtils
                        .getLikeNum(activity, activity.themeData.likeCount, activity.themeData.name);
                activity.applied = ThemeUtils.isLiked(activity, activity.themeData.name);
                if (!activity.applied) {
                    ThemeUtils.voteUp(activity, activity.themeData);
                    activity.countView.setText("" + (activity.likeCount + 1));
                    String name = activity.themeData.name;
                    ThemeUtils.setLikeNum(activity, activity.likeCount + 1, name);
                    activity.themeData.likeCount = activity.likeCount + 1;
                    activity.statusImage.setImageResource(R.drawable.moments_like);
                    ThemeUtils.setLiked(activity, activity.themeData.name, true);
                    activity.themeData.liked = true;
                    MobclickThemeReceiver.logEvent(activity, "theme_click_favorite");
                } else {
                    ThemeUtils.voteDown(activity, activity.themeData);
                    activity.countView.setText("" + (activity.likeCount - 1));
                    String name = activity.themeData.name;
                    ThemeUtils.setLikeNum(activity, activity.likeCount - 1, name);
                    activity.themeData.likeCount = activity.likeCount - 1;
                    activity.statusImage.setImageResource(R.drawable.moments_unlike);
                    ThemeUtils.setLiked(activity, activity.themeData.name, false);
                    activity.themeData.liked = false;
                }
                // The zoom animation plays for both a like and an unlike.
                activity.statusImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.widget_zoom_in));
                break;
            }
            case 25: {
                WallpaperCropperActivity activity = (WallpaperCropperActivity) target;
                // Local wallpapers and non-tablet devices start the loader task at once on the
                // thread pool. Only a non-local wallpaper on a tablet first shows a list dialog of
                // apply choices.
                if (activity.isLocal) {
                    WallpaperLoaderTask allowBackup = new WallpaperLoaderTask(activity, activity, 1);
                    allowBackup.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (DeviceUtils.isTablet()) {
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = (
                            new MaterialAlertDialogBuilder(activity,
                                    R.style.Theme_SlurryDialog).setTitle(R.string.add_tofrom))
                            .setItems(R.array.apply_wallpaper_items, new ThemeDialogListener(this, 1));
                    materialAlertDialogBuilder.show();
                    // The corner radius is changed only when the dialog background is a
                    // MaterialShapeDrawable.
                    if (materialAlertDialogBuilder.getBackground() instanceof MaterialShapeDrawable)
                        ((MaterialShapeDrawable) materialAlertDialogBuilder.getBackground()).setCornerSize(activity.getResources().getDimension(R.dimen.material_corner_dialog_radius_tab));
                } else {
                    WallpaperLoaderTask allowBackup = new WallpaperLoaderTask(activity, activity, 1);
                    allowBackup.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
            }
            default: {
                WallpaperPickerActivity activity = (WallpaperPickerActivity) target;
                // Leaves preview mode: hides the preview container and top bar, scrolls back to
                // the top, removes the container's first child and shows the grid and carousel
                // again. Outside preview mode the click does nothing.
                if (activity.previewMode) {
                    activity.container.setVisibility(View.GONE);
                    activity.topBar.setVisibility(View.GONE);
                    activity.scrollView.scrollTo(0, 0);
                    // Removing child 0 expects the preview to have added a view to the container.
                    activity.container.removeViewAt(0);
                    activity.gridView.setVisibility(View.VISIBLE);
                    activity.carouselView.setVisibility(View.VISIBLE);
                    activity.infoView.setVisibility(View.GONE);
                    activity.hintView.setVisibility(View.GONE);
                    activity.previewMode = false;
                }
                break;
            }
        }
    }
}
