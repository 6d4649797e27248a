/*
 * Static wide-color helpers: n sets a bitmap decode's preferred color space, and o puts a window
 * in wide-gamut mode; both need API 26.
 */
package retrofit2;

import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.view.Window;

public abstract class c_2 {

  public static void n(BitmapFactory.Options options, ColorSpace colorSpace) {
    options.inPreferredColorSpace = colorSpace;
  }

  public static void o(Window window) {
    window.setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
  }

}
