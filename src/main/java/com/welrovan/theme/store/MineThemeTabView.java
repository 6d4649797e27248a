/*
 * Shows the themes as a grid: theme files listed in a JSON config and found on disk, plus built-in
 * entries chosen by launcher build flags. loadThemes rebuilds items and indexByPackage together,
 * and onShow or refresh hand the result to the grid adapter. A tap opens a preview for file themes
 * and for two built-ins, and shows an apply, share and rate menu for the rest. applyTheme moves
 * the applied mark and, for file themes, broadcasts an apply request to the launcher and may start
 * a wallpaper task. onLoad registers the receivers that clearData later unregisters, and
 * currentPackage is the package that isCurrent matches each entry against.
 */
package com.welrovan.theme.store;


import com.veldedor.launcher.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import app.launcher.DispatchReceiver;

import com.bumptech.glide.d;
import com.bumptech.glide.e_2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.FileUtil;

import tasks.WallpaperDownloadTask;

import app.imaging.support.ProgressSpinnerDialog;
import app.imaging.support.ThemeComparator;

import app.util.BitmapLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.store.ui.ThemeMenuClickListener;
import app.store.ui.ThemeTabPreviewAdapter;

import theme.apply.ThemeStoreApplyTask;

import model.ThemeItem;

public class MineThemeTabView extends TabView implements AdapterView.OnItemClickListener {

    public static final int DEFAULT_POSITION = 0;
    public final Context context;
    public GridView gridView;
    public ThemeTabPreviewAdapter adapter;
    public String currentPackage;
    public ArrayList<ThemeItem> items;
    /**
     * Maps a package name to the index it had in items before loadThemes reversed the list.
     */
    public HashMap<String, Integer> indexByPackage;
    /**
     * Starts true, so the first onShow builds the list and the adapter. clearData sets it false,
     * so later onShow calls skip the rebuild.
     */
    public boolean needsReload = true;
    public ProgressSpinnerDialog progressDialog;
    public boolean isApplying = false;
    public DispatchReceiver themeReceiver;

    public MineThemeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineThemeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.tab_main, this, true);
    }

    @Override
    public final void onLoad(Bundle state) {
        gridView = findViewById(R.id.gv_lib_theme);
        gridView.setOnItemClickListener(this);
        indexByPackage = new HashMap<>();
        // One receiver is registered for two filters, and the single unregister in clearData
        // removes both.
        // DispatchReceiver's default kind handles "uninstall_theme" and ACTION_APPLY_THEME for this view.
        themeReceiver = new DispatchReceiver(this, 8);
        try {
            ContextCompat.registerReceiver(this.context, themeReceiver, new IntentFilter("uninstall_theme"), 4);
            ContextCompat.registerReceiver(this.context, themeReceiver, new IntentFilter(this.getContext().getPackageName() + ".ACTION_APPLY_THEME"), 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void clearData() {
        // Releases the adapter and empties the list and the map. needsReload is set false so a
        // later onShow does not rebuild them.
        needsReload = false;
        adapter.release();
        items.clear();
        indexByPackage.clear();
        try {
            context.unregisterReceiver(themeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onShow() {
        // The adapter is built only here. refresh afterwards reloads the list and notifies the
        // adapter that already exists.
        if (needsReload) {
            loadThemes();
            if (adapter != null) {
                adapter.release();
            }
            adapter = new ThemeTabPreviewAdapter(this, context, items);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
            needsReload = false;
        }
        // The hosting context must be an Activity.
        Activity st_activity = (Activity) context;
    }

    @Override
    public final void onHide() {
        // The hosting context must be an Activity.
        Activity st_activity = (Activity) context;
    }

    @Override
    public final void setCurrentPackage(String currentPackage) {
        this.currentPackage = currentPackage;
        // A null package falls back to this app's own package name, so isCurrent always has
        // something to compare with.
        if (currentPackage == null) {
            this.currentPackage = context.getPackageName();
        }
    }

    public final void loadThemes() {
        // The existing list object is refilled rather than replaced, so the reference handed to
        // the adapter in onShow is the one that changes.
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        if (indexByPackage == null) {
            indexByPackage = new HashMap<>();
        } else {
            indexByPackage.clear();
        }
        String json = null;
        try {
            json = ThemeConfigService.getThemeConfig();
        } catch (Exception e) {
        }
        // When reading the config throws or gives null, only the built-in entries below are
        // listed.
        if (json != null) {
            ArrayList<ThemeItem> items2 = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONObject(json).getJSONArray("themes");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The try is per entry, so an entry lacking the "theme_preview" or
                    // "category_name" array is skipped alone. optString and optInt give "" and 0
                    // for other missing keys.
                    try {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    ThemeItem data = new ThemeItem();

                    ArrayList<String> categories = data.categoryNames;
                    ArrayList<String> previewUrls = data.previewUrls;

                    data.name = jsonObject.optString("theme_name");
                    data.themePath = d.b;
                    data.themeId = jsonObject.optInt("theme_id");
                    // a store theme: its apply screen reads its like under its name, where the store's pages keep it
                    data.remoteId = String.valueOf(data.themeId);
                    data.likeCount = data.remoteLikeCount = jsonObject.optInt("theme_like");
                    previewUrls.clear();
                    JSONArray previewArr = jsonObject.getJSONArray("theme_preview");
                    for (int j = 0; j < previewArr.length(); j++) {
                        String url = previewArr.getString(j);
                        // Characters in the allowed set stay as they are, including "%" in
                        // sequences already encoded. Other characters are percent-encoded, so "my
                        // pic.jpg" becomes "my%20pic.jpg".
                        previewUrls.add(Uri.encode(url, "-![.:/,%?&=]"));
                    }
                    if (!previewUrls.isEmpty()) {
                        data.previewUrl = previewUrls.get(0);
                    }
                    categories.clear();
                    JSONArray cateArr = jsonObject.getJSONArray("category_name");
                    for (int j = 0; j < cateArr.length(); j++) {
                        categories.add(cateArr.getString(j));
                    }
                    if (!categories.isEmpty()) {
                        data.category = categories.get(0);
                    }

                    data.zipUrl = jsonObject.optString("zip_url");
                    data.isFileTheme = true;
                    data.packageName = "com.welrovan.theme." + data.name;
                    data.isApplied = isCurrent(data.packageName);
                    data.isLiked = ThemeUtils.isLiked(context, data.name);
                    // Strip the "com.welrovan.theme." prefix to get the theme file name.
                    String st_substring = data.packageName.substring(19);
                    File file = new File(data.themePath + st_substring);
                    // A theme is listed only if its file exists. Before Android Q the SD-card
                    // theme path is tried second. From Q on, an entry whose file is missing is
                    // dropped.
                    if (file.exists()) {
                        data.lastModified = file.lastModified();
                        items2.add(data);
                    } else if (!Utilities.ATLEAST_Q) {
                        try {
                            data.themePath = FileUtil.getSDCardThemePath();
                            file = new File(data.themePath + st_substring);
                            if (file.exists()) {
                                data.lastModified = file.lastModified();
                                items2.add(data);
                            }
                        } catch (Exception st_e) {
                        }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Collections.sort(items2, new ThemeComparator(2));
                for (int i = 0; i < items2.size(); i++) {
                    // The index is taken before the add, so it equals the entry's index in the
                    // not-yet-reversed list. File themes get an index here but keep no position of
                    // their own.
                    indexByPackage.put(items2.get(i).packageName, items.size());
                    items.add(items2.get(i));
                }
                items2.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ThemeItem itemOriginal = new ThemeItem();
        itemOriginal.name = context.getString(R.string.default_theme_native);
        itemOriginal.packageName = "com.oro.launcher.Native";
        itemOriginal.isApplied = isCurrent(itemOriginal.packageName);
        itemOriginal.position = items.size();
        items.add(itemOriginal);
        indexByPackage.put(itemOriginal.packageName, itemOriginal.position);

        final ThemeItem launcherTheme = new ThemeItem();
        launcherTheme.name = context.getString(R.string.default_theme_navigation);
        String model = SettingData.getLauncherModel(context);
        // The name becomes "Colorful love" whatever model is set. On that build, onItemClick opens
        // a preview for the androidL entry instead of the menu.
        if (Utilities.IS_LOVER_LAUNCHER) {
            launcherTheme.name = "Colorful love";
        }
        int i = -1;
        switch (model) {
            case "launcher_model_normal":
                i = 0;
                break;
            case "launcher_model_ios":
                i = 1;
                break;
            case "launcher_model_s10":
                i = 2;
                break;
        }

        // An unrecognised model is handled like "launcher_model_normal" and gets the androidL
        // package.
        switch (i) {
            case 0:
                launcherTheme.packageName = "com.veldedor.launcher.androidL";
                break;
            case 1:
                launcherTheme.packageName = "com.veldedor.launcher.ios";
                if (Utilities.IS_OS14_LAUNCHER) {
                    launcherTheme.name = "Black & light texture";
                }
                break;
            case 2:
                launcherTheme.packageName = "com.veldedor.launcher.s8.unity";
                break;
            default:
                launcherTheme.packageName = "com.veldedor.launcher.androidL";
                break;
        }

        launcherTheme.isApplied = isCurrent(launcherTheme.packageName);
        launcherTheme.position = items.size();
        items.add(launcherTheme);
        indexByPackage.put(launcherTheme.packageName, launcherTheme.position);

        // The flags are checked in order, so only one build's extra entries are added.
        if (Utilities.IS_VELDEDOR_LAUNCHER) {
            ThemeItem theme = new ThemeItem();
            theme.name = "Royal Blue";
            theme.packageName = "com.veldedor.launcher.wallpaper_adapter4";
            theme.isApplied = isCurrent(theme.packageName);
            theme.position = items.size();
            items.add(theme);
            indexByPackage.put(theme.packageName, theme.position);

            ThemeItem theme2 = new ThemeItem();
            theme2.name = "Violet";
            theme2.packageName = "com.veldedor.launcher.wallpaper_adapter3";
            theme2.isApplied = isCurrent(theme2.packageName);
            theme2.position = items.size();
            items.add(theme2);
            indexByPackage.put(theme2.packageName, theme2.position);

            ThemeItem theme3 = new ThemeItem();
            theme3.name = "Forest Green";
            theme3.packageName = "com.veldedor.launcher.wallpaper_adapter2";
            theme3.isApplied = isCurrent(theme3.packageName);
            theme3.position = items.size();
            items.add(theme3);
            indexByPackage.put(theme3.packageName, theme3.position);

            ThemeItem theme4 = new ThemeItem();
            theme4.name = "Cherry";
            theme4.packageName = "com.veldedor.launcher.wallpaper_adapter1";
            theme4.isApplied = isCurrent(theme4.packageName);
            theme4.position = items.size();
            items.add(theme4);
            indexByPackage.put(theme4.packageName, theme4.position);

        } else if (Utilities.IS_OS14_LAUNCHER) {
            ThemeItem theme5 = new ThemeItem();
            theme5.name = "Black & purple gradient";
            theme5.packageName = "com.welrovan.theme.Black & purple gradient";
            theme5.isApplied = isCurrent(theme5.packageName);
            theme5.position = items.size();
            // Marked as file themes, so tapping them opens a preview and applying them takes the
            // broadcast path.
            theme5.isFileTheme = true;
            items.add(theme5);
            indexByPackage.put(theme5.packageName, theme5.position);

            ThemeItem theme6 = new ThemeItem();
            theme6.name = "Black & color";
            theme6.packageName = "com.welrovan.theme.Black & color";
            theme6.isApplied = isCurrent(theme6.packageName);
            theme6.position = items.size();
            theme6.isFileTheme = true;
            items.add(theme6);
            indexByPackage.put(theme6.packageName, theme6.position);

            ThemeItem theme7 = new ThemeItem();
            theme7.name = "Black & white";
            theme7.packageName = "com.welrovan.theme.Black & white";
            theme7.isApplied = isCurrent(theme7.packageName);
            theme7.position = items.size();
            theme7.isFileTheme = true;
            items.add(theme7);
            indexByPackage.put(theme7.packageName, theme7.position);

        } else if (Utilities.IS_LOVER_LAUNCHER) {
            ThemeItem theme8 = new ThemeItem();
            theme8.name = "Nature love";
            theme8.packageName = "com.welrovan.theme.Nature love";
            theme8.isApplied = isCurrent(theme8.packageName);
            theme8.position = items.size();
            theme8.isFileTheme = true;
            items.add(theme8);
            indexByPackage.put(theme8.packageName, theme8.position);

            ThemeItem theme9 = new ThemeItem();
            theme9.name = "Neon love";
            theme9.packageName = "com.welrovan.theme.Neon love";
            theme9.isApplied = isCurrent(theme9.packageName);
            theme9.position = items.size();
            theme9.isFileTheme = true;
            items.add(theme9);
            indexByPackage.put(theme9.packageName, theme9.position);

            ThemeItem theme10 = new ThemeItem();
            theme10.name = "Pink love";
            theme10.packageName = "com.welrovan.theme.Pink love";
            theme10.isApplied = isCurrent(theme10.packageName);
            theme10.position = items.size();
            theme10.isFileTheme = true;
            items.add(theme10);
            indexByPackage.put(theme10.packageName, theme10.position);
        }
        // Reversing shows the built-ins first, but positions and indexByPackage still hold indices
        // from before the reversal. Example: with 3 file themes, the Native theme is stored as 3 but sits
        // at index 3 only if 7 items exist in total.
        Collections.reverse(items);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a position past the end of the list.
        if (position >= items.size()) {
            return;
        }
        ThemeItem item = items.get(position);
        boolean st_isLoverTheme = Utilities.IS_LOVER_LAUNCHER && TextUtils.equals(item.packageName, "com.veldedor.launcher.androidL");
        boolean st_isDefaultOS14 = Utilities.IS_OS14_LAUNCHER && TextUtils.equals(item.packageName, "com.veldedor.launcher.ios");
        // File themes, the androidL entry on the lover build and the ios entry on the OS14 build
        // open a preview screen and never show the menu.
        if (item.isFileTheme || st_isLoverTheme || st_isDefaultOS14) {
            ArrayList<?> themePreviews = ThemePreviewActivity.previewCache;
            BitmapLoader.openThemePreview(context, item);
            return;
        }
        String name = items.get(position).name;
        ArrayList<String> options = new ArrayList<>();
        options.add(this.context.getString(R.string.theme_menu_apply));
        options.add(this.context.getString(R.string.theme_menu_share));
        options.add(this.context.getString(R.string.theme_menu_rate));
        // The listener gets the tapped position and name. Items are added in the order apply,
        // share, rate.
        new MaterialAlertDialogBuilder(this.context, e_2.p(this.context)).setItems(options.toArray(new String[0]), new ThemeMenuClickListener(this, position, name)).show();

    }

    @Override
    public final void refresh() {
        loadThemes();
        if (this.adapter != null) {
            // the applied mark's position is taken again when the new list is drawn
            this.adapter.selectedPosition = -1;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Dismisses the spinner only when one is still showing, then redraws the grid with the marks
     * as they are, without reloading the list.
     */
    public final void dismissAndRefresh() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void applyTheme(int position) {
        ThemeItem item = items.get(position);
        // An entry that is already applied returns before any spinner is shown.
        if (item.isApplied) {
            return;
        }
        progressDialog = new ProgressSpinnerDialog(context, R.layout.layout_apply_theme_progress);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner can be cancelled with back. Its gravity is set on the window's current
        // attributes.
        progressDialog.setCancelable(true);
        Window window = progressDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams param = window.getAttributes();
            param.gravity = Gravity.CENTER;
        }
        progressDialog.show();
        if (item.isFileTheme) {
            // With no index recorded for the current package, index 1 is used; a recorded index
            // comes from before the list was reversed, so it is mirrored.
            int previousIndex = this.indexByPackage.get(currentPackage) == null ? 1 : this.items.size() - 1 - this.indexByPackage.get(currentPackage);
            this.items.get(previousIndex).isApplied = false;
            this.currentPackage = item.packageName;
            this.items.get(position).isApplied = true;
            // Strip the "com.welrovan.theme." prefix to get the theme file name.
            String themeName = item.packageName.substring(19);
            Intent intent = new Intent("com.veldedor.launcher.ACTION_APPLY_THEME");
            intent.putExtra("EXTRA_THEME_FILE_NAME", themeName);
            intent.putExtra("EXTRA_THEME_PKG", item.packageName);
            intent.putExtra("EXTRA_THEME_NAME", item.name);
            // Setting the package makes the broadcast explicit, so only that package receives it.
            intent.setPackage("com.veldedor.launcher");
            this.context.sendBroadcast(intent);
            // Spaces are removed to form the folder name, so "Pink love" gives the path built from
            // d.b plus "Pinklove/wallpaper.jpg".
            String folderName = item.name.replace(" ", "").trim();
            String wallpaperUrl = d.b + folderName + "/wallpaper.jpg";
            // When no wallpaper file exists, the spinner is dismissed and the grid redrawn here.
            // Otherwise the task runs on the shared thread pool with this view.
            if (d.fileExists(wallpaperUrl)) {
                new WallpaperDownloadTask(1, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wallpaperUrl);
            } else {
                this.dismissAndRefresh();
            }
        } else {
            int pos = position;
            // Posted to this view's message queue with a 100 ms delay, so the task runs after the
            // spinner shown above. This path does not move any isApplied marks itself.
            this.postDelayed(new ThemeStoreApplyTask(this, pos, 2), 100);
        }
    }

    /**
     * Accepts both the full package and its unprefixed form. With currentPackage "Pink love", the
     * entry "com.welrovan.theme.Pink love" counts as current.
     */
    public final boolean isCurrent(String type) {
        return TextUtils.equals(type, currentPackage) || TextUtils.equals(type, "com.welrovan.theme." + currentPackage);
    }

}
