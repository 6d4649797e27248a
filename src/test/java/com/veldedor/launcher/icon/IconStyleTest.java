package com.veldedor.launcher.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import com.android.customization.model.decorator.IconMarkBean;
import com.veldedor.launcher.IconCache;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.LauncherAppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The icon styles' rules, as the launcher's icon cache draws them once the provider has stored them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconStyleTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final IconCache icons = LauncherAppState.INSTANCE.get(context).getIconCache();
    private final ComponentName app = new ComponentName(context, Launcher.class);

    @After
    public void noRestartLeft() {
        Launcher.mNeedRestart = false;
    }

    private void update(String path, String key, Object value) {
        ContentValues values = new ContentValues();
        if (value instanceof Boolean) values.put(key, (Boolean) value); else values.put(key, (String) value);
        context.getContentResolver().update(Uri.parse("content://com.veldedor.launcher.grid_control/" + path), values, null, null);
    }

    /**
     * A style stored (path null: none), then, as the picker's Apply ends, a colour, which turns themed icons on
     * (drawn by the wallpaper-adapter theme) and drops the icons drawn before.
     */
    private Bitmap themed(String path, String name) {
        if (path != null) {
            update(path, "name", name);
        }
        update("color_cfg", "string_value", "[{\"android.theme.customization.system_palette\":\"2266CC\"}]");
        update("icon_themed", "boolean_value", true);
        return icons.getIcon(app);
    }

    @Test
    public void theShapeNoneDrawsTheThemedIconUncut() {
        Bitmap uncut = themed(null, null);
        // the theme draws the icon on a rounded square plate; uncut, the plate keeps the corner a circle cuts away
        assertEquals(255, Color.alpha(uncut.getPixel(uncut.getWidth() / 8, uncut.getHeight() / 8)));
        assertFalse(uncut.sameAs(themed("icon_shape_name", "circle")));
        assertTrue(uncut.sameAs(themed("icon_shape_name", "none")));
    }

    /** The downloaded pack's folder: files/res/preview/<zip name>/<name>.png. */
    private File pack() {
        File dir = new File(context.getExternalFilesDir(null), "res/preview/backs");
        dir.mkdirs();
        return dir;
    }

    /** A back plate in the pack, as the back plate section's store writes it: the plate blue, its mask the top fifth. */
    private JSONObject backPlate(String image) throws Exception {
        Bitmap mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 20; y++) mask.setPixel(x, y, Color.BLACK);
        }
        Bitmap plate = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        plate.eraseColor(Color.BLUE);
        save(plate, new File(pack(), "plate.png"));
        save(mask, new File(pack(), "cut.png"));
        IconMarkBean bean = new IconMarkBean();
        bean.data = new String[]{image};
        bean.mask = "cut";
        bean.previewUrl = "https://example.invalid/backs.zip";
        return new JSONObject().put("iconback_name", "plate").put("iconback_by_mask_scale", 1.0)
                .put("icon_back_res", bean.toJson());
    }

    @Test
    public void aBackPlateShowsWhereItsMaskCutsTheIconAndOneNotDownloadedIsLeftOut() throws Exception {
        Bitmap uncut = themed(null, null);
        Bitmap icon = themed("icon_back_name", new JSONArray().put(backPlate("plate")).toString());
        assertEquals(Color.BLUE, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 20));
        assertNotEquals(Color.BLUE, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));

        assertTrue(uncut.sameAs(themed("icon_back_name", new JSONArray().put(backPlate("missing")).toString())));
    }

    /** A mask chosen with a back plate takes the plate's own mask's place: the plate shows where the mask cuts the icon. */
    @Test
    public void aMaskChosenCutsTheIconOnTheBackPlate() throws Exception {
        Bitmap plateOnly = themed("icon_back_name", new JSONArray().put(backPlate("plate")).toString());
        // as the mask section stores the mask tapped
        Bitmap icon = themed("icon_mask_name", new JSONObject().put("mask_name", "iconback_bird_mask").put("mask_scale", 1.0)
                .put("mask_offsetX", 0.0).put("mask_offsetY", 0.0).toString());
        assertFalse(plateOnly.sameAs(icon));
        // the bird mask leaves a round hole in the middle: the plate in the corners, the icon in the middle
        assertEquals(Color.BLUE, icon.getPixel(icon.getWidth() / 16, icon.getHeight() * 15 / 16));
        assertNotEquals(Color.BLUE, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }

    /** A decoration applied with a back plate is drawn over the plate, at its size, from the icon's top left corner. */
    @Test
    public void aDecorationAppliedIsDrawnOnTheBackPlate() throws Exception {
        update("icon_back_name", "name", new JSONArray().put(backPlate("plate")).toString());
        Bitmap dot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.RED);
        save(dot, new File(pack(), "dot.png"));
        IconMarkBean bean = new IconMarkBean();
        bean.data = new String[]{"dot"};
        bean.previewUrl = "https://example.invalid/backs.zip";
        // as the decoration section's store writes it
        JSONObject dec = new JSONObject().put("dec_name", "dot").put("dec_scale", 0.5).put("icon_dec_res", bean.toJson());

        Bitmap icon = themed("icon_decorator_name", new JSONArray().put(dec).toString());
        assertEquals(Color.RED, icon.getPixel(icon.getWidth() / 4, icon.getHeight() / 20));
        assertEquals(Color.BLUE, icon.getPixel(icon.getWidth() * 3 / 4, icon.getHeight() / 20));
    }

    /** The colour config that the picker's colour section and the start guide store: one scheme, its plate in plate, its glyph yellow. */
    private static String config(int plate) {
        colorscheme.ColorSchemeOptions scheme = new colorscheme.ColorSchemeOptions(plate, false, colorscheme.ColorStyle.VIBRANT);
        scheme.backgroundColors.add(new com.android.customization.model.color.ColorCustomOption.ColorCustomInfo(
                "color_normal", new int[]{plate}));
        scheme.foregroundColors.add(new com.android.customization.model.color.ColorCustomOption.ColorCustomInfo(
                "color_custom", new int[]{Color.YELLOW}));
        return IconCache.recoveryCustomCfg(java.util.List.of(scheme));
    }

    /** The plate's colour in the icon's margin, which the glyph leaves clear. */
    private int plate() {
        Bitmap icon = icons.getIcon(app);
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 12);
    }

    @Test
    public void theIconsTakeTheColourAppliedLast() {
        update("color_cfg", "string_value", config(Color.RED));
        update("icon_themed", "boolean_value", true);
        assertEquals(Color.RED, plate());
        // the glyph: the icon's light parts (its white middle) in the scheme's glyph colour, its dark ones not
        Bitmap icon = icons.getIcon(app);
        assertEquals(Color.YELLOW, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        assertNotEquals(Color.YELLOW, icon.getPixel(icon.getWidth() * 5 / 24, icon.getHeight() * 5 / 24));
        // the picker's Apply again, with another colour
        update("color_cfg", "string_value", config(Color.GREEN));
        assertEquals(Color.GREEN, plate());
        // the start guide writes its theme's colours, then has the cache take the stored theme
        com.veldedor.launcher.Utilities.getPrefs(context).edit()
                .putString("theme_customization_overlay_packages", config(Color.BLUE)).commit();
        icons.clear();
        assertEquals(Color.BLUE, plate());
    }

    private static void save(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
