/*
 * Lazy provider: a, b, d and e each build their object on the first call and return that same
 * instance on every later call, while c builds a new ThemeController each time. The a, d and e
 * methods hold this instance's lock while they check and create.
 */
package app.wallpaper2;

import android.content.Context;

import app.bitmap.ShapeHelper;
import app.customization.settings.ThemeController;
import app.widgets.SectionControllerFactory;

import com.android.billingclient.api.b_2;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.a0_2;
import com.android.wallpaper.module.a_2;
import com.android.wallpaper.module.e_2;
import com.android.wallpaper.module.m_2;

public final class WallpaperApp extends a_2 implements a0_2 {

    public SectionControllerFactory wallpaperClient;
    public m_2 dataManager;
    public ThemedIconPrefs billingClient;
    public HomeWallpaperHelper homeHelper;

    public static String BASE_URL = "https://assets.example/launcher/";

    @Override
    public final synchronized m_2 a(final Context context) {
        // The object is built from the application context. Later calls return it whatever context
        // they pass.
        if (dataManager == null) {
            dataManager = new m_2(context.getApplicationContext());
        }
        return dataManager;
    }

    @Override
    public final e_2 b() {
        if (wallpaperClient == null) {
            wallpaperClient = new SectionControllerFactory();
        }
        return wallpaperClient;
    }

    @Override
    public final ThemeController c(final WallpaperInfo info, final int flags, final boolean flag1, final boolean flag2, final boolean flag3) {
        // No caching here: every call creates a new ThemeController from its arguments.
        return ThemeController.create(info, flags, flag1, flag2, flag3);
    }

    @Override
    public final synchronized b_2 d(final Context context) {
        if (billingClient == null) {
            // Built from the application context with type 2. Later calls return this instance and
            // ignore their context.
            billingClient = new ThemedIconPrefs(context.getApplicationContext(), 2);
        }
        return billingClient;
    }

    @Override
    public final ShapeHelper e(final Context context) {
        synchronized (this) {
            if (homeHelper == null) {
                // Unlike a and d, HomeWallpaperHelper receives the first caller's context as
                // passed, not its application context.
                homeHelper = new HomeWallpaperHelper(context);
            }
            return homeHelper;
        }
    }

}
