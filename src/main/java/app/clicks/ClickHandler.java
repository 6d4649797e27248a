/*
 * Runs one of many unrelated click actions, chosen by an integer id fixed at construction, on a
 * target object that the chosen case casts to the type it expects. Each case works directly on its
 * target's fields and methods: it launches activities, writes shared preferences, sends
 * broadcasts, toggles views or builds bitmaps. Cases share no state with each other, only with
 * their own targets. The caller must pair each id with a target of the matching type, or the cast
 * throws ClassCastException when the view is clicked.
 */
package app.clicks;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.net.Uri;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.wallpaper.module.WallpaperUtils2;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.da.config.activity.AppRecommendActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.gson.Gson;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import app.store.ui.WallpaperLoaderTask;
import com.veldedor.widget.freestyle.FreeStyleSettingActivity;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;
import com.midelor.wallpaperwall.service.WallpaperWallServices;
import com.weather.widget.WidgetWeatherActivity;
import com.veldedor.blurfilter.TeachingView;
import com.veldedor.launcher.LauncherSetting;
import com.veldedor.launcher.R;
import com.veldedor.launcher.util.UIUtil;
import com.veldedor.widget.rahmen.CropPhotoActivity;
import com.dalnorio.lib.framewidget.utils.MySurfaceView;
import com.veldedor.widget.search.SelectSearchStyleActivity;

import app.controlcenter.toggles.DialogAnimatorListener;

import shortcutviews.ShortcutCardView;
import app.widget2.CompactClockWidget;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import musicplayer.MusicControlView;

import app.freestyle.adapter.BaseFreeStyleAdapter;
import app.freestyle.adapter.FreeStyleAdapter;
import app.freestyle.adapter.FreeStylePrefs;
import app.freestyle.adapter.GridAdapterHost;

import app.notifications.ui.GroupAdapter;
import app.notifications.ui.GroupItem;
import app.notifications.ui.NotificationItemViewHolder;

import settings.AllSupportAudioAppActivity;
import settings.ControlCenterControlsSetting;

import app.store.ui.SortOptionsAdapter;
import app.store.ui.SortOptionClickListener;

import app.flags.DeviceFlags;
import storage.FreeStyleAppStore;

import app.task.CallbackAdapter;
import app.task.callbacks.Callback;

import app.launcher.action.WidgetHolderView;
import app.widget.clock.ClockWidgetState;
import app.search.GoogleSearchWidgetView;
import wallpapertiles.WallpaperTileInfo;

/**
 * Both fields are final and set only by the constructor, so one instance always performs the same
 * action on the same target.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the switch case: ids 4, 13 and 14 do nothing, and any id that no case matches,
     * negative ones included, goes to the wallpaper-wall default.
     */
    public final int actionId;
    /**
     * The object each case casts and acts on; for example id 3 needs a
     * ControlCenterControlsSetting and id 10 a CropPhotoActivity.
     */
    public final Object target;

    /**
     * The target comes first and the id second, which is the reverse of the field order.
     */
    public ClickHandler(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.actionId) {
            // Opens the store page for the activity's own package, then records the click time in
            // a static field after the store call returns.
            case 0:
                Activity activity = (Activity) obj;
                UIUtil.gotoGooglePlay(activity, activity.getPackageName());
                WallpaperUtils2.startTimeMillis = System.currentTimeMillis();
                return;
            case 1:
                // The music control acts only through its callback; with no callback set the click
                // does nothing.
                MusicControlView musicControlView = (MusicControlView) obj;
                Callback callback = musicControlView.callback;
                if (callback != null) {
                    // State 1 always opens the supported-audio-app list; states 2 and 3 first try
                    // the saved player package; any other state returns without doing anything and
                    // leaves the panel open.
                    int playState = musicControlView.state;
                    // The callback's target must be the ControlCenterPanel that owns this control.
                    ControlCenterPanel controlCenterPanel = (ControlCenterPanel) callback.target;
                    // Without access, the permission request replaces the action (and closes the
                    // panel).
                    if (!ControlCenterPanel.isNotificationListenerEnabled(controlCenterPanel.context)) {
                        ControlCenterPanel.requestNotificationAccess(controlCenterPanel);
                        return;
                    }
                    Context context = controlCenterPanel.context;
                    Intent intent = new Intent(context, AllSupportAudioAppActivity.class);
                    intent.putExtra("isOpenByCenter", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Example: state 2 with a saved player package calls launchPackage and
                    // returns, while state 2 without one falls through and opens the audio app
                    // list, exactly as state 1 does.
                    if (playState != 1) {
                        if (playState != 2 && playState != 3) {
                            return;
                        }
                        String playerPackage = com.bumptech.glide.d.getMusicPlayerPath(controlCenterPanel.context);
                        if (playerPackage != null) {
                            controlCenterPanel.launchPackage(playerPackage);
                            return;
                        }
                        // This resets context to the same panel context read above, so the
                        // fallback launch uses the panel's context either way.
                        context = controlCenterPanel.context;
                    }
                    // FLAG_ACTIVITY_NEW_TASK was added above because the panel's context may not
                    // be an activity.
                    DeviceFlags.startActivitySafely(context, intent);
                    // The panel closes after the launch attempt; launchPackage above closes it itself.
                    controlCenterPanel.sendDismissBroadcast();
                    return;
                }
                return;
            case 2:
                ArrayList weatherCache = WidgetWeatherActivity.cacheList;
                WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity) obj;
                widgetWeatherActivity.getClass();
                // Reloads the weather shown by the activity's weather view.
                widgetWeatherActivity.weatherView.refresh();
                return;
            case 3:
                ((ControlCenterControlsSetting) obj).finish();
                return;
            case 4:
                return;
            case 5:
                // Opens the recommended app's store page, first through a market URI pinned to the
                // store app and resolved to a concrete component, then through a web URL if that
                // fails.
                AppRecommendActivity appRecommendActivity = (AppRecommendActivity) obj;
                String appPackage = appRecommendActivity.appInfo.packageName;
                Intent marketIntent = new Intent("android.intent.action.VIEW");
                marketIntent.setData(Uri.parse("market://details?id=" + appPackage));
                marketIntent.setPackage("com.android.vending");
                ComponentName marketActivity = marketIntent.resolveActivity(appRecommendActivity.getPackageManager());
                boolean opened = false;
                // resolveActivity returns null when no store app can handle the intent; the web
                // fallback then runs.
                if (marketActivity != null) {
                    marketIntent.setComponent(marketActivity);
                    try {
                        appRecommendActivity.startActivity(marketIntent);
                        opened = true;
                    } catch (Exception ignored) {
                    }
                }
                // This runs both when no store activity was resolved and when startActivity threw.
                if (!opened) {
                    // Component and package are cleared so that any browser or handler can take
                    // the web URL instead of the store activity that just failed.
                    marketIntent.setComponent(null);
                    marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
                    marketIntent.setPackage(null);
                    DeviceFlags.openIntent(appRecommendActivity, marketIntent);
                }
                String clickedPackage = appRecommendActivity.appInfo.packageName;
                SharedPreferences sharedPreferences = appRecommendActivity.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE);
                // The set from getStringSet is copied before adding, since the set that
                // preferences return must not be changed in place; clicking the same package twice
                // adds no duplicate.
                Set<String> stringSet = new HashSet<>(sharedPreferences.getStringSet("pref_last_click_pkg", new HashSet<>()));
                stringSet.add(clickedPackage);
                // commit writes synchronously, so the clicked package is stored before the method
                // returns.
                sharedPreferences.edit().putStringSet("pref_last_click_pkg", stringSet).commit();
                com.bumptech.glide.e_2.L(appRecommendActivity, "ad_ourapp_click_p", appRecommendActivity.appInfo.packageName);
                return;
            case 6:
                CompactClockWidget shortcutIconView = (CompactClockWidget) obj;
                // Cases 6, 7 and 8 follow the same pattern: a null intent does nothing, and any
                // exception from starting the activity is swallowed.
                Intent iconIntent = shortcutIconView.clockIntent;
                if (iconIntent != null) {
                    try {
                        shortcutIconView.getContext().startActivity(iconIntent);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } else {
                    return;
                }
            case 7:
                ShortcutCardView shortcutCardView = (ShortcutCardView) obj;
                Intent cardIntent = shortcutCardView.launchIntent;
                if (cardIntent != null) {
                    try {
                        shortcutCardView.getContext().startActivity(cardIntent);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } else {
                    return;
                }
            case 8:
                ClockWidgetState clockWidgetState = (ClockWidgetState) obj;
                Intent clockIntent = clockWidgetState.clockIntent;
                if (clockIntent != null) {
                    try {
                        clockWidgetState.getContext().startActivity(clockIntent);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } else {
                    return;
                }
            case 9:
                ImageSelectorActivity imageSelectorActivity = (ImageSelectorActivity) obj;
                // Clicks are ignored until the folder list has been prepared.
                if (imageSelectorActivity.folderListReady) {
                    if (imageSelectorActivity.folderListShown) {
                        imageSelectorActivity.hideFolderList();
                    } else if (!imageSelectorActivity.folderListShown) {
                        imageSelectorActivity.maskView.setVisibility(View.VISIBLE);
                        View folderList = imageSelectorActivity.folderListView;
                        // Slides the list up from one full list height below its place to its
                        // resting place over 300 ms.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(folderList, "translationY", new float[]{(float) folderList.getHeight(), 0.0f}).setDuration(300);
                        animator.addListener(new DialogAnimatorListener(imageSelectorActivity, 1));
                        animator.start();
                        // The flag is set as the animation starts, not when it ends, so a second
                        // click during the slide hides the list.
                        imageSelectorActivity.folderListShown = true;
                    }
                }
                return;
            case 10:
                // Only the done button builds and saves the photo; a click on any other view just
                // finishes the activity.
                int id = view.getId();
                CropPhotoActivity cropPhotoActivity = (CropPhotoActivity) obj;
                if (id == R.id.done) {
                    Bitmap maskBitmap = BitmapFactory.decodeResource(cropPhotoActivity.getResources(), cropPhotoActivity.imageRes);
                    MySurfaceView mySurfaceView = cropPhotoActivity.surfaceView;
                    // Renders the surface view's current frame into a full-size ARGB bitmap.
                    Bitmap snapshot = Bitmap.createBitmap(mySurfaceView.getWidth(), mySurfaceView.getHeight(), Bitmap.Config.ARGB_8888);
                    mySurfaceView.draw(new Canvas(snapshot));
                    // Cuts the centred region of the mask's size; e.g. a 1080x1920 snapshot with a
                    // 600x800 mask gives x = (1080 - 600) / 2 = 240 and y = (1920 - 800) / 2 =
                    // 560. The mask must fit inside the snapshot, or createBitmap throws
                    // IllegalArgumentException.
                    Bitmap cropped = Bitmap.createBitmap(snapshot, (snapshot.getWidth() - maskBitmap.getWidth()) / 2, (snapshot.getHeight() - maskBitmap.getHeight()) / 2, maskBitmap.getWidth(), maskBitmap.getHeight());
                    int width = maskBitmap.getWidth();
                    int height = maskBitmap.getHeight();
                    Rect rect = new Rect(0, 0, width, height);
                    Bitmap maskedBitmap = cropped;
                    // If the mask bitmap is already recycled, the plain crop is used without
                    // masking.
                    if (!(cropped == null || maskBitmap.isRecycled())) {
                        int width2 = cropped.getWidth();
                        int height2 = cropped.getHeight();
                        int width3 = maskBitmap.getWidth();
                        int height3 = maskBitmap.getHeight();
                        maskedBitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(maskedBitmap);
                        Paint paint = new Paint();
                        Rect maskRect = new Rect(0, 0, width3, height3);
                        // The crop has the mask's size, so drawing it into rect copies it one to
                        // one.
                        canvas.drawBitmap(cropped, new Rect(0, 0, width2, height2), rect, paint);
                        maskedBitmap.setHasAlpha(true);
                        // Clear the pixels covered by the mask
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                        // The mask is stretched over the whole bitmap; DST_OUT keeps photo pixels
                        // only where the mask is transparent.
                        canvas.drawBitmap(maskBitmap, maskRect, new Rect(0, 0, width2, height2), paint);
                        if (!cropped.isRecycled()) {
                            // The crop has been copied into maskedBitmap, so its memory is
                            // released here.
                            cropped.recycle();
                        }
                    }
                    Bitmap frameBitmap = BitmapFactory.decodeResource(cropPhotoActivity.getResources(), cropPhotoActivity.borderRes);
                    // The result takes the frame's size; the masked photo is drawn at the top-left
                    // with an identity matrix and the frame on top of it, so the frame covers the
                    // photo's edges.
                    Bitmap resultBitmap = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas resultCanvas = new Canvas(resultBitmap);
                    resultCanvas.drawBitmap(maskedBitmap, new Matrix(), (Paint) null);
                    resultCanvas.drawBitmap(frameBitmap, new Matrix(), (Paint) null);
                    // The name is the current time in milliseconds plus ".png", so successive
                    // saves get different file names.
                    String fileName = new Date().getTime() + ".png";
                    String savedFileName = "";
                    OutputStream outputStream = null;
                    try {
                        try {
                            // openFileOutput writes into the app's private files directory under
                            // the plain file name.
                            outputStream = cropPhotoActivity.openFileOutput(fileName, 4);
                            // PNG is lossless, so the quality value of 100 has no effect on the
                            // output.
                            boolean written = resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            outputStream.flush();
                            outputStream.close();
                            // savedFileName stays empty if writing fails, and the record below is
                            // then left as it was.
                            if (written) {
                                savedFileName = fileName;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (outputStream != null) {
                                try {
                                    outputStream.flush();
                                    outputStream.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // The record's list holds photo file names; its first entry is the current
                        // photo.
                        List paths = (List) cropPhotoActivity.widgetInfo.c;
                        if (savedFileName.isEmpty()) {
                            // Nothing was written, so the previous photo and its entry are kept.
                        } else if (paths.size() > 0) {
                            cropPhotoActivity.deleteFile((String) paths.get(0));
                            paths.set(0, savedFileName);
                        } else {
                            paths.add(savedFileName);
                        }
                        com.android.billingclient.api.f photoRecord = cropPhotoActivity.widgetInfo;
                        photoRecord.c = paths;
                        // The record is stored even when nothing was written; it then holds the
                        // same list as before.
                        cropPhotoActivity.widgetStore.saveEntry(photoRecord);
                        int holderState = WidgetHolderView.DEFAULT_MODE;
                        Intent updateIntent = new Intent("com.veldedor..rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT");
                        // setPackage limits the update broadcast to the launcher package.
                        updateIntent.setPackage("com.veldedor.launcher");
                        cropPhotoActivity.sendBroadcast(updateIntent);
                        if (!maskBitmap.isRecycled()) {
                            maskBitmap.recycle();
                        }
                        // When masking was skipped, maskedBitmap is the crop itself, so it is
                        // released here.
                        if (maskedBitmap != null && !maskedBitmap.isRecycled()) {
                            maskedBitmap.recycle();
                        }
                        if (!frameBitmap.isRecycled()) {
                            frameBitmap.recycle();
                        }
                        if (resultBitmap != null && !resultBitmap.isRecycled()) {
                            resultBitmap.recycle();
                        }
                    } catch (Throwable t) {
                        if (outputStream != null) {
                            try {
                                outputStream.flush();
                                outputStream.close();
                            } catch (Exception ignored) {
                            }
                        }
                        throw t;
                    }
                }
                // Reached for every other view id and after a completed save.
                cropPhotoActivity.finish();
                return;
            case 11:
                GoogleSearchWidgetView googleSearchWidgetView = (GoogleSearchWidgetView) obj;
                // Starts the launcher's search from the widget's own context.
                GoogleSearchWidgetView.launchLauncherSearch(googleSearchWidgetView, googleSearchWidgetView.context);
                return;
            case 12:
                SelectSearchStyleActivity selectSearchStyleActivity = (SelectSearchStyleActivity) obj;
                int appWidgetId = selectSearchStyleActivity.appWidgetId;
                int styleId = view.getId();
                selectSearchStyleActivity.getClass();
                // The done buttons map to "enhanced_style" or "google_style"; any other view id
                // stores an empty string.
                String style = styleId == R.id.btn_e ? "enhanced_style" : styleId == R.id.btn_def ? "google_style" : "";
                // The style is keyed by the widget id as text, e.g. widget 42 is stored under
                // "42"; commit finishes before the broadcast below, so the receiver can read it.
                selectSearchStyleActivity.getSharedPreferences("search_widget_pref", 4).edit().putString("" + appWidgetId, style).commit();
                // The broadcast, limited to the launcher package, asks it to create the widget
                // view for this id, telling it whether the widget was dropped.
                Intent createIntent = new Intent("action_create_search_widget_view");
                createIntent.putExtra("appWidgetId", selectSearchStyleActivity.appWidgetId);
                int searchWidgetCount = GoogleSearchWidgetView.initMarker;
                createIntent.putExtra("is_drop_widget", selectSearchStyleActivity.isDropWidget);
                createIntent.setPackage("com.veldedor.launcher");
                selectSearchStyleActivity.sendBroadcast(createIntent);
                selectSearchStyleActivity.finish();
                return;
            case 13:
                return;
            case 14:
                return;
            case 15:
                // Maps the adapter position to a notification and dismisses it; position 0 is
                // never a notification, positions 1 to n are the n flat notifications, and group
                // rows start at n + 2.
                NotificationItemViewHolder viewHolder = (NotificationItemViewHolder) obj;
                if (viewHolder.getAdapterPosition() >= 1) {
                    try {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        // Flat notification p maps to list index p - 1; e.g. with n = 3, position
                        // 2 dismisses notifications[1].
                        if (adapterPosition <= viewHolder.adapter.notifications.size()) {
                            CallbackAdapter callbackAdapter = viewHolder.adapter.mediaHolder;
                            if (callbackAdapter != null) {
                                callbackAdapter.dismissNotification((StatusBarNotification) viewHolder.adapter.notifications.get(adapterPosition - 1));
                                return;
                            }
                            return;
                        }
                        GroupAdapter groupAdapter = viewHolder.adapter;
                        // The expanded-group layout applies only when expandedGroup is a valid
                        // index into groups.
                        if (groupAdapter.expandedGroup != -1 && groupAdapter.groups.size() > viewHolder.adapter.expandedGroup) {
                            int expandedGroup = viewHolder.adapter.expandedGroup;
                            // Example: n = 3 and expanded group 1 with 2 children gives
                            // expandedStart = 3 + 2 + 1 = 6 and expandedEnd = 8.
                            int expandedStart = viewHolder.adapter.notifications.size() + 2 + expandedGroup;
                            int expandedEnd = ((GroupItem) viewHolder.adapter.groups.get(expandedGroup)).notifications.size() + expandedStart;
                            // Rows before the expanded group map to group p - n - 2, and the
                            // group's first notification is dismissed.
                            if (adapterPosition < expandedStart) {
                                GroupAdapter groupAdapter2 = viewHolder.adapter;
                                CallbackAdapter callbackAdapter2 = groupAdapter2.mediaHolder;
                                if (callbackAdapter2 != null) {
                                    callbackAdapter2.dismissNotification((StatusBarNotification) ((GroupItem) groupAdapter2.groups.get(((adapterPosition - 1) - viewHolder.adapter.notifications.size()) - 1)).notifications.get(0));
                                    return;
                                }
                                return;
                            } else if (adapterPosition <= expandedEnd) {
                                // With the example above, position 7 gives groupOffset 2 and
                                // childIndex 2 - 1 - 1 = 0, and position 8 gives child 1.
                                int groupOffset = ((adapterPosition - 1) - viewHolder.adapter.notifications.size()) - 1;
                                GroupAdapter groupAdapter3 = viewHolder.adapter;
                                int expandedIndex = groupAdapter3.expandedGroup;
                                int childIndex = groupOffset - expandedIndex - 1;
                                CallbackAdapter callbackAdapter3 = groupAdapter3.mediaHolder;
                                if (callbackAdapter3 != null) {
                                    callbackAdapter3.dismissNotification((StatusBarNotification) ((GroupItem) groupAdapter3.groups.get(expandedIndex)).notifications.get(childIndex));
                                    return;
                                }
                                return;
                            } else {
                                // Rows after the expanded children are shifted by its child count;
                                // in the example, position 9 maps to group 9 - 3 - 2 - 2 = 2.
                                GroupAdapter groupAdapter4 = viewHolder.adapter;
                                CallbackAdapter callbackAdapter4 = groupAdapter4.mediaHolder;
                                if (callbackAdapter4 != null) {
                                    callbackAdapter4.dismissNotification((StatusBarNotification) ((GroupItem) groupAdapter4.groups.get((((adapterPosition - 1) - viewHolder.adapter.notifications.size()) - 1) - ((GroupItem) groupAdapter4.groups.get(groupAdapter4.expandedGroup)).notifications.size())).notifications.get(0));
                                    return;
                                }
                                return;
                            }
                        }
                        // With no group expanded, every row past the flat list maps to group p - n
                        // - 2.
                        CallbackAdapter callbackAdapter5 = viewHolder.adapter.mediaHolder;
                        if (callbackAdapter5 != null) {
                            callbackAdapter5.dismissNotification((StatusBarNotification) ((GroupItem) viewHolder.adapter.groups.get(((adapterPosition - 1) - viewHolder.adapter.notifications.size()) - 1)).notifications.get(0));
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        // Out-of-range lookups, e.g. from a position that no longer matches the
                        // lists, end here, and the click is dropped after the trace is printed.
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 16:
                boolean tabActive = ThemeTabActivity.sActive;
                ThemeTabActivity themeTabActivity = (ThemeTabActivity) obj;
                TypedArray styledAttributes = themeTabActivity.getTheme().obtainStyledAttributes(com.welrovan.theme.R.styleable.attrIdsC);
                int dialogTheme = R.style.ThemeOverlay_ThemeSortDialog;
                try {
                    // A positive value at index 2 of the styled attributes replaces the default
                    // sort dialog theme; a missing or invalid value keeps the default.
                    int themeAttr = styledAttributes.getInt(2, -1);
                    if (themeAttr > 0) {
                        dialogTheme = themeAttr;
                    }
                } catch (Exception ignored) {
                }
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(themeTabActivity, dialogTheme);
                dialogBuilder.setTitle(R.string.live_wallpaper_sort_title);
                // Sort values 0 to 3 pair by index with the entries of the string array.
                int[] sortValues = {0, 1, 2, 3};
                String[] stringArray = themeTabActivity.getResources().getStringArray(R.array.theme_latest_sort_entries);
                int defaultSort = ThemeLatestView.DEFAULT_VALUE;
                // The current sort comes from store preferences, defaulting to 0 when not set.
                int currentSort = themeTabActivity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).getInt("theme_latest_sort", 0);
                SortOptionsAdapter sortOptionAdapter = new SortOptionsAdapter(themeTabActivity, sortValues, currentSort, stringArray);
                ListView listView = new ListView(themeTabActivity);
                // -1 is MATCH_PARENT, so the list fills the dialog's width and height.
                listView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                listView.setAdapter(sortOptionAdapter);
                listView.setDividerHeight(0);
                dialogBuilder.setView(listView);
                Drawable background = dialogBuilder.getBackground();
                // The corner radius is changed only when the builder's background is a
                // MaterialShapeDrawable; any other background keeps its default shape.
                if (background instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background).setCornerSize(themeTabActivity.getResources().getDimension(R.dimen.cc_dialog_corner_radius));
                }
                AlertDialog sortDialog = dialogBuilder.show();
                // The item listener is attached after show() because it needs the shown dialog,
                // which it receives along with the sort values.
                listView.setOnItemClickListener(new SortOptionClickListener(themeTabActivity, sortValues, sortDialog));
                return;
            case 17:
                // The task runs on the thread-pool executor, so it does not wait behind other
                // AsyncTasks on the default serial executor.
                WallpaperCropperActivity wallpaperCropperActivity = (WallpaperCropperActivity) obj;
                // The crop is applied as the cropper's own apply does for a local picture (mode 1).
                new WallpaperLoaderTask(wallpaperCropperActivity, wallpaperCropperActivity, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            case 18:
                WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) obj;
                // previewMode tracks which of two layouts is showing, and each click switches to the other
                // one.
                if (wallpaperPickerActivity.previewMode) {
                    wallpaperPickerActivity.container.setVisibility(View.GONE);
                    wallpaperPickerActivity.topBar.setVisibility(View.GONE);
                    wallpaperPickerActivity.infoView.setVisibility(View.GONE);
                    wallpaperPickerActivity.previewTools.setVisibility(View.GONE);
                    // Leaving preview scrolls back to the top before the grid and carousel are
                    // shown again.
                    wallpaperPickerActivity.scrollView.scrollTo(0, 0);
                    wallpaperPickerActivity.gridView.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.carouselView.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.hintView.setVisibility(View.GONE);
                    wallpaperPickerActivity.previewMode = false;
                    return;
                }
                wallpaperPickerActivity.gridView.setVisibility(View.GONE);
                wallpaperPickerActivity.carouselView.setVisibility(View.GONE);
                wallpaperPickerActivity.browseTools.setVisibility(View.GONE);
                LinearLayout linearLayout = wallpaperPickerActivity.container;
                // Entering preview inserts a newly created tile, built from an empty
                // WallpaperTileInfo, at the head of the container.
                linearLayout.addView(wallpaperPickerActivity.createTile(linearLayout, new WallpaperTileInfo(), false), 0);
                wallpaperPickerActivity.container.setVisibility(View.VISIBLE);
                wallpaperPickerActivity.topBar.setVisibility(View.VISIBLE);
                wallpaperPickerActivity.infoView.setVisibility(View.VISIBLE);
                wallpaperPickerActivity.hintView.setVisibility(View.VISIBLE);
                wallpaperPickerActivity.previewMode = true;
                return;
            default:
                // Any action id that no case matches lands here, so the target must be a
                // WallpaperWallPreviewActivity.
                WallpaperWallPreviewActivity wallpaperWallPreviewActivity = (WallpaperWallPreviewActivity) obj;
                // With no wallpapers chosen, a short toast is shown and the live-wallpaper screens
                // are not opened.
                if (com.bumptech.glide.d.isCollectionEmpty(wallpaperWallPreviewActivity.wallpapers)) {
                    Toast toast = Toast.makeText(wallpaperWallPreviewActivity, R.string.wallpaper_wall_empty, Toast.LENGTH_SHORT);
                    int sdkInt = Build.VERSION.SDK_INT;
                    // On API levels 24 and 25 only, the toast goes through an extra call before it
                    // is shown.
                    if (sdkInt == 24 || sdkInt == 25) {
                        com.bumptech.glide.f.o(toast);
                    }
                    toast.show();
                    return;
                }
                // Three intents are tried in order, each only if the one before throws
                // ActivityNotFoundException; if all three fail, nothing is shown.
                try {
                    Intent changeIntent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    // The extra names this app's wallpaper-wall service, so the system screen
                    // opens with it already selected.
                    changeIntent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(wallpaperWallPreviewActivity, WallpaperWallServices.class));
                    changeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    wallpaperWallPreviewActivity.startActivity(changeIntent);
                    return;
                } catch (ActivityNotFoundException notFound) {
                    notFound.printStackTrace();
                    try {
                        // The generic live-wallpaper chooser, used when the direct change screen
                        // is missing.
                        Intent chooserIntent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        wallpaperWallPreviewActivity.startActivity(chooserIntent);
                        return;
                    } catch (ActivityNotFoundException chooserNotFound) {
                        chooserNotFound.printStackTrace();
                        try {
                            // A last device-specific action; other exception types are not caught
                            // here and reach the caller.
                            Intent nookIntent = new Intent();
                            nookIntent.setAction("com.bn.nook.CHANGE_WALLPAPER");
                            nookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            wallpaperWallPreviewActivity.startActivity(nookIntent);
                            return;
                        } catch (ActivityNotFoundException nookNotFound) {
                            nookNotFound.printStackTrace();
                            return;
                        }
                    }
                }
        }
    }
}
