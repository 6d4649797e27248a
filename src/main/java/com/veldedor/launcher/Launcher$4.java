/*
 * Routes broadcasts to one of three handlers, chosen by the eventType passed at construction. With
 * 0 the owner is the Launcher activity, and onReceive dispatches on the intent action: it builds
 * drawer folders, reacts to wallpaper and theme changes, edits icons, adds widgets, opens the
 * control center and more. With 1 it closes system dialogs and, when the home key closed them, may
 * run the default-launcher check. With any other value the owner is a LauncherKKWidgetHostView
 * that is told of wallpaper changes. Each branch casts the owner to the type it expects, so a
 * mismatched pair of eventType and owner makes that cast throw. Many branches write settings
 * through SettingData or rows through LauncherModel and then refresh the launcher's drawer or
 * workspace views.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.umeng.analytics.MobclickAgent;
import com.veldedor.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.veldedor.launcher.compat.UserHandleCompat;
import com.veldedor.launcher.dialog.MaterialDialog;
import com.veldedor.launcher.hide.HideAppsShowActivity;
import com.veldedor.launcher.hideapps.App;
import com.veldedor.launcher.locker.UnlockPatternActivity;
import com.veldedor.launcher.setting.data.SettingData;
import com.midelor.compat.ComponentKey;
import com.veldedor.launcher.util.UIUtil;
import com.veldedor.launcher.widget.PendingAddWidgetInfo;
import com.veldedor.notificationtoolbar.OverlayService;

import app.task.callbacks.Callback;
import app.executor.BackgroundExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One receiver class serves several registrations. The eventType and owner passed to the
 * constructor pick which switch branch runs, and both fields are final, so that choice never
 * changes after construction.
 */
final class Launcher$4 extends BroadcastReceiver {
    /**
     * 0 selects the launcher action dispatcher and 1 the system-dialog handler. Any other value
     * selects the widget-host wallpaper handler.
     */
    public final int eventType;
    /**
     * The owner is typed as KeyEvent.Callback because both an Activity and a View implement it.
     * Each branch casts it to Launcher or LauncherKKWidgetHostView as that branch needs.
     */
    final KeyEvent.Callback owner;
    
    /**
     * Stores the pair as given, without checking that o has the type the chosen eventType will
     * cast it to.
     */
    public Launcher$4(final KeyEvent.Callback o, final int eventType) {
        super();
        this.eventType = eventType;
        this.owner = o;
    }
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Only the add-folder branch uses n, as its folder column count. That branch assigns n
        // again before reading it.
        int n = 2;
        // The default label comes first in the source, but it only runs for eventType values other
        // than 0 and 1.
        switch(this.eventType) {
            default: {
                // Here the owner must be a LauncherKKWidgetHostView. Any action other than the
                // wallpaper change is ignored.
                if(TextUtils.equals(intent.getAction(), "android.intent.action.WALLPAPER_CHANGED")) {
                    ((LauncherKKWidgetHostView)this.owner).onWallpaperChange();
                }
                break;
            }
            case 0: {
                // Without an intent there is no action to dispatch, so this branch ends at once.
                if(intent == null) {
                    break;
                }
                final String action = intent.getAction();
                // Builds a new drawer folder from the component names and the title carried by the
                // intent.
                if(TextUtils.equals(action, "com.veldedor.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
                    // The elements are read as ComponentName values below, and null elements are
                    // skipped.
                    final ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("intent_key_apps");
                    final String stringExtra = intent.getStringExtra("intent_key_title");
                    final ArrayList<ShortcutInfo> list = new ArrayList<>();
                    // Makes one ShortcutInfo per non-null component, using the launcher's icon
                    // cache and keeping the incoming order, which later decides each app's cell.
                    for (final Object next : parcelableArrayListExtra) {
                        final ShortcutInfo e;
                        if (next != null) {
                            e = new ShortcutInfo((ComponentName)next, Launcher.getIconCache((Launcher)this.owner));
                        } else {
                            continue;
                        }
                        list.add(e);
                    }
                    // When no usable app arrives, no folder is created and no database row is
                    // written.
                    int n2 = list.size();
                    if(n2 > 0) {
                        FolderInfo info = new FolderInfo();
                        // A missing title is stored as an empty string rather than null.
                        if(stringExtra == null) {
                            info.title = "";
                        }
                        else {
                            info.title = stringExtra;
                        }
                        // The loop below reads info.id as the container of each child, so the
                        // folder row is written before any child row.
                        LauncherModel.addItemToDatabase((Context)this.owner, info, -200L, 0L, 0, 0);
                        // Folder grid columns grow with the number of apps
                        if(n2 >= 5) {
                            if(n2 < 10) {
                                n = 3;
                            } else {
                                n = 4;
                            }
                        } else {
                            n = 2;
                        }
                        for(int j = 0; j < n2; ++j) {
                            // Placement is row by row. For n = 3 and j = 5, r = 5 / 3 = 1 and r2 =
                            // 5 % 3 = 2, so the sixth app goes to cellX 2, cellY 1.
                            int r = j / n;
                            int r2 = j % n;
                            ShortcutInfo shortcutInfo = list.get(j);
                            long id = info.id;
                            // Each shortcut is stored with the folder's id as its container and
                            // screen 0. It is then added to the in-memory folder, so the database
                            // and the folder object hold the same children.
                            LauncherModel.addOrMoveItemInDatabase((Context)this.owner, shortcutInfo, id, 0L, r2, r);
                            info.add(shortcutInfo);
                        }
                        // Registers the folder in the shared static map under its id, where other
                        // drawer code can look it up.
                        LauncherModel.sAppsFolders.put(info.id, info);
                        // The sender decides between a full drawer refresh and an in-place update
                        // by setting extra_refresh_allapps_view.
                        if(intent.getBooleanExtra("extra_refresh_allapps_view", false)) {
                            ((Launcher)this.owner).refreshAllAppsView();
                        }
                        // the drawer is made when it first shows (Launcher.showAllApps), and then lays its folders out itself
                        else if (((Launcher)this.owner).mAppsCustomizeContent != null) {
                            ((Launcher)this.owner).mAppsCustomizeContent.refreshAfterChangeFolderItem(parcelableArrayListExtra, new ArrayList());
                        }
                    }
                }
                else if(action.equals("com.veldedor.launcher.ACTION_HIDE_APPS_CHANGE")) {
                    // Nothing happens when the id list is missing or empty. Otherwise one
                    // FolderAddTask is posted per folder id, and each gets both lists plus its
                    // index k.
                    final ArrayList<Integer> integerArrayListExtra = intent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
                    if(integerArrayListExtra != null && integerArrayListExtra.size() != 0) {
                        final ArrayList parcelableArrayListExtra2 = intent.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
                        for(int k = 0; k < integerArrayListExtra.size(); ++k) {
                            // The task is posted to the workspace's message queue, so it runs
                            // later on the UI thread, not inside this call. If the workspace does
                            // not exist yet, the change for that index is dropped.
                            if(((Launcher)this.owner).mWorkspace != null) {
                                ((Launcher)this.owner).mWorkspace.post(new FolderAddTask(this, integerArrayListExtra, k, parcelableArrayListExtra2));
                            }
                        }
                    }
                }
                else if(action.equals("android.intent.action.WALLPAPER_CHANGED")) {
                    // Hands Cling$1, built with argument 8, to the background executor, so that
                    // work runs off the UI thread alongside the steps below.
                    BackgroundExecutor.execute(new Cling$1(this, 8));
                    // Stores 16777215 as the desktop color wallpaper before
                    // setDesktopColorWallpaper runs.
                    SettingData.setDesktopKKColorWallpaper((Context)this.owner, 16777215);
                    ((Launcher)this.owner).setDesktopColorWallpaper();
                    // The blur provider may not exist, so it is notified only when present.
                    if(((Launcher)this.owner).mBlurWallpaperProvider != null) {
                        ((Launcher)this.owner).mBlurWallpaperProvider.onWallpaperChanged();
                    }
                    ((Launcher)this.owner).autoColorModeByWallpaperChange();
                    // The overlay refresh is wrapped in a catch of Throwable, so a failure there
                    // cannot crash the receiver after the wallpaper steps above have run.
                    if(Utilities.ATLEAST_KITKAT) {
                        try {
                            // The static service instance and its overlay view are both checked
                            // before a task is posted to that view's queue.
                            if(OverlayService.instance != null && OverlayService.instance.overlayView != null) {
                                OverlayService.instance.overlayView.post(new com.facebook.ads.f(OverlayService.instance.overlayView, 12));
                            }
                        }
                        catch (Throwable t) {}
                    }
                }
                else if(action.equals("com.veldedor.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
                    // Removes each stored gesture widget entry for the given provider and frees
                    // its widget id. The preference holds "component:id" entries, each followed by
                    // ';'. For "a/.W:7;b/.X:9;" and provider a/.W, id 7 is deleted from the host
                    // and from the id list, and "b/.X:9;" is written back.
                    final ComponentName widgetComponentName = (ComponentName)intent.getParcelableExtra("extra_widget_componentname");
                    final String string = PreferenceManager.getDefaultSharedPreferences((Context)this.owner).getString("KEY_GESTURE_WIDGET_CN_ID", "");
                    final String flattenToString = widgetComponentName.flattenToString();
                    // indexOf is only a quick substring test. The exact match on the component
                    // part happens per entry below.
                    if(string.indexOf(flattenToString) > -1) {
                        final StringBuilder sb = new StringBuilder();
                        final String[] split = string.split(";");
                        for(int l = 0; l < split.length; ++l) {
                            final String[] split2 = split[l].split(":");
                            // Entries that do not split into exactly two parts are left out of the
                            // rewritten value.
                            if(split2.length == 2) {
                                if(!split2[0].equals(flattenToString)) {
                                    sb.append(split[l]).append(";");
                                }
                                else {
                                    final int appWidgetId = Integer.parseInt(split2[1]);
                                    ((Launcher)this.owner).getGestureWidgetHost().deleteAppWidgetId(appWidgetId);
                                    Launcher.getGestureWidgetIds((Launcher)this.owner).remove(Integer.valueOf(appWidgetId));
                                }
                            }
                        }
                        // The rebuilt string replaces the old value in the default prefs file
                        // through PrefsHelper.
                        prefs.PrefsHelper.getInstance((Context)this.owner).putString(prefs.PrefsHelper.getDefaultPrefsName((Context)this.owner), "KEY_GESTURE_WIDGET_CN_ID", sb.toString());
                    }
                }
                else if(action.equals("com.veldedor.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
                    // Adds a widget for the given provider at the screen, cell and span carried by
                    // the intent.
                    final ComponentName widgetComponentName = (ComponentName)intent.getParcelableExtra("extra_widget_componentname");
                    if(widgetComponentName != null) {
                        // sWidgetCache is keyed by package name. The first provider in that list
                        // whose component string equals the requested one is used, and the loop
                        // stops there.
                        final List<AppWidgetProviderInfo> list2 = LauncherModel.sWidgetCache.get(widgetComponentName.getPackageName());
                        if(list2 != null) {
                            for (final AppWidgetProviderInfo appWidgetProviderInfo : list2) {
                                if (!TextUtils.equals(widgetComponentName.toString(), appWidgetProviderInfo.provider.toString())) {
                                    continue;
                                }
                                // This cast only holds when the cache stores
                                // LauncherAppWidgetProviderInfo objects.
                                final PendingAddWidgetInfo pendingAddWidgetInfo = new PendingAddWidgetInfo((Context)this.owner, (LauncherAppWidgetProviderInfo)appWidgetProviderInfo);
                                final long longExtra = intent.getLongExtra("extra_widget_screen", -1L);
                                final int[] intArrayExtra = intent.getIntArrayExtra("extra_widget_cell");
                                final int[] intArrayExtra2 = intent.getIntArrayExtra("extra_widget_span");
                                // A drop happens only when a screen id is given and both the cell
                                // and the span hold exactly two values. Otherwise the matching
                                // provider is found but nothing is added.
                                if(longExtra != -1L && intArrayExtra2.length == 2 && intArrayExtra.length == 2) {
                                    // prepareWidgetDrop and setPendingDropCell run first, in that
                                    // order. Only then is addAppWidgetFromDrop given container
                                    // -100 with the same cell and span.
                                    Launcher.prepareWidgetDrop((Launcher)this.owner);
                                    Launcher.setPendingDropCell((Launcher)this.owner, intArrayExtra);
                                    ((Launcher)this.owner).addAppWidgetFromDrop(pendingAddWidgetInfo, -100, longExtra, intArrayExtra, intArrayExtra2);
                                }
                                break;
                            }
                        }
                        // If the launcher's custom-widget flag is not set after the search,
                        // UIUtil.gotoGooglePlay is called with the provider's package. This also
                        // happens when the package has no cached widgets at all.
                        if(!Launcher.isCustomWidgetAdded((Launcher)this.owner)) {
                            UIUtil.gotoGooglePlay((Context)this.owner, widgetComponentName.getPackageName());
                        }
                    }
                }
                else if(action.equals("com.veldedor.launcher.ACTION_APPLY_THEME")) {
                    // s may be replaced below before it is saved as the theme package.
                    String s = intent.getStringExtra("EXTRA_THEME_PKG");
                    final String stringExtra2 = intent.getStringExtra("EXTRA_THEME_NAME");
                    if(TextUtils.equals("com.veldedor.launcher.androidL", s)) {
                        SettingData.setDrawerTransitionAnimation((Context)this.owner, "SlideUp");
                    }
                    // The theme name "Ocean World" gets a fixed folder color. Otherwise night
                    // mode, then the S10 build flag, then the resource default decide the color,
                    // checked in that order.
                    if(TextUtils.equals(stringExtra2, "Ocean World")) {
                        SettingData.setFolderBackgroundColor((Context)this.owner, -13407359);
                    }
                    else {
                        int color;
                        // Night mode is read through the application context, while the color is
                        // stored through the receiver's context.
                        if(SettingData.getNightModeEnable(LauncherApplication.getContext())) {
                            color = context.getResources().getColor(R.color.pref_night_black);
                            SettingData.setFolderBackgroundColor(context, color);
                        }
                        else if(Utilities.IS_S10_LAUNCHER) {
                            SettingData.setFolderBackgroundColor(context, -1);
                        }
                        else {
                            color = ((Launcher)this.owner).getResources().getInteger(R.integer.folder_background_color_default);
                            SettingData.setFolderBackgroundColor(context, color);
                        }
                    }
                    // The build flags pick at most one way to apply a theme wallpaper. Lover
                    // builds and OS14 builds each accept four listed theme packages, and the
                    // veldedor build accepts any package whose name contains the wallpaper_adapter
                    // name.
                    if(Utilities.IS_LOVER_LAUNCHER) {
                        if(TextUtils.equals("com.veldedor.launcher.androidL", s) || TextUtils.equals(s, "com.welrovan.theme.Nature love") || TextUtils.equals(s, "com.welrovan.theme.Neon love") || TextUtils.equals(s, "com.welrovan.theme.Pink love")) {
                            Launcher.applyThemeWallpaper((Launcher)this.owner, (Launcher)this.owner, s);
                        }
                    }
                    else if(Utilities.IS_OS14_LAUNCHER) {
                        if(TextUtils.equals(s, "com.veldedor.launcher.ios") || TextUtils.equals(s, "com.welrovan.theme.Black & purple gradient") || TextUtils.equals(s, "com.welrovan.theme.Black & color") || TextUtils.equals(s, "com.welrovan.theme.Black & white")) {
                            Launcher.applyThemeWallpaper((Launcher)this.owner, (Launcher)this.owner, s);
                        }
                    }
                    else if(Utilities.IS_VELDEDOR_LAUNCHER && s != null && s.contains("com.veldedor.launcher.wallpaper_adapter")) {
                        Launcher.applyThemeWallpaper((Launcher)this.owner, (Launcher)this.owner, s);
                        Launcher.applyWallpaperAdapter((Launcher)this.owner, (Launcher)this.owner, s);
                        s = "com.veldedor.launcher.wallpaper_adapter";
                    }
                    // The theme is saved only after the wallpaper step, so the stored package is
                    // the possibly shortened s. The file name, display name and both finish flags
                    // are saved with it.
                    final String stringExtra3 = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
                    SettingData.setThemePackageName((Context)this.owner, s);
                    SettingData.setThemeFileName(context, stringExtra3);
                    SettingData.setThemeAppName((Context)this.owner, stringExtra2);
                    SettingData.setThemeApplyFinish((Context)this.owner, Boolean.TRUE);
                    SettingData.setPrefHadChangeTheme((Context)this.owner, true);
                }
                else if(action.equals("com.veldedor.launcher.ACTION_UNLOCK_GUEST_MODE")) {
                    final BitmapDrawable sBackgroundIconBelow = Launcher.sBackgroundIconBelow;
                    // Brings the launcher's own main activity to the front, unless
                    // Launcher.isAppLock reports that component as locked.
                    final Intent launchIntentForPackage = ((Launcher)this.owner).getPackageManager().getLaunchIntentForPackage("com.veldedor.launcher");
                    if(launchIntentForPackage != null && !Launcher.isAppLock((Launcher)this.owner, launchIntentForPackage.getComponent())) {
                        launchIntentForPackage.addCategory("android.intent.category.LAUNCHER");
                        launchIntentForPackage.setFlags(270532608);
                        ((Launcher)this.owner).startActivity(launchIntentForPackage);
                    }
                    final String commonSetHiddenAppsForGuestMode = SettingData.getCommonSetHiddenAppsForGuestMode((Context)this.owner);
                    // With a non-empty hidden-app list, the pattern unlock screen opens. It uses
                    // request code 1106 when guest mode is on and 1105 when it is off, so the two
                    // cases return under different codes.
                    if(commonSetHiddenAppsForGuestMode != null && !commonSetHiddenAppsForGuestMode.isEmpty()) {
                        final int requestCode;
                        if(SettingData.getCommonEnableGuestMode((Context)this.owner)) {
                            requestCode = 1106;
                        }
                        else {
                            requestCode = 1105;
                        }
                        UnlockPatternActivity.startUnlockActivity((Launcher)this.owner, null, null, requestCode);
                    }
                    else {
                        // With no hidden apps set, a dialog says so, and its positive button runs
                        // Launcher$5 for the launcher.
                        final MaterialDialog materialDialog = new MaterialDialog((Context)this.owner);
                        materialDialog.setTitle(R.string.eye_permission_title);
                        materialDialog.setMessage(R.string.guest_mode_no_hidden_apps);
                        materialDialog.setPositiveButton(R.string.guest_mode_go_setting, new Launcher$5(materialDialog, 0, (Launcher)this.owner));
                        materialDialog.show();
                    }
                }
                else if(action.equals("com.veldedor.launcher.ACTION_UNREAD_UPDATE_APP")) {
                    // Unread counts are refreshed for the one app named by the string extra.
                    Launcher.updateUnreadForApp((Launcher)this.owner, intent.getStringExtra("extra_app_componentname"));
                }
                else if(action.equals("com.veldedor.launcher.ACTION_GROUPS_CHANGE")) {
                    // This runs only when the drawer container and its content view both exist.
                    // The static reset flag is set before the app list is replaced, and the drawer
                    // goes back to page 0.
                    if(Launcher.getAppsContainer((Launcher)this.owner) != null && ((Launcher)this.owner).mAppsCustomizeContent != null) {
                        // setApps gets a new ArrayList copied from the model's list, so later
                        // changes to the model list do not change the drawer's list.
                        Launcher.isAllResetIndicator = true;
                        ((Launcher)this.owner).mAppsCustomizeContent.setApps(new ArrayList<>(((Launcher)this.owner).getModel().mBgAllAppsList.data));
                        ((Launcher)this.owner).mAppsCustomizeContent.setCurrentPage(0);
                    }
                }
                else if(action.equals("com.veldedor.launcher.ACTION_ALL_APPS")) {
                    ((Launcher)this.owner).showAllApps(true, true);
                }
                else if(action.equals("_editinfo_action")) {
                    // The item id arrives as a long and is narrowed to int. -1, which is also the
                    // default when the extra is missing, means the edit targets a drawer app by
                    // component instead of a workspace item.
                    final int longExtra2 = (int)intent.getLongExtra("icon_id", -1L);
                    final String stringExtra4 = intent.getStringExtra("icon_title");
                    final Bitmap bitmap = (Bitmap)intent.getParcelableExtra("icon_bitmap");
                    final boolean booleanExtra = intent.getBooleanExtra("isApplyInDrawer", false);
                    final boolean booleanExtra2 = intent.getBooleanExtra("isReset", false);
                    // Nothing happens without a bitmap, even for a reset. The bitmap is passed
                    // through Utilities.createIconBitmap before any use.
                    if(bitmap != null) {
                        final Bitmap createIconBitmap = Utilities.createIconBitmap(new BitmapDrawable(bitmap), (Context)this.owner);
                        if(longExtra2 == -1) {
                            final ComponentName componentName = intent.getParcelableExtra("component_name");
                            if(componentName != null) {
                                ((Launcher)this.owner).mAppsCustomizeContent.resetComponentNameAppInfo(componentName, createIconBitmap, stringExtra4);
                                ((Launcher)this.owner).refreshAllAppsView();
                                // The new title is saved through Callback for the package and
                                // class, before the icon file is either deleted or written.
                                Callback.getInstance((Context)this.owner).saveIconChange((Launcher)this.owner, componentName.getPackageName(), componentName.getClassName(), stringExtra4);
                                if(booleanExtra2) {
                                    // "Reset icon" keeps no icon of its own: the drawer draws the app's icon in the theme of the day
                                    Callback.iconFile(componentName.getPackageName(), Callback.originalResourceName(componentName.getPackageName(), componentName.getClassName())).delete();
                                }
                                else {
                                    // saveBitmap receives a mutable ARGB_8888 copy rather than the
                                    // bitmap handed to the drawer above.
                                    Callback.saveBitmap(createIconBitmap.copy(Bitmap.Config.ARGB_8888, true), componentName.getPackageName(), componentName.getClassName());
                                }
                            }
                        }
                        else if(((Launcher)this.owner).mWorkspace.getViewForId(longExtra2) != null) {
                            // Only the columns put into these values are changed on the row with
                            // this id.
                            final ContentValues contentValues = new ContentValues();
                            contentValues.put("title", stringExtra4);
                            // A reset with a component drops the saved change and sets itemType 0.
                            // A reset without one clears the stored icon and sets itemType 1. In
                            // both cases iconType becomes 0, and Launcher$122 runs 200 ms later on
                            // a Handler for the current thread's looper.
                            if(booleanExtra2) {
                                final ComponentName componentName2 = intent.getParcelableExtra("component_name");
                                if(componentName2 != null) {
                                    Callback.getInstance((Context)this.owner).deleteIconChange(componentName2.getPackageName(), componentName2.getClassName());
                                    // the name given in the drawer goes too: the search page's T9 rows take the app's own name again
                                    ((Launcher)this.owner).getModel().addOrRemoveAppFromT9Database((Context)this.owner, componentName2.getPackageName(), false);
                                    ((Launcher)this.owner).getModel().addOrRemoveAppFromT9Database((Context)this.owner, componentName2.getPackageName(), true);
                                    contentValues.put("itemType", Integer.valueOf(0));
                                }
                                else {
                                    contentValues.putNull("icon");
                                    contentValues.put("itemType", Integer.valueOf(1));
                                }
                                contentValues.put("iconType", Integer.valueOf(0));
                                new Handler().postDelayed(new Launcher$122((Launcher)this.owner, 1), 200L);
                            }
                            else {
                                // A custom icon is stored as flattened bitmap bytes, with itemType
                                // 1 and iconType 1.
                                contentValues.put("icon", Utilities.flattenBitmap(createIconBitmap));
                                contentValues.put("itemType", Integer.valueOf(1));
                                contentValues.put("iconType", Integer.valueOf(1));
                            }
                            // The row is updated by id with the values built above, for both the
                            // reset and the custom-icon case.
                            LauncherModel.updateItemInDatabaseHelper((Context)this.owner, contentValues, longExtra2);
                            // the desktop shows the edit when it is built again, on its next resume
                            Launcher.mNeedRestart = true;
                            // When isApplyInDrawer is set and a component is given, the same title
                            // and icon are also applied in the drawer and saved through Callback,
                            // as in the drawer-only path.
                            final ComponentName component = intent.getParcelableExtra("component_name");
                            if(booleanExtra && component != null && component.getPackageName() != null) {
                                if(((Launcher)this.owner).mAppsCustomizeContent != null) {
                                    ((Launcher)this.owner).mAppsCustomizeContent.resetComponentNameAppInfo(component, createIconBitmap, stringExtra4);
                                }
                                ((Launcher)this.owner).refreshAllAppsView();
                                // The icon is saved only while the bitmap has not been recycled.
                                if(createIconBitmap != null && !createIconBitmap.isRecycled()) {
                                    Callback.getInstance((Context)this.owner).saveIconChange((Launcher)this.owner, component.getPackageName(), component.getClassName(), stringExtra4);
                                    Callback.saveBitmap(createIconBitmap.copy(Bitmap.Config.ARGB_8888, true), component.getPackageName(), component.getClassName());
                                }
                            }
                        }
                    }
                }
                else if(TextUtils.equals(action, "com.veldedor.launcher.action_register_notification_listener")) {
                    Launcher.registerNotificationListener((Launcher)this.owner);
                }
                else if(TextUtils.equals(action, "com.veldedor.launcher.wallpaper_save_w_h_ACTION")) {
                    WallpaperUtils.clearWallpaperCache();
                }
                else if(TextUtils.equals(action, ((Launcher)this.owner).getPackageName() + ".ACTION_SEND_TO_DESKTOP")) {
                    InstallShortcutReceiver.sendToDeskTop((Context)this.owner, intent);
                }
                else if(TextUtils.equals(action, ((Launcher)this.owner).getPackageName() + ".ACTION_PISITIONING")) {
                    // Moves the view to an app's position with positioningApp. If any hidden app
                    // has the same package name, the hidden-app screen opens with request 1001
                    // instead and onReceive returns at once.
                    final ComponentName componentName3 = intent.getParcelableExtra("componentName");
                    if(componentName3 != null) {
                        final String packageName = componentName3.getPackageName();
                        final Iterator<App> iterator5 = SettingData.getHideApps((Context)this.owner).iterator();
                        while(iterator5.hasNext()) {
                            // Hidden apps are shown in the hidden apps screen instead
                            if(TextUtils.equals(packageName, iterator5.next().getPackageName())) {
                                HideAppsShowActivity.startActivity((Launcher)this.owner, 1001);
                                return;
                            }
                        }
                        ((Launcher)this.owner).positioningApp(Utilities.IS_OS14_LAUNCHER, new ComponentKey(componentName3, UserHandleCompat.myUserHandle()));
                    }
                }
                else if(TextUtils.equals(action, "com.veldedor.launcher.refreshwallpaper1") || TextUtils.equals(action, "com.veldedor.launcher.themerefresh")) {
                    ((Launcher)this.owner).recreate();
                }
                else if(TextUtils.equals(action, "com.veldedor.launcher.refreshwallpaper2")) {
                    // The analytics agent is told before the process kills itself. Nothing after
                    // this line runs.
                    MobclickAgent.onKillProcess(((Launcher)this.owner).getApplicationContext());
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                else if(TextUtils.equals(action, "com.veldedor.launcher.remove_control_center_panel")) {
                    // Only iOS-style builds have the control center panel. Other builds leave the
                    // switch here.
                    if(!Utilities.IS_IOS_LAUNCHER) {
                        break;
                    }
                    final ControlCenterPanel controlCenterPanel = (ControlCenterPanel)Launcher.getRootLayout((Launcher)this.owner).findViewById(R.id.control_center_panel);
                    // The hide animation runs only while the panel's isAnimatingIn flag is set.
                    // Cling$2 is attached as the animator listener before the animator starts.
                    if(controlCenterPanel != null && controlCenterPanel.isAnimatingIn) {
                        ((Launcher)this.owner).removeBlurWorkspace();
                        final Animator hideAnimator = controlCenterPanel.createHideAnimator();
                        hideAnimator.addListener(new Cling$2(2, this, controlCenterPanel));
                        controlCenterPanel.startAnimator(hideAnimator);
                    }
                    // When the control center setting is on, a broadcast asks for the show button.
                    // setPackage limits its delivery to com.veldedor.launcher.
                    if(!SettingData.getControlCenterEnable(LauncherApplication.getContext())) {
                        break;
                    }
                    final Intent intent2 = new Intent(((Launcher)this.owner).getPackageName() + ".show_control_center_button");
                    intent2.setPackage("com.veldedor.launcher");
                    ((Launcher)this.owner).sendBroadcast(intent2);
                }
                else if(TextUtils.equals(action, "com.veldedor.launcher.open_control_center")) {
                    if(!Utilities.IS_IOS_LAUNCHER) {
                        break;
                    }
                    // Either builds a new panel and gives it R.id.control_center_panel, so later
                    // lookups find it, or detaches the existing panel so it can be added again on
                    // top. In both cases the blur is removed and added again.
                    ControlCenterPanel controlCenterPanel = (ControlCenterPanel)Launcher.getRootLayout((Launcher)this.owner).findViewById(R.id.control_center_panel);
                    if(controlCenterPanel == null) {
                        ((Launcher)this.owner).removeBlurWorkspace();
                        ((Launcher)this.owner).addBlurWorkspace(0);
                        controlCenterPanel = new ControlCenterPanel(context, false);
                        controlCenterPanel.setId(R.id.control_center_panel);
                    }
                    else {
                        ((Launcher)this.owner).removeBlurWorkspace();
                        Launcher.getRootLayout((Launcher)this.owner).removeView(controlCenterPanel);
                        ((Launcher)this.owner).addBlurWorkspace(0);
                    }
                    // The panel is added fully transparent, and showPanelAnimated is called only
                    // after it is attached to the root layout.
                    controlCenterPanel.setAlpha(0.0f);
                    Launcher.getRootLayout((Launcher)this.owner).addView(controlCenterPanel);
                    controlCenterPanel.showPanelAnimated();
                    // With the setting on, a broadcast limited to the same package asks for the
                    // control center button to be hidden.
                    if(!SettingData.getControlCenterEnable(LauncherApplication.getContext())) {
                        break;
                    }
                    final Intent intent3 = new Intent(((Launcher)this.owner).getPackageName() + ".hide_control_center_button");
                    intent3.setPackage("com.veldedor.launcher");
                    ((Launcher)this.owner).sendBroadcast(intent3);
                }
                else if(TextUtils.equals(action, "com.veldedor.launcher.open_control_center_service")) {
                    // This action does nothing here. Matching it only keeps the later tests from
                    // running.
                    break;
                }
                else if(TextUtils.equals(action, "com.veldedor.launcher.open_control_center_setting")) {
                    // Opens the launcher settings at the pref_control_center entry.
                    LauncherSetting.startLauncherSetting((Launcher)this.owner, "pref_control_center", Boolean.TRUE);
                }
                else if(TextUtils.equals(action, "com.veldedor.launcher.show_set_default_dialog_ios")) {
                    ((Launcher)this.owner).showDefaultLauncherDialog((Launcher)this.owner);
                }
                else if(TextUtils.equals(action, "com.veldedor.launcher.customSort")) {
                    ((Launcher)this.owner).startActivityForResult(new Intent(LauncherApplication.getContext(), DraggableGridViewPagerTestActivity.class), 301);
                    ((Launcher)this.owner).mAppsCustomizeContent.refreshAppsViewAfterChangeSort();
                }
                else if(!TextUtils.equals(action, "com.veldedor.launcher.control_center_change_dark_mode")) {
                    if(TextUtils.equals(action, "action_update_color_wallpaper")) {
                        // -1 is the fallback color when the extra is missing. The same value is
                        // stored, its alpha byte becomes tempAlpha, and the sliding menu is
                        // painted with it. For 0x80FF0000, tempAlpha is 128.
                        final int intExtra = intent.getIntExtra("action_update_color_wallpaper_intent_key", -1);
                        final View slidingMenu = ((Launcher)this.owner).getSlidingMenu();
                        SettingData.setDesktopKKColorWallpaper((Context)this.owner, intExtra);
                        ((Launcher)this.owner).tempAlpha = Color.alpha(intExtra);
                        slidingMenu.setBackgroundColor(intExtra);
                    }
                }
                else {
                    if(SettingData.getNightModeEnable(context)) {
                        SettingData.setNightModeEnable(context, true);
                    }
                    else {
                        SettingData.setNightModeEnable(context, false);
                    }
                    // The analytics agent is told before the process kills itself, so nothing
                    // after these lines runs.
                    MobclickAgent.onKillProcess(((Launcher)this.owner).getApplicationContext());
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
            }
            case 1: {
                ((Launcher)this.owner).closeSystemDialogs();
                if(TextUtils.equals(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                    final String stringExtra5 = intent.getStringExtra("reason");
                    // For the home key, the default-launcher check runs unless
                    // shouldSkipDefaultCheck says to skip it.
                    if(TextUtils.equals(stringExtra5, "homekey")) {
                        if(!Launcher.shouldSkipDefaultCheck((Launcher)this.owner)) {
                            Utilities.isDefaultLauncher(context);
                        }
                    }
                    else if(!TextUtils.equals(stringExtra5, "recentapps")) {
                        TextUtils.equals(stringExtra5, "assist");
                    }
                    break;
                }
                break;
            }
        }
    }
}
