/*
 * Routes clicks from many screens through one listener: the constructor stores a target object and
 * an action type, and onClick switches on the type, casts the target to the class that branch
 * expects and runs that screen's action on it. The target's runtime class must match the type, or
 * the cast throws ClassCastException. Types 2, 5, 12 and 18 do nothing, and any type outside 0 to
 * 22 falls to the wallpaper-wall branch. Branches report back by setting activity results, writing
 * preferences or sending broadcasts limited to the app's own package. Type 16 can install an
 * OptionDialog listener that a later type 19 click forwards to.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.example.search.SearchActivity;
import com.android.colorpicker.ui.ColorPickerPalette;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.DownLoadButton;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.LiveWallpaperActivity;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.veldedor.widget.freestyle.FreeStyleSelectStyleActivity;
import com.veldedor.widget.freestyle.FreeStyleSettingActivity;
import com.midelor.wallpaperwall.WallpaperWallGuideActivity;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;
import com.ixlevia.widget.ItemAnimRunnable;
import com.weather.widget.WidgetWeatherActivity;
import com.veldedor.ad.billing.UpgradePrimeDialogActivity;
import com.veldedor.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.data.DrawerResortManager;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.slidingmenu.custom.SidebarEditActivity;
import com.veldedor.slidingmenu.lib.SidebarLayoutCustom;
import com.veldedor.widget.SamsungWeatherClockView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

import app.system.SystemUiUtils;
import app.task.callbacks.Callback;
import app.task.callbacks.DispatchingCallback;
import app.imaging.support.DeviceUtils;
import app.imaging.support.ProgressSpinnerDialog;
import app.store.ui.OptionDialog;
import app.store.ui.SortOptionClickListener;
import app.store.ui.SortOptionsAdapter;
import app.store.ui.WallpaperLoadTask;
import com.veldedor.launcher.LauncherApplication;
import app.store.ui.ThemeDownloadListener;
import ads.AdEventType;
import ads.AdHolder;
import prefs.PrefsHelper;
import com.bumptech.glide.d;
import com.bumptech.glide.e_2;
import app.store.ui.ThemeDownloadClickListener;
import app.search.GoogleSearchWidgetView;
import musicplayer.MusicControlView;
import musicplayer.MusicPlayComponentView;
import app.feedback.ServiceWorker;
import app.notifications.ui.NotificationGroupHolder;
import settings.AllSupportAudioAppActivity;
import app.clicks.NegativeDialogListener;
import com.veldedor.launcher.R;

public final class ActionClickListener2 implements View.OnClickListener {

   /**
    * Selects the branch in onClick; it is fixed at construction, so one instance always performs
    * the same action.
    */
   public final int actionType;
   /**
    * Object the chosen branch casts and acts on; its runtime class must be the one that branch
    * expects.
    */
   public final Object target;

   public ActionClickListener2(Object target, int actionType) {
      this.actionType = actionType;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.actionType) {
         case 0: {
            // Sidebar: save the item order and close
            SidebarEditActivity activity = (SidebarEditActivity) this.target;
            // Joins the entries in their current order, each followed by a semicolon, so [A, B, C]
            // is stored as "A;B;C;" with a trailing separator; this is the order
            // SidebarItemTouchCallback rearranges by swaps.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < activity.selectedItems.size(); i++) {
               sb.append(activity.selectedItems.get(i)).append(";");
            }
            SharedPreferences prefs = activity.getSharedPreferences("sidebar_pref_name", Context.MODE_PRIVATE);
            // commit writes synchronously, so the list is stored before the flag is raised and the
            // activity finishes.
            prefs.edit().putString("sidebar_list_cfg", sb.toString()).commit();
            // Raised only after the write, for code that checks SidebarLayoutCustom.refreshPending
            // to learn that the stored list changed.
            SidebarLayoutCustom.refreshPending = true;
            activity.finish();
            break;
         }
         case 1: {
            // Search: open the search page
            Context context = (Context) this.target;
            // Only a Launcher target pushes its recent apps to the search page first; any other
            // Context opens search directly.
            if (context instanceof Launcher) {
               ((Launcher) context).setRecentAppsToSearchPage();
            }
            SearchActivity.launchSearch(context, true, false);
            break;
         }
         case 2: {
            break;
         }
         case 3: {
            // Prime: buy button
            UpgradePrimeDialogActivity activity = (UpgradePrimeDialogActivity) this.target;
            // The no-show choice is saved before billing starts, so it is kept even if the
            // purchase flow is abandoned.
            if (activity.noShowCheckBox.isChecked()) {
               PrefsHelper.getInstance(activity).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
            }
            activity.billingHelper.runWhenReady("s20_launcher_pro_onetime_buy");
            break;
         }
         case 4: {
            // Music control click
            MusicControlView view2 = (MusicControlView) this.target;
            // Without a callback the click is ignored; the callback's target is cast to
            // ControlCenterPanel, so this branch works only for a control owned by a panel.
            if (view2.callback != null) {
               int mode = view2.state;
               ControlCenterPanel panel = (ControlCenterPanel) view2.callback.target;
               // Notification access is checked first: without it every mode just requests access,
               // and with it modes other than 1, 2 and 3 do nothing.
               if (!ControlCenterPanel.isNotificationListenerEnabled(panel.context)) {
                  ControlCenterPanel.requestNotificationAccess(panel);
               } else if (mode == 1) {
                  // Open the list of supported audio apps
                  Intent intent = new Intent(panel.context, AllSupportAudioAppActivity.class);
                  intent.putExtra("isOpenByCenter", true);
                  // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which starting an activity from a
                  // non-Activity context requires.
                  intent.addFlags(0x10000000);
                  SystemUiUtils.startActivityOrToast(panel.context, intent);
                  panel.sendDismissBroadcast();
               } else if (mode == 2) {
                  // Nothing playing: launch the player
                  panel.launchPackage(d.getMusicPlayerPath(panel.context));
               } else if (mode == 3) {
                  // Playing: animate the cover and send play/pause
                  if (panel.notificationService != null) {
                     // The 0.8 scale over 500 ms is only a visual press cue; the key event is sent
                     // right after, without waiting for the animation to end.
                     panel.musicControl.iconView.animate().scaleX(0.8f).scaleY(0.8f).setDuration(500L).start();
                     MusicPlayComponentView.sendMediaKey(85);
                  }
               }
            }
            break;
         }
         case 5: {
            break;
         }
         case 6: {
            // Sort: save pending drawer changes
            DraggableGridViewPagerTestActivity activity = (DraggableGridViewPagerTestActivity) this.target;
            // The manager is fetched lazily and kept on the activity, so later clicks reuse it.
            if (activity.resortManager == null) {
               activity.resortManager = DrawerResortManager.getInstance(activity);
            }
            // Inserts are applied before updates, and each pending list is cleared afterwards so a
            // second click does not apply the same changes again.
            if (activity.pendingInsert.size() > 0) {
               for (DrawerResortManager.SortApps insertItem : activity.pendingInsert) {
                  activity.resortManager.insert(insertItem);
               }
               activity.pendingInsert.clear();
            }
            if (activity.pendingUpdate.size() > 0) {
               for (DrawerResortManager.SortApps updateItem : activity.pendingUpdate) {
                  activity.resortManager.update(updateItem);
               }
               activity.pendingUpdate.clear();
            }
            // Stores sort mode 3 before returning RESULT_OK, so the caller gets its result only
            // after both the custom order and the mode are saved.
            SettingData.setAppsSort(activity, 3);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            break;
         }
         case 7: {
            // Weather clock widget
            SamsungWeatherClockView clockView = (SamsungWeatherClockView) this.target;
            // Refreshes the clock first, then requests new weather through the view's own context.
            WidgetWeatherActivity.updateClockView(clockView);
            WidgetWeatherActivity.updateWeather(clockView.getContext());
            break;
         }
         case 8: {
            // Color picker palette
            ((ColorPickerPalette) this.target).adapter.notifyChanged();
            break;
         }
         case 9: {
            // OK: return the chosen apps
            ChoseAppsActivity activity = (ChoseAppsActivity) this.target;
            // The discarded getClass call makes a null target fail here with NullPointerException
            // before any result intent is built.
            activity.getClass();
            Intent result = new Intent();
            result.putParcelableArrayListExtra("intent_key_apps", activity.selectedApps);
            result.putExtra("extra_click_position", activity.clickPosition);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
            break;
         }
         case 10: {
            // Cancel app selection
            Activity activity = (SelectAppsActivity) this.target;
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            break;
         }
         case 11: {
            // Google search widget: the icon style's mic
            ((GoogleSearchWidgetView) this.target).startVoiceSearch();
            break;
         }
         case 12: {
            break;
         }
         case 13: {
            // Free style: open the style picker
            FreeStyleSettingActivity activity = (FreeStyleSettingActivity) this.target;
            // Passes this activity's widget id and icon size to the style picker and sets
            // extra_is_drop_widget to false.
            int widgetId = activity.appWidgetId;
            int iconSize = activity.iconSize;
            Intent intent = new Intent(activity, FreeStyleSelectStyleActivity.class);
            intent.putExtra("appWidgetId", widgetId);
            intent.putExtra("extra_is_drop_widget", false);
            intent.putExtra("extra_desktop_icon_size", iconSize);
            // Request code 0xFA3 (4003) comes back with the picker's result to this activity.
            activity.startActivityForResult(intent, 0xFA3);
            break;
         }
         case 14: {
            // Notification group: clear the selection
            NotificationGroupHolder holder = (NotificationGroupHolder) this.target;
            // Positions start at 0, so -1 matches no group; the full refresh then rebinds every
            // row, collapsing the one that was expanded.
            holder.adapter.expandedGroup = -1;
            holder.adapter.notifyDataSetChanged();
            break;
         }
         case 15: {
            // Hands this listener and the argument 1 to a ServiceWorker and starts it; the work
            // itself happens inside ServiceWorker.
            new ServiceWorker(this, 1).start();
            break;
         }
         case 16: {
            DownLoadButton btn = (DownLoadButton) this.target;
            ThemeDownloadListener callback = btn.callback;
            // With no callback the button does nothing; the callback is cast to
            // ThemeDownloadActivity, whose fields drive every step below.
            if (callback != null) {
               int state = btn.state;
               ThemeDownloadActivity activity = (ThemeDownloadActivity) callback;
               // The network check comes first, so an offline tap only shows the toast, even for a
               // theme that is already downloaded.
               if (!DeviceUtils.isOnline(activity.getApplicationContext())) {
                  Toast.makeText(activity, R.string.network_unavailable_toast, Toast.LENGTH_SHORT).show();
               } else {
                  // State 0 starts a download and state 2 applies a downloaded theme. Any other
                  // state does nothing. A theme in already (fetched by this theme's page left mid-way) offers
                  // Apply, as the detail page's tap opens the preview of a downloaded theme.
                  if (state == 0 && new java.io.File(activity.themeData.downloadDir, activity.themeData.name).exists()) {
                     // Switching to state 2 and redrawing turns the button into Apply without
                     // starting a download; the apply itself waits for the next tap.
                     btn.state = 2;
                     btn.invalidate();
                  } else if (state == 0) {
                     // Prime users and themes that are not prime skip the unlock step and
                     // download directly.
                     if (!KKStoreTabHostActivity.isPrimeUser(activity.getApplicationContext()) && activity.themeData.prime) {
                        // While the activity is busy the unlock step is skipped and the download
                        // starts at once.
                        if (activity.busy) {
                           activity.downloadTheme();
                        } else {
                           Application app = activity.getApplication();
                           // The ad route is offered only under LauncherApplication and only when
                           // an ad is available; otherwise control falls through to the prime
                           // screen.
                           if (app instanceof LauncherApplication) {
                              AdHolder adHolder = AdEventType.getInstance(activity).getAd(activity, true);
                              if (adHolder != null) {
                                 OptionDialog dialog = new OptionDialog(activity);
                                 dialog.clickListener = new ThemeDownloadClickListener(activity, app, adHolder, dialog);
                                 dialog.show();
                                 // This break leaves the whole switch, so the prime screen below
                                 // is not opened when the ad dialog is shown; the dialog's clicks
                                 // reach its listener through type 19.
                                 break;
                              }
                           }
                           // Implicit action limited to this package with setPackage and started
                           // as a new task.
                           Intent primeIntent = new Intent("com.welrovan.PrimeActivity");
                           primeIntent.setPackage(activity.getPackageName());
                           primeIntent.setFlags(0x10000000);
                           try {
                              activity.startActivity(primeIntent);
                           } catch (Exception e) {
                              // If starting the prime screen throws, the theme is downloaded
                              // anyway.
                              activity.downloadTheme();
                              e.printStackTrace();
                           }
                        }
                     } else {
                        activity.downloadTheme();
                     }
                  } else if (state == 2) {
                     // The theme is recorded through ThemeUtils before either broadcast goes out.
                     ThemeUtils.setThemePackageName(activity, activity.themeData.packageName);
                     ThemeUtils.saveThemeFileName(activity, activity.themeData.name);
                     // Two broadcasts are sent: this first action carries only the package name,
                     // and the later ACTION_APPLY_THEME one carries file name, package and display
                     // name.
                     Intent legacyIntent = new Intent("action_download_and_apply_theme");
                     legacyIntent.putExtra("extra_theme_package_name", activity.themeData.packageName);
                     legacyIntent.setPackage(activity.getPackageName());
                     activity.sendBroadcast(legacyIntent);
                     // Cancelable spinner, centered on screen, stored in activity.dialog and shown
                     // before the apply broadcast is sent.
                     activity.dialog = new ProgressSpinnerDialog(activity.activity, R.layout.progress_spinner_dialog);
                     activity.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                     activity.dialog.setCancelable(true);
                     Window window = activity.dialog.getWindow();
                     if (window != null) {
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.gravity = Gravity.CENTER;
                     }
                     activity.dialog.show();
                     Intent applyIntent = new Intent(activity.getPackageName() + ".ACTION_APPLY_THEME");
                     applyIntent.putExtra("EXTRA_THEME_FILE_NAME", activity.themeData.name);
                     applyIntent.putExtra("EXTRA_THEME_PKG", activity.themeData.packageName);
                     applyIntent.putExtra("EXTRA_THEME_NAME", activity.themeData.name);
                     applyIntent.setPackage(activity.getPackageName());
                     activity.sendBroadcast(applyIntent);
                     MobclickThemeReceiver.logEvent(activity.getApplicationContext(), "theme_click_apply");
                     // The name is trimmed only for the wallpaper path, so " Neon " looks for
                     // .../Neon/wallpaper.jpg while the broadcasts above keep the untrimmed name.
                     String themeName = activity.themeData.name.trim();
                     // The first candidate path is built by b_2.u from d.b, the trimmed name and
                     // "/wallpaper.jpg", and is checked before the external-storage fallback.
                     String wallpaperPath = androidx.core.graphics.b_2.u(new StringBuilder(), d.b, themeName, "/wallpaper.jpg");
                     if (d.fileExists(wallpaperPath)) {
                        WallpaperLoadTask task = new WallpaperLoadTask();
                        // The task holds the activity through a WeakReference so the background
                        // load does not keep a finished activity in memory.
                        task.activityRef = new WeakReference(activity);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wallpaperPath);
                     } else {
                        // The fallback lookup is wrapped in try so any exception while building or
                        // checking the external path ends, like a missing file, in the applied
                        // toast without loading a wallpaper.
                        try {
                           // Alternative location: external storage .ThemePlay directory
                           StringBuilder altPath = new StringBuilder();
                           altPath.append(Environment.getExternalStorageDirectory()).append("/.ThemePlay/");
                           altPath.append(themeName).append("/wallpaper.jpg");
                           String wallpaperPath2 = altPath.toString();
                           if (d.fileExists(wallpaperPath2)) {
                              WallpaperLoadTask task2 = new WallpaperLoadTask();
                              task2.activityRef = new WeakReference(activity);
                              task2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wallpaperPath2);
                           } else {
                              activity.showAppliedToast();
                           }
                        } catch (Exception e2) {
                           activity.showAppliedToast();
                        }
                     }
                  }

               }
            }
            break;
         }
         case 17: {
            // Live wallpaper: sort order dialog
            LiveWallpaperActivity activity = (LiveWallpaperActivity) this.target;
            activity.getClass();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.Theme_SortDialog);
            dialogBuilder.setTitle(R.string.live_wallpaper_sort_title);

            // Sort values are matched to the labels by index, so the string array must list its
            // entries in the order 0, 1, 2.
            int[] sortValues = {0, 1, 2};
            String[] sortLabels = activity.getResources().getStringArray(R.array.live_wallpaper_sort_entries);

            SharedPreferences storePrefs = activity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE);
            // The saved choice, 0 when nothing is stored, marks which row starts out selected.
            int currentSort = storePrefs.getInt("live_wallpaper_sort", 0);

            SortOptionsAdapter adapter = new SortOptionsAdapter(activity, sortValues, currentSort, sortLabels);
            ListView sortListView = new ListView(activity);
            sortListView.setLayoutParams(new ViewGroup.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT));
            sortListView.setAdapter(adapter);
            sortListView.setDividerHeight(0);
            AlertDialog dialog = dialogBuilder.setView(sortListView).show();
            // The item listener is attached after show because SortOptionClickListener is given
            // the dialog that show returns.
            sortListView.setOnItemClickListener(new SortOptionClickListener(activity, sortValues, dialog));
            break;
         }
         case 18: {
            break;
         }
         case 19: {
            // Option dialog: forward the click
            OptionDialog dialog = (OptionDialog) this.target;
            // Forwards to whatever listener was set on the dialog, such as the one case 16
            // installs; a null listener makes the click a no-op.
            View.OnClickListener listener = dialog.clickListener;
            if (listener != null) {
               listener.onClick(view);
            }
            break;
         }
         case 20: {
            // Wallpaper tab: open 3D wallpapers
            Intent intent = new Intent();
            intent.setAction("open_wallpaper3d");
            WallpaperTabActivity activity = (WallpaperTabActivity) this.target;
            // setPackage keeps the broadcast within this app.
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
            break;
         }
         case 21: {
            // Live effect search: close
            ((SearchActivity) this.target).finish();
            break;
         }
         case 22: {
            // Wallpaper file info dialog
            String defValue = "null";
            WallpaperPickerActivity activity = (WallpaperPickerActivity) this.target;
            activity.getClass();
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, e_2.p(activity));
            LayoutInflater inflater = LayoutInflater.from(dialogBuilder.getContext());
            View infoView = inflater.inflate(R.layout.wallpaper_file_info, null);
            TextView nameValue = (TextView) infoView.findViewById(R.id.wallpaper_info_name);
            TextView dateValue = (TextView) infoView.findViewById(R.id.wallpaper_info_date);
            TextView widthValue = (TextView) infoView.findViewById(R.id.wallpaper_info_width);
            TextView heightValue = (TextView) infoView.findViewById(R.id.wallpaper_info_height);
            TextView sizeValue = (TextView) infoView.findViewById(R.id.wallpaper_info_size);
            TextView pathValue = (TextView) infoView.findViewById(R.id.wallpaper_info_path);

            int imgWidth = 0;
            int imgHeight;

            if (activity.selectedFile != null) {
               activity.fileName = activity.selectedFile.getName();
               SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
               // The last-modified time is formatted with this pattern in the default time zone.
               activity.fileDate = sdf.format(Long.valueOf(activity.selectedFile.lastModified()));
               try {
                  // Integer division truncates, so 2,560,000 bytes show as 2500kb and a 900-byte
                  // file as 0kb; on an exception fileSizeKb keeps its earlier value.
                  activity.fileSizeKb = String.valueOf(activity.selectedFile.length() / 1024);
               } catch (Exception e) {
                  e.printStackTrace();
               }
               BitmapFactory.Options opts = new BitmapFactory.Options();
               // Bounds-only decoding fills outWidth and outHeight without loading any pixels; if
               // the file cannot be decoded both are set to -1.
               opts.inJustDecodeBounds = true;
               BitmapFactory.decodeFile(activity.selectedFile.getAbsolutePath(), opts);
               imgWidth = opts.outWidth;
               imgHeight = opts.outHeight;

               nameValue.setText(activity.fileName);
               dateValue.setText(activity.fileDate);
               widthValue.setText("" + imgWidth);
               heightValue.setText("" + imgHeight);
               sizeValue.setText(activity.fileSizeKb + "kb");
               pathValue.setText(activity.selectedFile.getPath());
            } else {
               imgHeight = 0;
               nameValue.setText(defValue);
               dateValue.setText(defValue);
               widthValue.setText(defValue);
               heightValue.setText(defValue);
               sizeValue.setText(defValue);
               pathValue.setText(defValue);
            }

            dialogBuilder.setTitle(R.string.wallpaper_file_info_title);
            dialogBuilder.setView(infoView);
            dialogBuilder.setPositiveButton("OK", new NegativeDialogListener(0));

            // The dialog opens only for a selected file; otherwise the placeholder-filled view is
            // never shown and a toast appears instead.
            if (activity.selectedFile != null) {
               dialogBuilder.show();
               // Coins arrondis de 24dp
               android.graphics.drawable.Drawable background = dialogBuilder.getBackground();
               if (background instanceof com.google.android.material.shape.MaterialShapeDrawable) {
                  com.google.android.material.shape.MaterialShapeDrawable shapeDrawable =
                     (com.google.android.material.shape.MaterialShapeDrawable) background;
                  android.util.DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
                  // The cast truncates the product, so density 2.0 gives 48 px and density 2.75
                  // gives 66 px.
                  int cornerRadius = (int) (24 * metrics.density); // 24dp
                  shapeDrawable.setCornerSize(cornerRadius);
               }
            } else {
               String msg = activity.getString(R.string.wallpaper_file_info_none);
               Toast.makeText(activity, msg.toString(), Toast.LENGTH_SHORT).show();
            }
            break;
         }
         default: {
            // Wallpaper wall: open the preview and close the guide
            Intent intent = new Intent();
            WallpaperWallGuideActivity activity = (WallpaperWallGuideActivity) this.target;
            intent.setComponent(new ComponentName(activity, WallpaperWallPreviewActivity.class));
            intent.setFlags(0x10000000);
            try {
               activity.startActivity(intent);
            } catch (Exception e) {
            }
            // The guide finishes whether or not the preview started, since a failed start is
            // swallowed above.
            activity.finish();
            break;
         }
      }
   }
}
