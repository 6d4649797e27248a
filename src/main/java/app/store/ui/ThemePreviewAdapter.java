/*
 * Grid adapter that shows one cell per ThemeItem, with a preview image sized from the column
 * count. For an installed theme it tries a preview drawable found in the theme package, then the
 * package's launcher icon on a coloured tile, then a placeholder. A stored preview file, when
 * present, then replaces that image, and remote themes load previewUrl through Glide. Bitmaps,
 * icons and tile colours are cached per key, so rebinding a recycled cell reuses them. Tapping a
 * preview opens ThemeApplyActivity with the item, its list index and its tile colour. release()
 * clears the list and context, so it must be the last call.
 */
package app.store.ui;


import com.veldedor.launcher.R;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.d;
import com.bumptech.glide.e_2;
import com.welrovan.theme.store.ThemeApplyActivity;

import app.drawable.PlaceholderDrawable;
import app.util.BitmapLoader;
import model.ThemeItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemePreviewAdapter extends BaseAdapter
    implements View.OnClickListener {

  /**
   * Drawable names tried in this order when a theme package does not name its preview through the
   * string theme_preview1. The first name found wins.
   */
  public static final String[] PREVIEW_NAMES =
      {"theme_preview1",
          "theme_preview",
          "preview",
          "preview1",
          "themepreview"};

  /**
   * Keys are package names or preview file paths. Each value is a one-element Bitmap array, so a
   * key can be registered before decoding. A null slot makes the next call decode again.
   */
  public final HashMap bitmapCache;
  /**
   * Maps a package name to its launcher-icon bitmap. It is filled only for installed themes that
   * have no preview drawable.
   */
  public final HashMap iconCache;
  public final PackageManager packageManager;

  /**
   * Maps a package name to a tile colour picked once. The tile keeps the same colour across
   * rebinds, and the same value goes to ThemeApplyActivity.
   */
  public final HashMap iconColorCache;

  public Context context;
  /**
   * List of ThemeItem objects. It is null after release().
   */
  public List themes;
  public LayoutInflater inflater;

  public final int previewWidth;
  public final int previewHeight;

  /**
   * The four tile colours. One is picked at random for each package.
   */
  public final Integer[] colors = new Integer[] {
      -9122305, -1379187, -80821, -1399809
  };

  /**
   * Stays -1 until getView binds an item whose isApplied is true. After that it holds the last
   * applied cell that was bound.
   */
  public int selectedPosition = -1;
  public ThemeItem selectedItem;

  public ThemePreviewAdapter(Context context, ArrayList themes) {
    this.context = context;
    bitmapCache = new HashMap<>();
    iconCache = new HashMap<>();
    iconColorCache = new HashMap<>();
    packageManager = context.getPackageManager();

    this.themes = themes;
    inflater = (LayoutInflater) this.context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    int columnCount = this.context.getResources().getInteger(R.integer.theme_preview_columns);
    // Spreads the width left after columnCount + 1 gaps of 14 * e_2.b. For example, with e_2.d
    // 1080, e_2.b 3 and 3 columns: (1080 - 4 * 14 * 3) / 3 = 304.
    previewWidth = (int) ((e_2.d - (1 + columnCount) * 14 * e_2.b) / columnCount);
    // The int cast truncates, so a width of 304 gives 541.12, which becomes 541.
    previewHeight = (int) (previewWidth * 1.78f);
  }

  /**
   * The cache key is the preview file path passed in, so it stays apart from the package previews
   * cached under package names.
   */
  public final Bitmap loadPreview(int position, String packageName) {
    String pkg = packageName;
    Bitmap[] bitmapHolder = (Bitmap[]) bitmapCache.get(pkg);
    if (bitmapHolder == null) {
      bitmapHolder = new Bitmap[1];
      bitmapCache.put(pkg, bitmapHolder);
    }

    // Decodes only when the slot is empty, so a cached bitmap is returned without touching the
    // file.
    if (bitmapHolder[0] == null) {
      bitmapHolder[0] = BitmapLoader.decodeSampledFile(previewWidth, previewHeight, packageName);
      // On a failed decode the file is removed and the slot stays null. A later call for the same
      // path tries to decode again.
      if (bitmapHolder[0] == null) {
        // the preview file could not be decoded, drop it
        try {
          File file = new File(packageName);
          file.delete();
        } catch (Exception ignored) {}
      }
    }

    return bitmapHolder[0];
  }

  /**
   * Finds a preview drawable for an installed theme package and decodes it down to the cell size.
   * The result is cached under the package name.
   */
  public Bitmap loadPreviewByPackage(String themePackage) {
    Bitmap[] bitmapHolder = (Bitmap[]) bitmapCache.get(themePackage);
    Context themeContext = context;
    if (bitmapHolder == null) {
      // After release() this returns null without adding a cache entry.
      if (themes == null) {
        return null;
      }
      try {
        themeContext =
            context.createPackageContext(themePackage, Context.CONTEXT_IGNORE_SECURITY);
      } catch (PackageManager.NameNotFoundException ignored) {
        // If the package is not installed, this app's own context is used instead, so the bundled
        // preview names below can still resolve.
        themeContext = context;
      }

      if (themeContext == null) {
        return null;
      }
      // A slot is created only once a context was obtained.
      bitmapHolder = new Bitmap[1];
      bitmapCache.put(themePackage, bitmapHolder);
    }

    if (bitmapHolder[0] == null) {
      Resources themeResources = themeContext.getResources();
      Resources resources = this.context.getResources();
      int previewId = 0;
      // Built-in themes are matched by exact name or by suffix, in this order, and mapped to
      // drawables bundled in this app.
      if (themePackage.equals("com.oro.launcher.Native")
          || themePackage.equals("native")) {
        previewId = resources.getIdentifier(
            "theme_preview_native", "drawable", this.context.getPackageName());
      } else if (themePackage.endsWith(".androidL")) {
        previewId = resources.getIdentifier(
            "theme_preview_android_n", "drawable", this.context.getPackageName());
      } else if (themePackage.endsWith(".colortheme")) {
        previewId = resources.getIdentifier(
            "theme_preview_color", "drawable", this.context.getPackageName());
      } else if (themePackage.endsWith(".s8")) {
        previewId = resources.getIdentifier(
            "theme_preview_s8", "drawable", this.context.getPackageName());
      } else if (themePackage.endsWith(".unity")) {
        previewId = resources.getIdentifier(
            "theme_preview_s8_unity", "drawable", this.context.getPackageName());
      } else if (themePackage.endsWith(".ios")) {
        previewId = resources.getIdentifier(
            "theme_preview_ios", "drawable", this.context.getPackageName());
      } else {
        // Other packages may name their preview drawable through the string resource
        // theme_preview1. The string's value is then looked up as a drawable name in that package.
        int previewNameId = themeResources.getIdentifier(
            "theme_preview1", "string", themePackage);
        if (previewNameId > 0) {
          previewId = themeResources.getIdentifier(
              themeResources.getString(previewNameId), "drawable", themePackage);
        }

        // If that fails, the names in PREVIEW_NAMES are tried in order. previewId stays 0 if none
        // of them exists.
        if (previewId == 0) {
          for (int i = 0; i < 5; i++) {
            previewId =
                themeResources.getIdentifier(PREVIEW_NAMES[i], "drawable", themePackage);
            if (previewId > 0) {
              break;
            }
          }
        }
      }

      // The decoded result is stored even when it is null. A null result leaves the slot empty, so
      // the next call looks again.
      bitmapHolder[0] =
          BitmapLoader.decodeSampledResource(themeResources, previewId, previewWidth, previewHeight);
    }

    return bitmapHolder[0];
  }

  /**
   * Expects themes to be non-null. Once it is cleared, getCount returns 0 and onClick finds no
   * position.
   */
  public final void release() {
    context = null;
    inflater = null;
    // Each item gets its own release() before the list is emptied.
    for (ThemeItem item : (List<ThemeItem>) themes) {
      item.release();
    }
    themes.clear();
    themes = null;
  }

  /**
   * Shows the item's stored preview file. If the file yields no bitmap, a placeholder is shown and
   * the path is passed to d.deleteFile.
   */
  public void bindPreview(ImageView image, ThemeItem info, int position) {
    try {
      Bitmap previewBitmap = loadPreview(position, info.previewPath);
      if (previewBitmap == null) {
        image.setImageDrawable(new PlaceholderDrawable(context));
        d.deleteFile(info.previewPath);
      } else {
        image.setImageDrawable(new BitmapDrawable(previewBitmap));
      }
    } catch (OutOfMemoryError e) {
      System.gc();
      image.setImageDrawable(new PlaceholderDrawable(context));
    }
  }

  @Override
  public int getCount() {
    return themes != null ? themes.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return themes.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled cell is reused as is. Only a null convertView is inflated.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_theme_grid_preview, parent, false);
    }

    ThemeItem item = (ThemeItem) themes.get(position);

    ImageView previewImage = (ImageView) convertView.findViewById(R.id.theme_preview_image);
    ViewGroup.LayoutParams params = previewImage.getLayoutParams();
    // The preview and the selection overlay get the same size, so the overlay covers the preview
    // exactly.
    params.width = previewWidth;
    params.height = previewHeight;
    previewImage.setLayoutParams(params);

    TextView themeName = (TextView) convertView.findViewById(R.id.theme_name);

    RelativeLayout selected = (RelativeLayout) convertView.findViewById(R.id.theme_selected);
    params = selected.getLayoutParams();
    params.width = previewWidth;
    params.height = previewHeight;
    selected.setLayoutParams(params);

    try {
      // Clears an icon tile background that a recycled cell may still carry.
      previewImage.setBackgroundDrawable(null);
      // Only installed themes look up a preview in their package, remote items skip straight to
      // the URL branch.
      if (!item.isRemote) {
        Bitmap bitmap = loadPreviewByPackage(item.packageName);
        if (bitmap != null) {
          previewImage.setScaleType(ScaleType.FIT_XY);
          previewImage.setImageBitmap(bitmap);
        } else {
          // no preview in the theme package, fall back to its launcher icon
          bitmap = (Bitmap) iconCache.get(item.packageName);
          // A cached icon skips the PackageManager lookup.
          if (bitmap == null && packageManager != null) {
            try {
              PackageInfo packageInfo = packageManager.getPackageInfo(item.packageName, 0);
              ApplicationInfo applicationInfo = packageInfo.applicationInfo;
              if (applicationInfo != null) {
                Drawable drawable = applicationInfo.loadIcon(packageManager);
                if (drawable instanceof BitmapDrawable) {
                  bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else if (drawable != null) {
                  // A drawable that is not a BitmapDrawable is drawn onto an ARGB_8888 bitmap at
                  // its intrinsic size. Math.max(1, ...) guards the -1 that a drawable with no
                  // intrinsic size reports, since createBitmap rejects sizes below 1.
                  bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                      Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                  Canvas canvas = new Canvas(bitmap);
                  drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                  drawable.draw(canvas);
                }
              }
            } catch (Exception ignored) {}
          }

          if (bitmap != null) {
            Integer color = (Integer) iconColorCache.get(item.packageName);
            if (color == null) {
              // Math.random() * 4 lies in [0, 4), and the cast turns it into an index from 0 to 3.
              color = colors[(int) (Math.random() * 4)];
              iconColorCache.put(item.packageName, color);
            }
            previewImage.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.theme_icon_tile_bg));
            ((GradientDrawable) previewImage.getBackground()).setColor(color);
            previewImage.setImageBitmap(bitmap);
            // CENTER shows the icon at its own size in the middle of the tile.
            previewImage.setScaleType(ScaleType.CENTER);
            iconCache.put(item.packageName, bitmap);
          } else {
            previewImage.setImageDrawable(new PlaceholderDrawable(context));
          }
        }
      }

      // For an installed theme, a stored preview file replaces whatever image was set above. A
      // remote item with a previewUrl is loaded through Glide at high priority, with a placeholder
      // while it loads.
      if (d.fileExists(item.previewPath) && !item.isRemote) {
        previewImage.setScaleType(ScaleType.FIT_CENTER);
        bindPreview(previewImage, item, position);
      } else if (item.previewUrl != null) {
        previewImage.setScaleType(ScaleType.FIT_CENTER);
        Glide.with(context)
            .load(item.previewUrl)
            .placeholder(new PlaceholderDrawable(context))
            .priority(Priority.HIGH)
            .into(previewImage);
      }
    } catch (OutOfMemoryError e) {
      System.gc();
      previewImage.setImageDrawable(new PlaceholderDrawable(context));
    } catch (Exception e) {
      previewImage.setImageDrawable(new PlaceholderDrawable(context));
    }

    // The item is stored as the image's tag so onClick can get it back. The cell itself is tagged
    // with the package name.
    previewImage.setTag(item);
    previewImage.setOnClickListener(this);

    themeName.setText(item.name);
    convertView.setTag(item.packageName);

    // Cells for themes that are not applied hide the overlay, so a recycled cell does not keep an
    // old selection mark.
    if (item.isApplied) {
      selected.setVisibility(View.VISIBLE);
      selectedPosition = position;
      selectedItem = item;
    } else {
      selected.setVisibility(View.GONE);
    }
    return convertView;
  }

  @Override
  public void onClick(View v) {
    Object object = v.getTag();
    if (object instanceof ThemeItem) {
      ThemeItem info = (ThemeItem) object;
      // indexOf relies on ThemeItem equality. It gives -1 after release() or for an item no longer
      // in the list, and in that case nothing is opened.
      int position = themes != null ? themes.indexOf(info) : -1;
      if (position >= 0) {
        Intent intent = new Intent(context, ThemeApplyActivity.class);
        intent.putExtra("theme_data", info);
        intent.putExtra("position", position);
        // The colour is null when this package never fell back to an icon tile.
        intent.putExtra("theme_icon_bg_color", (Serializable) iconColorCache.get(info.packageName));
        context.startActivity(intent);
      }
    }
  }
}
