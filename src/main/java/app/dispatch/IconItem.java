/*
 * Holds one app entry for AppListAdapter: its shortcut, label and package name, plus the bitmap
 * wrapped once in a FastBitmapDrawable at construction, so every bind reuses the same drawable.
 */
package app.dispatch;

import android.graphics.Bitmap;

import com.veldedor.launcher.FastBitmapDrawable;
import com.veldedor.launcher.ShortcutInfo;

public final class IconItem {

   public final ShortcutInfo shortcutInfo;
   public final CharSequence label;
   public final FastBitmapDrawable icon;
   public final String packageName;

   public IconItem(ShortcutInfo shortcutInfo, CharSequence label, String packageName, Bitmap iconBitmap) {
      this.shortcutInfo = shortcutInfo;
      this.label = label;
      this.packageName = packageName;
      this.icon = new FastBitmapDrawable(iconBitmap);
   }
}
