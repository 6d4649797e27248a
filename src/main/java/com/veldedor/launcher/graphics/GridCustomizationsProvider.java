/*
 * Serves a customization picker through a content provider. call("get_preview") builds a surface
 * renderer and ties its lifetime to a PreviewLifecycleObserver, keyed by the host's binder token.
 * query reports the grid choices and the current theme settings by URI path. update writes those
 * settings back, and some changes clear the icon cache and mark the launcher for restart. A
 * preview is released through destroyObserver when the host dies or sends the callback message.
 * mActivePreviews is changed only under the provider's lock.
 */
package com.veldedor.launcher.graphics;

import app.dispatch.DispatchRunnable3;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceControlViewHost;

import androidx.appcompat.widget.e_2;
import androidx.collection.ArrayMap;
import androidx.preference.PreferenceManager;

import com.android.wallpaper.util.WallpaperColorWrap;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.LauncherModel;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.otherappscreateshortcut.LooperExecutor;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.theme.ThemeUtil;
import com.veldedor.launcher.util.Executors;

import prefs.PrefsHelper;

public class GridCustomizationsProvider extends ContentProvider {

  /**
   * Maps each host token to its single live preview, and a new get_preview for the same token
   * replaces the old one.
   */
  private final ArrayMap<IBinder, PreviewLifecycleObserver> mActivePreviews = new ArrayMap();
  
  /**
   * Only "get_preview" is handled, and any other method returns null.
   */
  public final Bundle call(String method, String str2, Bundle extras) {
    PreviewSurfaceRenderer renderer;
    Exception e;
    PreviewLifecycleObserver observer = null;
    if ("get_preview".equals(method)) {
      // This takes the same lock as the synchronized destroyObserver, so registering and releasing
      // previews never interleave.
      synchronized (this) {
        try {
          renderer = new PreviewSurfaceRenderer(getContext(), extras);
          // The host's earlier preview is torn down before the new one is registered; with no
          // earlier preview the lookup gives null and destroyObserver ignores it.
          destroyObserver(mActivePreviews.get(renderer.getHostToken()));
          observer = new PreviewLifecycleObserver(GridCustomizationsProvider.this, renderer);
          mActivePreviews.put(renderer.getHostToken(), observer);
          LauncherModel.runOnWorkerThread(new e_2(renderer, 5));
          Bundle bundle = new Bundle();
          // SurfaceControlViewHost exists only from R on, so below R no surface package is
          // returned and host death is not watched.
          if (Utilities.ATLEAST_R) {
            IBinder token = renderer.getHostToken();
            token.linkToDeath(observer, 0);
            SurfaceControlViewHost.SurfacePackage surfacePackage = renderer.getSurfacePackage();
            bundle.putParcelable("surface_package", surfacePackage);
          }
          // Any message the host sends to replyTo runs on the main looper and reaches the
          // observer's handleMessage, which releases the preview.
          Messenger messenger = new Messenger(new Handler(Executors.MAIN_EXECUTOR.getLooper(), observer));
          Message message = Message.obtain();
          message.replyTo = messenger;
          bundle.putParcelable("callback", message);
					
          return bundle;
        } catch (Exception e2) {
          e = e2;
          Log.e("GridCustom_Provider", "Unable to generate preview", e);
          if (observer != null) {
            destroyObserver(observer);
          }
          return null;
        }
      }
    }
    return null;
  }

	@Override
  public final Cursor query(Uri uri, String[] projection, String select,
							String[] selectionArgs, String sortOrder) {
    MatrixCursor cursor = null;
    String path = uri.getPath();
    
    // An unknown path leaves the cursor null, and null is returned.
    switch (path) {
      case "/list_options":
        // The desktop grids the picker offers, rows x columns; is_default marks the one in use.
        int rows = SettingData.getDesktopGridRow(getContext());
        int columns = SettingData.getDesktopGridColumn(getContext());
        cursor = new MatrixCursor(new String[]{"name", "rows", "cols", "is_default"});
        // A row is marked default only when both its rows and its columns match the saved size.
        // Example: a saved 5 x 4 marks the "5 x 4" row. A size not in GRIDS marks no row.
        for (int[] grid : GRIDS) {
          cursor.newRow().add("name", gridName(grid[0], grid[1])).add("rows", grid[0]).add("cols", grid[1])
              .add("is_default", grid[0] == rows && grid[1] == columns ? 1 : 0);
        }
        break;
    
      // Both paths report 1 only while the theme package is the wallpaper adapter that update sets
      // when themed icons are turned on.
      case "/icon_themed":
      case "/get_icon_themed":
        int value = TextUtils.equals(SettingData.getThemePackageName(getContext()), 
										"com.veldedor.launcher.wallpaper_adapter") ? 1 : 0;
        cursor = new MatrixCursor(new String[]{"boolean_value"});
        cursor.newRow().add("boolean_value", value);
        break;
        
      // This is the preview overlay config; "/color_cfg" returns the applied one, and both fall
      // back to "{}" when unset.
      case "/color_cfg_preview":
        cursor = new MatrixCursor(new String[]{"string_value"});
        cursor.newRow().add("string_value", 
							Utilities.getPrefs(getContext()).getString("theme_customization_overlay_packages_preview", 
																	   "{}"));
        break;
      case "/color_cfg":
        cursor = new MatrixCursor(new String[]{"string_value"});
        cursor.newRow().add("string_value", 
							Utilities.getPrefs(getContext()).getString("theme_customization_overlay_packages", 
																	   "{}"));
        break;
      case "/icon_back_name":
        cursor = new MatrixCursor(new String[]{"string_value"});
        cursor.newRow().add("string_value", 
							Utilities.getPrefs(getContext()).getString("theme_icon_back", "{}"));
        break;
      // The shape is read from the scoped PrefsHelper store, not from the launcher prefs that the
      // other keys use.
      case "/icon_shape_name":
        cursor = new MatrixCursor(new String[]{"string_value"});
        cursor.newRow().add("string_value", PrefsHelper.getInstance(getContext())
							.getString(PrefsHelper.getScope(getContext()), "theme_icon_shape", "{}"));
        break;
      case "/icon_decorator_name":
        cursor = new MatrixCursor(new String[]{"string_value"});
        cursor.newRow().add("string_value", Utilities.getPrefs(getContext())
							.getString("theme_icon_decorator", "{}"));
        break;
      case "/icon_color_apply_all_icons":
        // The colour section's "Apply to all icons" switch, as last set (on at first).
        cursor = new MatrixCursor(new String[]{"boolean_value"});
        cursor.newRow().add("boolean_value", Utilities.getPrefs(getContext()).getBoolean("icon_color_apply_all_icons", true) ? 1 : 0);
        break;
      case "/icon_stroke_name":
        cursor = new MatrixCursor(new String[]{"string_value"});
        cursor.newRow().add("string_value", Utilities.getPrefs(getContext())
							.getString("theme_icon_stroke", "{}"));
        break;
    }
    return cursor;
  }

  /** The desktop grids offered, {rows, columns}: up to six rows (the icon size settings allow for 6 x 4 to 6 x 6). */
  private static final int[][] GRIDS = {{4, 4}, {5, 4}, {5, 5}, {6, 4}, {6, 5}, {6, 6}};

  /**
   * Names look like "5 x 4"; list_options reports them and default_grid must match them exactly.
   */
  private static String gridName(int rows, int columns) {
    return rows + " x " + columns;
  }

  /**
   * The type is the same for every URI.
   */
  public final String getType(Uri uri) {
    return "vnd.android.cursor.dir/launcher_grid";
  }

  public final int delete(Uri uri, String str, String[] strArr) {
    return 0;
  }

  /**
   * Static entry point the observer uses to release itself.
   */
  public static void releasePreview(GridCustomizationsProvider gridCustomizationsProvider,
									 PreviewLifecycleObserver previewLifecycleObserver) {
    gridCustomizationsProvider.destroyObserver(previewLifecycleObserver);
  }
  
  private synchronized void destroyObserver(PreviewLifecycleObserver previewLifecycleObserver) {
    // The destroyed flag makes this idempotent, so when both binderDied and handleMessage fire,
    // the second call does nothing.
    if (previewLifecycleObserver != null && !previewLifecycleObserver.destroyed){
      previewLifecycleObserver.destroyed = true;
      if (Utilities.ATLEAST_R) {
        previewLifecycleObserver.renderer.getHostToken().unlinkToDeath(previewLifecycleObserver, 0);
      }
      LooperExecutor executor = Executors.MAIN_EXECUTOR;
      PreviewSurfaceRenderer renderer = previewLifecycleObserver.renderer;
      executor.execute(new DispatchRunnable3(renderer, 11));
      // The entry is removed only if it still maps to this observer, so a replaced observer cannot
      // evict its successor under the same token.
      if (mActivePreviews.get(previewLifecycleObserver.renderer.getHostToken()) == previewLifecycleObserver) {
        mActivePreviews.remove(previewLifecycleObserver.renderer.getHostToken());
      }
    }
  }

  public final Uri insert(Uri uri, ContentValues contentValues) {
    return null;
  }

  public final boolean onCreate() {
    return true;
  }

	@Override
  public final int update(Uri uri, ContentValues contentValues, String s, String[] strArr) {
    // Handled paths return 1. An unknown path, or a grid name not offered, returns 0.
    String path = uri.getPath();
    String stroke = null;
    String decorator=null;
    String shape=null;
    String back=null;

    switch (path) {
      case "/default_grid":
        // The grid named as list_options names it becomes the desktop grid; another name changes nothing.
        String gridName = contentValues.getAsString("name");
        for (int[] grid : GRIDS) {
          if (gridName(grid[0], grid[1]).equals(gridName)) {
            // The size is saved, the dynamic grid is rebuilt from it, and a restart is flagged.
            SettingData.setDesktopGridSize(getContext(), grid[0], grid[1]);
            LauncherAppState appState = LauncherAppState.INSTANCE.get(getContext());
            appState.dynamicGrid = new com.veldedor.launcher.DynamicGrid(getContext());
            Launcher.mNeedRestart = true;
            return 1;
          }
        }
        return 0;
      case "/icon_color_apply_all_icons":
        Utilities.getPrefs(getContext()).edit().putBoolean("icon_color_apply_all_icons", contentValues.getAsBoolean("boolean_value")).commit();
        return 1;
      // Nothing is stored, but the call still returns 1.
      case "/icon_themed_preview":
        break;
      // The preview paths store under "_preview" keys and keep the applied values that query
      // reports unchanged.
      case "/icon_stroke_name_preview":
        stroke = contentValues.getAsString("name");
        Utilities.getPrefs(getContext()).edit().putString("theme_icon_stroke_preview", stroke).commit();
        break;
      case "/icon_decorator_name_preview":
        decorator = contentValues.getAsString("name");
        Utilities.getPrefs(getContext()).edit().putString("theme_icon_decorator_preview", decorator).commit();
        break;
      case "/icon_shape_name_preview":
				// The icon cache is emptied before the preview shape is stored.
				LauncherAppState.INSTANCE.get(getContext())
					.getIconCache().clearAndDestroy();
				shape = contentValues.getAsString("name");
				PrefsHelper.getInstance(getContext())
					.putString(PrefsHelper.getScope(getContext()), "theme_icon_shape_preview", shape);
				break;
      case "/color_cfg_preview":
				getContext();
				String colorCfg = contentValues.getAsString("string_value");
				Utilities.getPrefs(getContext()).edit()
					.putString("theme_customization_overlay_packages_preview", colorCfg).commit();
				break;
      case "/set_icon_themed":
      case "/icon_themed":
				// Turning themes on empties the mask rect and selects the wallpaper adapter.
				// Turning them off selects the default theme package for this launcher flavour and
				// clears the theme file name. In both cases the icon cache is cleared and a
				// restart is flagged.
				boolean value = contentValues.getAsBoolean("boolean_value");
				Utilities.getPrefs(getContext()).edit().putBoolean("themed_icons", value).apply();
				if (value) {
       		 ThemeUtil.maskOutRect.setEmpty();
        	SettingData.setThemePackageName(getContext(), "com.veldedor.launcher.wallpaper_adapter");
				} else {
					if (Utilities.IS_IOS_LAUNCHER) {
						SettingData.setThemePackageName(getContext(), "com.veldedor.launcher.ios");
					} else {
						SettingData.setThemePackageName(getContext(), "com.veldedor.launcher.androidL");
					}
					SettingData.setThemeFileName(getContext(), "");
				}
				LauncherAppState.INSTANCE.get(getContext()).
					getIconCache().clear();
				Launcher.mNeedRestart = true;
				return 1;
      case "/icon_back_name_preview":
				back = contentValues.getAsString("name");
				Utilities.getPrefs(getContext()).edit().putString("theme_icon_back_preview", back).commit();
				break;
      // The new config is committed first. Then the icon cache is emptied and its colour adapter
      // updated, and the model load is reset before the restart is flagged.
      case "/color_cfg":
        getContext();
        String colorCfgValue = contentValues.getAsString("string_value");
        Utilities.getPrefs(getContext()).edit().putString("theme_customization_overlay_packages", colorCfgValue).commit();
        LauncherAppState.INSTANCE.get(getContext()).getIconCache().clearAndDestroy();
        LauncherAppState.INSTANCE.get(getContext()).getIconCache()
					.updateColorAdapter();
        LauncherAppState.INSTANCE.get(getContext()).getModel().resetModelLoad();
        Launcher.mNeedRestart = true;
        return 1;
      case "/icon_back_name":
        back = contentValues.getAsString("name");
        Utilities.getPrefs(getContext()).edit().putString("theme_icon_back", back).commit();
        break;
      // Example: "none" sets use_icon_shape to false. Any other name turns shapes on with that
      // name as the group, and the internal shape is reset to "none". The name is also stored
      // scoped, where query reads it.
      case "/icon_shape_name":
        String shape2 = contentValues.getAsString("name");
        LauncherAppState.INSTANCE.get(getContext())
					.getIconCache().clearAndDestroy();
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
					.putBoolean("use_icon_shape", 
								!TextUtils.equals(shape2, "none"))
					.putString("internal_icon_shape_group", shape2)
					.putString("internal_icon_shape", "none").commit();
        PrefsHelper.getInstance(getContext())
					.putString(PrefsHelper.getScope(getContext()), "theme_icon_shape", shape2);
        return 1;
      case "/icon_mask_name":
        String mask2 = contentValues.getAsString("name");
        Utilities.getPrefs(getContext()).edit().putString("theme_icon_mask_preview", mask2).commit();
        return 1;
      case "/icon_decorator_name":
        String decorator2 = contentValues.getAsString("name");
        Utilities.getPrefs(getContext()).edit().putString("theme_icon_decorator", decorator2).commit();
        return 1;
      case "/icon_stroke_name":
        String stroke2 = contentValues.getAsString("name");
        Utilities.getPrefs(getContext()).edit()
					.putString("theme_icon_stroke", stroke2).commit();
        return 1;
      // Unknown paths change nothing.
      default:
        return 0;
    }
    
    // The preview cases and icon_back_name reach this point and report 1.
    return 1;
  }
}
