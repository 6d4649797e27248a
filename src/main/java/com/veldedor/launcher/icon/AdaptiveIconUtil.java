/*
 * Supplies icon-shape helpers: the system's default icon mask path, and ROUND corner configs for
 * AdaptiveIconShape. The static block creates several helper objects and looks up
 * AssetManager.setConfiguration by reflection. It then sets sConfigMask and finally touches
 * AdaptiveIconShape, which links the two classes' static setup.
 */
package com.veldedor.launcher.icon;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.Pair;

import app.bitmap.ScratchCanvasLocal;
import app.bitmap.ScratchThreadLocal;

import com.veldedor.launcher.bitmapUtils.ThreadLocalPaint;
import com.veldedor.launcher.bitmapUtils.ThreadLocalPath;
import com.veldedor.launcher.bitmapUtils.ThreadLocalRect;

import java.util.regex.Pattern;

public abstract class AdaptiveIconUtil {
    /**
     * Set once in the static block: the cleaned-up system mask on API 26 and up, and a fixed
     * circle path below.
     */
    private static final String sConfigMask;

    static {
        new ThreadLocalPaint();
        new LabCacheA();
        new ScratchCanvasLocal(1);
        new ScratchThreadLocal(1);
        new LabCacheB();
        new Pair<>(0, 0);
        new ThreadLocalRect();
        new ThreadLocalRect();
        new ThreadLocalPath();
        new ThreadLocalPath();
        int sdkInt = Build.VERSION.SDK_INT;
        // The API 26+ signature has one more int parameter than the older one, 18 versus 17.
        if (sdkInt >= 26) {
            Class[] clsArr = new Class[18];
            clsArr[0] = Integer.TYPE;
            clsArr[1] = Integer.TYPE;
            clsArr[2] = String.class;
            clsArr[3] = Integer.TYPE;
            clsArr[4] = Integer.TYPE;
            clsArr[5] = Integer.TYPE;
            clsArr[6] = Integer.TYPE;
            clsArr[7] = Integer.TYPE;
            clsArr[8] = Integer.TYPE;
            clsArr[9] = Integer.TYPE;
            clsArr[10] = Integer.TYPE;
            clsArr[11] = Integer.TYPE;
            clsArr[12] = Integer.TYPE;
            clsArr[13] = Integer.TYPE;
            clsArr[14] = Integer.TYPE;
            clsArr[15] = Integer.TYPE;
            clsArr[16] = Integer.TYPE;
            clsArr[17] = Integer.TYPE;
            try {
                AssetManager.class.getMethod("setConfiguration", clsArr);
            } catch (NoSuchMethodException e) {
                // the lookup result is not used; a missing method is ignored
            }
        } else {
            Class[] clsArr2 = {Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE};
            try {
                AssetManager.class.getMethod("setConfiguration", clsArr2);
            } catch (NoSuchMethodException e) {
                // the lookup result is not used; a missing method is ignored
            }
        }
        // Reads the framework string config_icon_mask only on API 26 and up. Below that, the empty
        // string goes unused, because sConfigMask takes the fixed path.
        String str = sdkInt >= 26
                ? Resources.getSystem().getString(Resources.getSystem().getIdentifier("config_icon_mask", "string", "android"))
                : "";
        // Collapses each run of whitespace into one space, e.g. "M50 0\n  C77" becomes "M50 0
        // C77". The fallback matches CIRCLE's first path string.
        sConfigMask = sdkInt >= 26 ? Pattern.compile("[\\r\\n\\s]+").matcher(str).replaceAll(" ") : "M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0";
        // Touches AdaptiveIconShape so that its class gets initialized, after the mask its DEFAULT
        // shape reads
        AdaptiveIconShape shape = AdaptiveIconShape.ROUNDED_SQUARE;
    }

    public static String getDefaultConfigMask() {
        return sConfigMask;
    }

    /**
     * Returns a new object on each call, but CornerConfig compares by value, so two
     * getRoundCorner(50) results are equal.
     */
    public static CornerConfig getRoundCorner(int i) {
        return new CornerConfig(i, CornerType.ROUND);
    }
}
