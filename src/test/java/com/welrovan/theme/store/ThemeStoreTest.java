package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.jalraro.ThemeNavigator;
import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import model.ThemeItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import storeserver.StoreServer;

/** The theme store: search over the store's catalogue, and applying a theme. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applyingAFileThemeStoresItAndTellsTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeItem theme = new ThemeItem();
        theme.name = "Ocean";
        theme.packageName = "com.welrovan.theme.Ocean";
        theme.isFileTheme = true;
        Intent intent = new Intent(app, ThemeApplyActivity.class)
                .putExtra("theme_data", theme).putExtra("position", 2);
        ThemeApplyActivity activity = Robolectric.buildActivity(ThemeApplyActivity.class, intent).setup().get();

        // the file theme is stored at once; no looper idling: the screen's layout listener re-lays it out without end
        activity.applyButton.performClick();

        assertEquals("com.welrovan.theme.Ocean", ThemeUtils.getThemePackageName(app));
        Intent sent = null;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + ".ACTION_APPLY_THEME").equals(broadcast.getAction())) {
                sent = broadcast;
            }
        }
        assertEquals("Ocean", sent.getStringExtra("EXTRA_THEME_FILE_NAME"));
        assertEquals(2, sent.getIntExtra("position", -1));
        assertTrue(activity.themeData.isApplied);
    }
}
