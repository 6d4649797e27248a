package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.view.WindowManager;

import com.veldedor.launcher.BubbleTextView;
import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.FastBitmapDrawable;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.guide.QuickSettingActivity;
import com.veldedor.launcher.setting.data.SettingData;
import com.welrovan.theme.store.util.WallpaperUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import model.ThemeItem;

/** Applying a store theme from its preview sets the wallpaper it ships, cut to the suggested wallpaper size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemePreviewApplyTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetTheFolder() {
        com.bumptech.glide.d.b = "";
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void applyingAThemeSetsItsWallpaperCutToTheSuggestedSize() throws Exception {
        com.bumptech.glide.d.b = folder.getRoot().getPath() + "/";
        File theme = folder.newFolder("Ocean");
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(theme, "wallpaper.jpg"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Context app = RuntimeEnvironment.getApplication();
        Intent preview = oceanPreview(app);
        ThemePreviewActivity activity = Robolectric.buildActivity(ThemePreviewActivity.class, preview).setup().get();

        activity.binding.applyButton.performClick();

        WallpaperManager manager = WallpaperManager.getInstance(app);
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap home = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        PointF suggest = WallpaperUtils.getWallpaperSuggest(app.getResources(), (WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(Math.round(suggest.x), home.getWidth());
        assertEquals(Math.round(suggest.y), home.getHeight());
        assertEquals(Color.GREEN, home.getPixel(home.getWidth() / 2, home.getHeight() / 2));
    }

    /** The preview made again (turned) with the shape panel's colour dialog open: the panel comes back, and the dialog's pick is the plate colour it draws. */
    @Test
    public void aPlateColourPickedAfterATurnIsTheShapePanelsColour() {
        Intent intent = oceanPreview(RuntimeEnvironment.getApplication());
        org.robolectric.android.controller.ActivityController<ThemePreviewActivity> preview =
                Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup();
        preview.get().binding.shapeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the preview's default shape is a shape: the panel's mask and colour controls are on
        assertTrue(preview.get().getWallpaperFragment().binding.pickColorButton.isEnabled());
        preview.get().getWallpaperFragment().binding.pickColorButton.performClick();
        preview.get().getFragmentManager().executePendingTransactions();
        preview.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int indigo = app.colorpicker2.ColorPickerDelegate.presetColors[8];
        ((app.colorpicker2.ColorPickerDelegate) preview.get().getFragmentManager().findFragmentByTag("colorDialog"))
                .onColorSelected(indigo);
        assertEquals(android.view.View.VISIBLE, preview.get().binding.shapeContainer.getVisibility());
        assertEquals(indigo, preview.get().getWallpaperFragment().getConfig().getShapeStrokeColor());
        // Back closes the panel brought back, and the preview stays
        preview.get().onBackPressed();
        assertEquals(android.view.View.GONE, preview.get().binding.shapeContainer.getVisibility());
        assertFalse(preview.get().isFinishing());
    }

    /** The icons made 5% larger on the shape panel's size bar (25 of 40) and the mask turned on: the panel opened again stands at 25, not 24, with the mask on. */
    @Test
    public void theShapePanelOpenedAgainStandsAtTheIconSizeSet() {
        Intent intent = oceanPreview(RuntimeEnvironment.getApplication());
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get();
        preview.binding.shapeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.SeekBar bar = preview.getWallpaperFragment().binding.scaleSeekBar;
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 25f / 40;
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 0, 10, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, 10, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals(1.05f, preview.getThemeUtil().getContentSizeScale(), 1e-6f);
        assertFalse(preview.getWallpaperFragment().binding.maskOnButton.isChecked());
        preview.getWallpaperFragment().binding.maskOnButton.performClick();

        preview.onBackPressed();
        preview.binding.shapeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, preview.getWallpaperFragment().binding.scaleSeekBar.getProgress());
        assertTrue(preview.getWallpaperFragment().binding.maskOnButton.isChecked());
    }

    /** Square, then Circle tapped on the shape panel: only Circle stays checked, and the preview's Apply stores it. */
    @Test
    public void aShapePickedOnTheShapePanelIsTheOneApplyStores() {
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class,
                oceanPreview(RuntimeEnvironment.getApplication())).setup().get();
        preview.binding.shapeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.CompoundButton square = shapeButton(preview.getWallpaperFragment().binding.shapePager, "square");
        android.widget.CompoundButton circle = shapeButton(preview.getWallpaperFragment().binding.shapePager, "circle");
        square.performClick();
        circle.performClick();
        assertFalse(square.isChecked());
        assertTrue(circle.isChecked());

        preview.getWallpaperFragment().binding.applyButton.performClick();
        preview.binding.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("circle", prefs.PrefsHelper.getInstance(preview)
                .getString(prefs.PrefsHelper.getPrefsName(preview), "theme_icon_shape", ""));
    }

    /** The panel's button for the shape of that name. */
    private static android.widget.CompoundButton shapeButton(android.view.View view, String key) {
        if (view.getTag() instanceof app.shape.preview.ShapeItem && key.equals(((app.shape.preview.ShapeItem) view.getTag()).getKey())) {
            return (android.widget.CompoundButton) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.CompoundButton found = shapeButton(((android.view.ViewGroup) view).getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Bitmap alphaIcon(Launcher launcher) {
        BubbleTextView alpha = (BubbleTextView) ((CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(0, 0);
        return ((FastBitmapDrawable) alpha.getCompoundDrawables()[1]).getBitmap();
    }

    /**
     * A store theme applied from its preview (the shape left as it showed), then the colour theme Violet from its apply
     * screen in MINE: back home, the desktop draws its icons in the colour theme again (the launcher failed to start:
     * the preview stores its default shape as "customize", which names no shape).
     */
    @Test
    public void aColourThemeAppliedAfterAPreviewsThemeDrawsTheDesktopsIconsInIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SettingData.setIsFirstRunWelcome(app, false);
        HomeHost.installApps("Alpha");
        // the first run's starter theme, Cherry: a colour theme with its icon shapes
        QuickSettingActivity quick = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
        quick.findViewById(R.id.start_button).performClick();
        waitFor(quick::isFinishing);
        ActivityController<Launcher> home = HomeHost.start();
        home.pause().stop();
        ThemeItem ocean = new ThemeItem();
        ocean.name = "Ocean";
        ocean.packageName = "com.welrovan.theme.Ocean";
        Robolectric.buildActivity(ThemePreviewActivity.class, new Intent(app, ThemePreviewActivity.class)
                .putExtra("theme_data", ocean)).setup().get().binding.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap plain = alphaIcon(home.get());
        home.pause().stop();

        ThemeItem violet = new ThemeItem();
        violet.name = "Violet";
        violet.packageName = "com.veldedor.launcher.wallpaper_adapter3";
        ThemeApplyActivity apply = Robolectric.buildActivity(ThemeApplyActivity.class, new Intent(app, ThemeApplyActivity.class)
                .putExtra("theme_data", violet).putExtra("position", 2)).setup().get();
        apply.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(plain.sameAs(alphaIcon(home.get())));
    }

    /** The preview's loaders (its scope's jobs) have all ended. */
    private static final ComponentName BROWSER = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");

    /** The Ocean theme's preview screen, with a browser installed (a system app its grid lists) and no apps listed yet. */
    private static Intent oceanPreviewWithABrowser(Context app) {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(BROWSER);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(BROWSER, main);
        ThemePreviewActivity.previewCache.clear();
        return oceanPreview(app);
    }

    /** The Ocean theme's preview screen. */
    private static Intent oceanPreview(Context app) {
        ThemeItem ocean = new ThemeItem();
        ocean.name = "Ocean";
        ocean.packageName = "com.example.ocean";
        return new Intent(app, ThemePreviewActivity.class).putExtra("theme_data", ocean);
    }

    private static void waitForTheLoaders(ThemePreviewActivity preview) throws InterruptedException {
        kotlinx.coroutines.Job jobs = preview.getScope().getCoroutineContext().get(kotlinx.coroutines.Job.Key);
        waitFor(() -> kotlin.sequences.SequencesKt.all(jobs.getChildren(), kotlinx.coroutines.Job::isCompleted));
    }

    /**
     * A theme's preview left with Back before its grid of apps came in, then a preview opened again: its grid lists each
     * app once (the left preview's loader filled the list that its end had emptied, and the next preview added its own).
     */
    @Test
    public void aPreviewLeftBeforeItsAppsCameListsEachAppOnceWhenOpenedAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = oceanPreviewWithABrowser(app);
        ActivityController<ThemePreviewActivity> left;
        // the grid's loader has found the browser and waits for the app lister until the preview is gone
        synchronized (app.launcher.AppQuery.class) {
            left = Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup();
            left.pause().stop().destroy();
        }
        waitForTheLoaders(left.get());

        ThemePreviewActivity again = Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get();
        waitForTheLoaders(again);
        assertEquals(1, ThemePreviewActivity.previewCache.size());
        assertEquals(BROWSER, ThemePreviewActivity.previewCache.get(0).componentName);
    }

    /** A theme's preview shows its apps in the theme: each cell the app's name and the icon the theme made for it. */
    @Test
    public void aThemesPreviewShowsItsAppsWithTheIconsTheThemeMade() throws Exception {
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class,
                oceanPreviewWithABrowser(RuntimeEnvironment.getApplication())).setup().get();
        waitForTheLoaders(preview);
        shadowOf(Looper.getMainLooper()).idle();
        model.ShareTarget browser = ThemePreviewActivity.previewCache.get(0);
        android.view.View cell = preview.getBinding().themeList.getChildAt(0);
        assertEquals(browser.label, ((android.widget.TextView) cell.findViewById(R.id.theme_preview_item_label)).getText().toString());
        assertTrue(browser.preview != browser.icon && browser.preview == ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) cell.findViewById(R.id.theme_preview_item_icon)).getDrawable()).getBitmap());
    }

    /**
     * A preview turned with its shape panel open: the panel brought back still shows the preview's apps (it took the
     * shared list that the turned preview's end had emptied, before the new preview loaded it again).
     */
    @Test
    public void theShapePanelBroughtBackByATurnStillShowsThePreviewsApps() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<ThemePreviewActivity> preview =
                Robolectric.buildActivity(ThemePreviewActivity.class, oceanPreviewWithABrowser(app)).setup();
        waitForTheLoaders(preview.get());
        preview.get().binding.shapeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the turned preview's loader lists its apps only once the panel is back
        synchronized (app.launcher.AppQuery.class) {
            preview.recreate();
        }
        waitForTheLoaders(preview.get());
        assertEquals(1, preview.get().getWallpaperFragment().binding.previewList.getAdapter().getItemCount());
    }
}
