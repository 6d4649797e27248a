package com.veldedor.launcher.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.veldedor.launcher.IconCache;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.LauncherAppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.iconback.ThemedIconToggleTask;
import flags.FeatureFlags;

/** Issue 12, job 5: themed icons on and off, written and read through the launcher's customization provider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemedIconsTest {

    @After
    public void noRestartLeft() {
        Launcher.mNeedRestart = false;
    }

    private static int themed(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(Uri.parse("content://com.veldedor.launcher.grid_control/icon_themed"),
                null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("boolean_value"));
        }
    }

    @Test
    public void themedIconsOnDrawTheLaunchersIconsInTheColourSchemeAndOffRevertsThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        IconCache icons = ((LauncherAppState) LauncherAppState.INSTANCE.get(context)).getIconCache();
        ComponentName app = new ComponentName(context, Launcher.class);
        Bitmap plain = icons.getIcon(app);
        assertEquals(0, themed(resolver));
        // The colour the picker's colour section stored.
        ContentValues colour = new ContentValues();
        colour.put("string_value", "[{\"android.theme.customization.system_palette\":\"2266CC\"}]");
        resolver.update(Uri.parse("content://com.veldedor.launcher.grid_control/color_cfg"), colour, null, null);

        // The picker's toggle (its switch, or applying a colour) writes the setting off the main thread.
        FeatureFlags flags = FeatureFlags.getInstance(context);
        flags.executor.submit(new ThemedIconToggleTask(flags, true, 2)).get();
        assertEquals(1, themed(resolver));
        assertTrue(flags.isEnabled());
        assertFalse(plain.sameAs(icons.getIcon(app)));
        assertTrue(Launcher.mNeedRestart);

        flags.executor.submit(new ThemedIconToggleTask(flags, false, 2)).get();
        assertEquals(0, themed(resolver));
        assertFalse(flags.isEnabled());
        assertTrue(plain.sameAs(icons.getIcon(app)));
    }
}
