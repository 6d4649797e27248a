/*
 * Variant of the preview adapter for a theme tab. Four fixed wallpaper-adapter package names get a
 * bitmap bundled in this app instead of their stored preview file. Because bindPreview is reached
 * only when a stored preview file exists for an installed item, the bundled bitmap replaces the
 * preview only on that path. All other items, and any case where the bundled drawable is missing,
 * fall back to the parent's behaviour.
 */
package app.store.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.welrovan.theme.store.MineThemeTabView;
import model.ThemeItem;

import java.util.ArrayList;

public final class ThemeTabPreviewAdapter extends ThemePreviewAdapter {

  /**
   * Its context is used to resolve the bundled drawable names.
   */
  public final MineThemeTabView tabView;

  public ThemeTabPreviewAdapter(MineThemeTabView tabView, Context context,
      ArrayList themes) {
    super(context, themes);
    this.tabView = tabView;
  }

  @Override
  public Bitmap loadPreviewByPackage(String packageName) {
    // Adds nothing and defers fully to the parent's package lookup and cache.
    return super.loadPreviewByPackage(packageName);
  }

  @Override
  public void bindPreview(ImageView image, ThemeItem theme, int position) {
    Bitmap bitmap = null;
    // Each of the four packages maps to theme_preview_color_1 through _4. getIdentifier returns 0
    // when a name is missing, and then nothing is decoded.
    switch (theme.packageName) {
      case "com.veldedor.launcher.wallpaper_adapter1": {
        int id = tabView.context.getResources().getIdentifier(
            "theme_preview_color_1", "drawable", tabView.context.getPackageName());
        if (id > 0) {
          // Decoded at full size with BitmapFactory and not cached, so each bind decodes again.
          bitmap = BitmapFactory.decodeResource(tabView.context.getResources(), id);
        }
        break;
      }

      case "com.veldedor.launcher.wallpaper_adapter2": {
        int id = tabView.context.getResources().getIdentifier(
            "theme_preview_color_2", "drawable", tabView.context.getPackageName());
        if (id > 0) {
          bitmap = BitmapFactory.decodeResource(tabView.context.getResources(), id);
        }
        break;
      }

      case "com.veldedor.launcher.wallpaper_adapter3": {
        int id = tabView.context.getResources().getIdentifier(
            "theme_preview_color_3", "drawable", tabView.context.getPackageName());
        if (id > 0) {
          bitmap = BitmapFactory.decodeResource(tabView.context.getResources(), id);
        }
        break;
      }

      case "com.veldedor.launcher.wallpaper_adapter4": {
        int id = tabView.context.getResources().getIdentifier(
            "theme_preview_color_4", "drawable", tabView.context.getPackageName());
        if (id > 0) {
          bitmap = BitmapFactory.decodeResource(tabView.context.getResources(), id);
        }
        break;
      }
    }

    if (bitmap != null) {
      image.setScaleType(ScaleType.FIT_XY);
      image.setImageBitmap(bitmap);
    } else {
      // Reached for every other package, and whenever the bundled drawable is missing or fails to
      // decode.
      super.bindPreview(image, theme, position);
    }
  }
}
