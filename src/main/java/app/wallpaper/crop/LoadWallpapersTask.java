/*
 * Background task with two modes, fixed by which constructor is used. Mode 0 finds the installed
 * live wallpaper services and groups them into one tile per package. Mode 1 writes an image source
 * to the system wallpaper, the lock wallpaper or both. Both doInBackground and onPostExecute
 * switch on taskType, and argument is read as a Context in mode 0 and as a WallpaperSource in mode
 * 1. The result is a List of PresetItem in mode 0 and the image's Point dimensions in mode 1,
 * where null means failure.
 */
package app.wallpaper.crop;


import com.veldedor.launcher.R;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.picker2.LabelComparator;
import app.task.LayoutListener;
import wallpaper.setter.WallpaperSetter;
import app.wallpaper.source.WallpaperSource;

import com.android.wallpaperpicker.WallpaperPickerActivity;

import wallpaper.picker.items.PresetEntry;
import wallpaper.picker.items.PresetItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParserException;

public final class LoadWallpapersTask extends AsyncTask {

    /**
     * The value is 0 for the live wallpaper listing and 1 for setting a wallpaper. Each value
     * other than 0 takes the default branches.
     */
    public final int taskType;
    public final WallpaperPickerActivity activity;
    /**
     * Cast back in doInBackground according to taskType, so it must match the mode the constructor
     * chose.
     */
    public final Object argument;

    /**
     * Mode 0 constructor. The context supplies the package manager and the resources used while
     * scanning services.
     */
    public LoadWallpapersTask(final WallpaperPickerActivity activity, final Context context) {
        taskType = 0;
        this.activity = activity;
        argument = context;
    }

    @Override
    public final Object doInBackground(final Object[] args) {
        switch (taskType) {
            case 0: {
                final Void[] params = (Void[]) args;
                final Context context = (Context) this.argument;
                final PackageManager packageManager = context.getPackageManager();
                final Intent baseIntent = new Intent("android.service.wallpaper.WallpaperService");
                // GET_META_DATA gives each ResolveInfo the metadata that WallpaperInfo parses
                // below.
                final List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(baseIntent, PackageManager.GET_META_DATA);
                // The list is sorted before grouping, so both the tiles and their entries follow
                // LabelComparator order.
                Collections.sort(resolveInfos, new LabelComparator(packageManager, 1));
                final ArrayList wallpapers = new ArrayList();
                // Maps each package name to its PresetItem, so services from one package share a
                // tile. The wallpapers list keeps the order in which packages are first seen.
                final HashMap bundledWallpapers = new HashMap();

                final Resources resources = context.getResources();
                // Thumbnail height in pixels, handed to each new PresetItem.
                final int dimension = resources.getDimensionPixelSize(R.dimen.wallpaperThumbnailHeight);
                for (final ResolveInfo resolveInfo : resolveInfos) {
                    WallpaperInfo info;
                    // A service whose metadata fails to parse is skipped, and the rest of the list
                    // still loads.
                    try {
                        info = new WallpaperInfo(context, resolveInfo);
                    } catch (final XmlPullParserException | IOException e) {
                        Objects.toString(resolveInfo.serviceInfo);
                        continue;
                    }
                    // For example, two services from one package give one PresetItem with two
                    // entries. The item is built from the first service's ResolveInfo.
                    PresetItem wallpaper = (PresetItem) bundledWallpapers.get(info.getPackageName());
                    if (wallpaper == null) {
                        wallpaper = new PresetItem(resolveInfo, dimension);
                        bundledWallpapers.put(info.getPackageName(), wallpaper);
                        wallpapers.add(wallpaper);
                    }
                    final Drawable thumbnail = info.loadThumbnail(packageManager);
                    new Intent("android.service.wallpaper.WallpaperService")
                            .setClassName(info.getPackageName(), info.getServiceName());
                    final PresetEntry presetEntry = new PresetEntry();
                    presetEntry.thumbnail = thumbnail;
                    presetEntry.info = info;
                    wallpaper.entries.add(presetEntry);
                }
                // The list is empty when no service resolves or every one fails to parse.
                return wallpapers;
            }
            default: {
                // params[0] holds the WallpaperManager target flags passed to execute.
                final Integer[] params = (Integer[]) args;
                final WallpaperSource wallpaper = (WallpaperSource) this.argument;
                try {
                    final Point dimensions = wallpaper.getImageDimensions();
                    // Null dimensions mean the image could not be read. Returning null early
                    // leaves the wallpaper untouched and makes onPostExecute report failure.
                    if (dimensions == null) {
                        return null;
                    }
                    final int which = params[0];
                    final WallpaperPickerActivity activity = this.activity;
                    // FLAG_SYSTEM + FLAG_LOCK is 1 + 2 = 3, meaning both screens. Each target then
                    // gets its own setStream call with a newly opened stream.
                    if (which == WallpaperManager.FLAG_SYSTEM + WallpaperManager.FLAG_LOCK) {
                        WallpaperSetter.getInstance(activity).setStream(wallpaper
                                .openStream(), WallpaperManager.FLAG_SYSTEM);
                        WallpaperSetter.getInstance(activity).setStream(wallpaper
                                .openStream(), WallpaperManager.FLAG_LOCK);
                    } else {
                        // Any other flag value is passed through unchanged as a single target.
                        WallpaperSetter.getInstance(activity).setStream(wallpaper
                                .openStream(), params[0]);
                    }
                    // The returned dimensions are the success signal checked in onPostExecute.
                    return dimensions;
                } catch (final IOException ignored) {
                }
                // Reached after an IOException while reading or writing, which onPostExecute
                // treats the same as unreadable dimensions.
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(final Object result) {
        final WallpaperPickerActivity activity = this.activity;
        // Runs on the main thread after doInBackground, so it may change the activity's views
        // directly.
        switch (taskType) {
            case 0: {
                final List<PresetItem> presets = (List<PresetItem>) result;
                final LinearLayout wallpaperList = activity.findViewById(R.id.wallpaper_list);

                // The tiles are added to wallpaper_list before onTilesLoaded is called.
                activity.addTiles(wallpaperList, presets, false);
                // When the strip lays out right-to-left, a type-2 LayoutListener is added to m's tree observer.
                if (activity.scrollView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    activity.scrollView.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new LayoutListener(activity, 2));
                }

                activity.onTilesLoaded();
                return;
            }
            default: {
                final Point dimensions = (Point) result;
                if (dimensions != null) {
                    // True only when wallpaperOffset is 0. Only then is the exit transition overridden.
                    final boolean shouldFinishOnExit = !(activity.wallpaperOffset != 0);
                    // The result is set before finish() so the calling activity receives
                    // RESULT_OK.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    if (shouldFinishOnExit) {
                        // Replaces the default exit animation: no enter animation, and the
                        // fade_out animation on exit.
                        activity.overridePendingTransition(0, R.anim.fade_out);
                    }
                } else {
                    // The set bar hidden on Set (ButtonClickListener 0) shows again for another try.
                    activity.cancelListener.onCancel(null);
                    // Failure covers both unreadable dimensions and an IOException in
                    // doInBackground.
                    Toast.makeText(activity, R.string.wallpaper_set_fail,
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Mode 1 constructor. The source supplies the image stream and dimensions, and the target
     * flags come later as the execute argument.
     */
    public LoadWallpapersTask(final WallpaperSource source, final WallpaperPickerActivity activity) {
        taskType = 1;
        this.argument = source;
        this.activity = activity;
    }
}
