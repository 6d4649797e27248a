/*
 * Fills a SidebarRecentAppsWidget's two shortcut lists, recentApps and overflowApps, off the main
 * thread, then passes the number of items added to a delayed callback on the widget.
 * doInBackground clears both lists. It turns each flattened component name from the favorites
 * manager's recents list into an IconItem, taking the title and icon from the IconCache. It fills
 * recentApps first and overflowApps second, up to eight items each. If overflowApps still has room
 * afterwards, it adds the launcher settings and theme shortcuts, then gallery, calendar, camera,
 * email and music intents and the intent from UIUtil.getGPIntent. onPostExecute posts a
 * ShortcutLoadCallback one second later. The widget is reached only through a weak reference.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.veldedor.launcher.IconCache;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.R;
import com.veldedor.launcher.ShortcutInfo;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.compat.LauncherAppsCompat;
import com.veldedor.launcher.compat.UserHandleCompat;
import com.veldedor.launcher.data.DrawerSortByFavoriteManager;
import com.veldedor.launcher.util.UIUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ShortcutLoaderTask extends AsyncTask {
    /**
     * Must be set before execute, because both methods call get on it without a null check.
     * Holding the widget weakly keeps the task from keeping it alive.
     */
    public WeakReference<SidebarRecentAppsWidget> contextRef;

    @Override
    public final Object doInBackground(Object[] voids) {
        SidebarRecentAppsWidget scuts = this.contextRef.get();
        // Running count of items added to either list. It becomes the task's result.
        int i = 0;
        if (scuts != null) {
            Context context = scuts.context;
            ArrayList<IconItem> favorites = scuts.recentApps;
            try {
                favorites.clear();
            } catch (Exception e) {
                // If clearing the first list fails, the task ends at once with a count of 0.
                return Integer.valueOf(i);
            }
            ArrayList<IconItem> recents = scuts.overflowApps;
            try {
                recents.clear();
                // Each entry should be a flattened component name (package/class). Entries that do
                // not parse are skipped below without being counted.
                ArrayList<String> recentsFavoriteList = DrawerSortByFavoriteManager.getInstance(context).getRecentsFavoriteList(-1);
                IconCache iconCache = LauncherAppState.getInstance(context).getIconCache();
                if (recentsFavoriteList.size() > 0) {
                    LauncherAppsCompat instance = LauncherAppsCompat.getInstance(context);
                    for (int index = 0; index < recentsFavoriteList.size(); index++) {
                        Intent intent = new Intent("android.intent.action.MAIN", null);
                        intent.addCategory("android.intent.category.LAUNCHER");
                        ComponentName componentName = ComponentName.unflattenFromString(recentsFavoriteList.get(index));
                        if (componentName != null) {
                            ShortcutInfo shortcutInfo = new ShortcutInfo();
                            intent.setComponent(componentName);
                            // Fills the shortcut's title and icon from the cache, using the
                            // activity that the launcher intent resolves to for the current user.
                            iconCache.getTitleAndIcon(shortcutInfo, componentName, instance.resolveActivity(intent, UserHandleCompat.myUserHandle()), UserHandleCompat.myUserHandle(), false);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            shortcutInfo.intent = intent;
                            IconItem shortcutItem =
                                    new IconItem(shortcutInfo, shortcutInfo.title, componentName.toString(), shortcutInfo.getIcon(iconCache));
                            // The first 8 parsed entries go to recentApps and the next 8 go to
                            // overflowApps. With 20 entries, i reaches 16 and the loop breaks
                            // right after the 16th.
                            if (favorites.size() < 8) {
                                favorites.add(shortcutItem);
                                i++;
                            } else if (recents.size() < 8) {
                                recents.add(shortcutItem);
                                i++;
                            }
                            if (favorites.size() >= 8 && recents.size() >= 8) {
                                break;
                            }
                        }
                    }
                }
                // The fixed shortcuts are added only while overflowApps has fewer than 8 items. If
                // the recents filled both lists, none are added.
                if (recents.size() < 8) {
                    ShortcutInfo settingsInfo = new ShortcutInfo();
                    settingsInfo.title = context.getResources().getString(R.string.setting_prime_title_launcher_settings);
                    settingsInfo.intent = UIUtil.getIntent("com.veldedor.launcher", "launcher_setting");
                    settingsInfo.mIcon = Utilities.createIconBitmap(context.getResources().getDrawable(R.drawable.item_shortcut_settings), context);
                    IconItem settingsItem = new IconItem(settingsInfo, settingsInfo.title, "com.veldedor.launcher", settingsInfo.getIcon(iconCache));
                    // Placed by the same rule as the recents: recentApps while it has room, then
                    // overflowApps, counted only when one of them takes it.
                    if (favorites.size() < 8) {
                        favorites.add(settingsItem);
                        i++;
                    } else if (recents.size() < 8) {
                        recents.add(settingsItem);
                        i++;
                    }
                    ShortcutInfo themeInfo = new ShortcutInfo();
                    themeInfo.title = context.getResources().getString(R.string.app_themes);
                    themeInfo.intent = UIUtil.getIntent("com.veldedor.launcher", "theme");
                    themeInfo.mIcon = Utilities.createIconBitmap(context.getResources().getDrawable(R.drawable.item_shortcut_theme), context);
                    IconItem themeItem = new IconItem(themeInfo, themeInfo.title, "com.veldedor.launcher", themeInfo.getIcon(iconCache));
                    if (favorites.size() < 8) {
                        favorites.add(themeItem);
                        i++;
                    } else if (recents.size() < 8) {
                        recents.add(themeItem);
                        i++;
                    }
                    // The theme item is counted only when one of the lists took it.
                    PackageManager packageManager = scuts.getContext().getPackageManager();
                    Intent galleryIntent = UIUtil.getGalleryIntent(packageManager);
                    int cacheSize = SidebarRecentAppsWidget.INITIAL_STATE;
                    String.valueOf(galleryIntent);
                    // Each system intent that is found goes to addRecentIntent with the current
                    // count, and the count it returns replaces i.
                    if (galleryIntent != null) {
                        i = SidebarRecentAppsWidget.addRecentIntent(scuts, iconCache, galleryIntent, i);
                    }
                    // 日历
                    Intent calenderIntent = UIUtil.getCalenderIntent(packageManager);
                    String.valueOf(calenderIntent);
                    if (calenderIntent != null) {
                        i = SidebarRecentAppsWidget.addRecentIntent(scuts, iconCache, calenderIntent, i);
                    }
                    // 相机
                    Intent cameraIntent = UIUtil.getCameraIntent(packageManager);
                    String.valueOf(cameraIntent);
                    if (cameraIntent != null) {
                        i = SidebarRecentAppsWidget.addRecentIntent(scuts, iconCache, cameraIntent, i);
                    }
                    // 邮箱
                    Intent emailIntent = UIUtil.getEmailIntent(packageManager);
                    String.valueOf(emailIntent);
                    if (emailIntent != null) {
                        i = SidebarRecentAppsWidget.addRecentIntent(scuts, iconCache, emailIntent, i);
                    }
                    // 音乐
                    Intent musicIntent = new Intent("android.intent.action.MAIN");
                    musicIntent.addCategory("android.intent.category.APP_MUSIC");
                    musicIntent.toString();
                    i = SidebarRecentAppsWidget.addRecentIntent(scuts, iconCache, musicIntent, i);
                    i = SidebarRecentAppsWidget.addRecentIntent(scuts, iconCache, UIUtil.getGPIntent(), i);

                }
            } catch (Exception e) {
            }
            // Any exception in the filling block is swallowed, and the count reached so far is
            // still returned. Null is returned only when the widget has already been collected.
            return Integer.valueOf(i);
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Null when the widget was gone before doInBackground ran.
        Integer count = (Integer) obj;
        super.onPostExecute(count);
        SidebarRecentAppsWidget scuts = this.contextRef.get();
        if (scuts != null) {
            // Nothing is posted if the widget has been collected. Otherwise the callback receives
            // 0, the count and the widget after 1000 ms.
            scuts.postDelayed(new ShortcutLoadCallback(0, count, scuts), 1000L);
        }
    }
}
