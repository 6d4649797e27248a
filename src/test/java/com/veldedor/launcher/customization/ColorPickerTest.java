package com.veldedor.launcher.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.color.ColorCustomizationModel;
import com.android.customization.model.color.ColorOptionData;
import com.android.customization.model.color.ColorSectionController;
import com.android.customization.model.color.ColorTileOption;
import com.android.wallpaper.widget.PageIndicator;
import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.veldedor.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.customization.settings.PermissionFragment;

/** The picker's colour section: the wallpaper's colours as tiles; a tap stores the pick. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    /** Lets the section's work off the main thread end: until done holds, 5 s at most. */
    private static void settle(java.util.function.BooleanSupplier done) throws Exception {
        com.veldedor.launcher.HomeHost.waitFor(done);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picker's colour section once it has the wallpaper's colours, which it reads off the main thread. */
    static ColorSectionController wallpaperColoursIn(CustomizationPickerActivity activity) throws Exception {
        ColorSectionController colors = colorSection(activity);
        settle(() -> colors.colorList.size() > 1);
        return colors;
    }

    /** The picker opened as on a device, which always has a home wallpaper (Robolectric has none until one is set). */
    static CustomizationPickerActivity openWithWallpaper() throws Exception {
        giveWallpaper();
        return CustomizationPickerTest.open();
    }

    private static void giveWallpaper() throws Exception {
        Bitmap wallpaper = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.rgb(0x20, 0x60, 0xc0));
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(wallpaper, null, true, WallpaperManager.FLAG_SYSTEM);
        // Not the first visit: no first-run preselection.
        RuntimeEnvironment.getApplication().getSharedPreferences("wallpaper", 0).edit().putBoolean("first_set_color_section", false).commit();
    }

    /** The colour section laid out on a 1080 px wide screen, and the grid of tiles of the tab it shows. */
    static RecyclerView shownGrid(ColorSectionController colors) {
        View section = colors.getSectionView();
        section.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        section.layout(0, 0, 1080, section.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = (RecyclerView) colors.primaryPager.getChildAt(0);
        View page = pages.getLayoutManager().findViewByPosition(colors.primaryPager.getCurrentItem());
        return page.findViewById(R.id.pager);
    }

    @Test
    public void listsTheWallpapersColourAndStoresTheOnePicked() throws Exception {
        ColorSectionController colors = wallpaperColoursIn(openWithWallpaper());
        // "None", then the wallpaper's one colour (quantized 2060C0 -> 2266CC).
        RecyclerView grid = shownGrid(colors);
        assertEquals(2, grid.getAdapter().getItemCount());
        // the counter over the tiles, set when the section loads, counts the colours applied ("None")
        assertEquals("1 of 3 colours", colors.countLabel.getText().toString());
        ColorTileOption tile = (ColorTileOption) colors.colorList.get(1);
        assertEquals("2266CC", tile.packages.get("android.theme.customization.system_palette"));

        // the pick is saved on the colour executor, after the tap's redraw is laid out (as on a device)
        java.util.concurrent.CountDownLatch saving = new java.util.concurrent.CountDownLatch(1);
        ColorCustomizationModel.extractColors.submit(() -> { saving.await(); return null; });
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        saving.countDown();
        ColorCustomizationModel.extractColors.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(colors.getPageItems().contains(tile));
        String stored = colors.getRepository().loadStoredSettings();
        assertTrue(stored, stored.contains("2266CC"));
        // the counter over the tiles shows the colours picked: laid out again with its new text
        android.text.Layout counter = colors.countLabel.getLayout();
        assertEquals("1 of 3 colours", counter == null ? null : counter.getText().toString());
        // a preset picked beside it: the counter follows once that save ends
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        colors.getPrimaryTabs().getTabAt(1).view.performClick();
        shownGrid(colors).getLayoutManager().findViewByPosition(0).performClick();
        ColorCustomizationModel.extractColors.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 of 3 colours", colors.countLabel.getText().toString());
    }

    /** The first visit marks the wallpaper's colour and the first two presets, without "None" beside them; Apply untouched applies those three. */
    @Test
    public void theFirstVisitMarksThreeColoursAndAppliesThem() throws Exception {
        giveWallpaper();
        RuntimeEnvironment.getApplication().getSharedPreferences("wallpaper", 0).edit().putBoolean("first_set_color_section", true).commit();
        CustomizationPickerActivity activity = CustomizationPickerTest.open();
        ColorSectionController colors = wallpaperColoursIn(activity);
        assertEquals(java.util.Arrays.asList(colors.colorList.get(1), colors.getSectionList().get(0), colors.getSectionList().get(1)), colors.getPageItems());
        assertEquals("3 of 3 colours", colors.countLabel.getText().toString());
        CustomizationPickerTest.applyAndWait((PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(3, new org.json.JSONArray(colors.getRepository().loadStoredSettings()).length());
    }

    /** The presets tab: 19 presets in pages of 2 rows x 4 tiles, 3 dots; a fling moves one page and its dot. */
    @Test
    public void presetsTurnPageByPageWithTheirDots() throws Exception {
        ColorSectionController colors = wallpaperColoursIn(openWithWallpaper());
        colors.getPrimaryTabs().getTabAt(1).view.performClick();
        RecyclerView grid = shownGrid(colors);
        PageIndicator dots = ((View) grid.getParent()).findViewById(R.id.page_indicator);
        assertEquals(19, grid.getAdapter().getItemCount());
        assertEquals(3, dots.getChildCount());
        int current = dotColour(dots, 0);
        // the fifth tile starts the second row, under the first
        assertEquals(grid.getLayoutManager().findViewByPosition(0).getLeft(), grid.getLayoutManager().findViewByPosition(4).getLeft());
        assertTrue(grid.getLayoutManager().findViewByPosition(4).getTop() > grid.getLayoutManager().findViewByPosition(0).getTop());

        grid.fling(4000, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(current, dotColour(dots, 1));
        assertTrue(dotColour(dots, 0) != current);
        assertEquals(java.util.Optional.of(1), colors.getPagePositions()[1]);
        assertTrue(grid.getLayoutManager().findViewByPosition(8).getLeft() >= 0);
        // the third page holds the last three presets; a fling the other way turns back one page
        grid.fling(4000, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(current, dotColour(dots, 2));
        assertTrue(grid.getLayoutManager().findViewByPosition(18).getLeft() >= 0);
        grid.fling(-4000, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(current, dotColour(dots, 1));
    }

    /** The presets tab turned to its second page, then the picker made again (the phone turned): the same tab and page show. */
    @Test
    public void aPresetsPageTurnedStaysTurnedWhenThePickerIsMadeAgain() throws Exception {
        giveWallpaper();
        org.robolectric.android.controller.ActivityController<CustomizationPickerActivity> picker =
                org.robolectric.Robolectric.buildActivity(CustomizationPickerActivity.class).setup();
        ColorSectionController colors = wallpaperColoursIn(picker.get());
        colors.getPrimaryTabs().getTabAt(1).view.performClick();
        RecyclerView presets = shownGrid(colors);
        presets.fling(4000, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        int current = dotColour(((View) presets.getParent()).findViewById(R.id.page_indicator), 1);

        picker.recreate();
        ColorSectionController again = wallpaperColoursIn(picker.get());
        RecyclerView grid = shownGrid(again);
        assertEquals(1, again.primaryPager.getCurrentItem());
        PageIndicator dots = ((View) grid.getParent()).findViewById(R.id.page_indicator);
        assertEquals(current, dotColour(dots, 1));
        assertTrue(dotColour(dots, 0) != current);
        assertEquals(null, grid.getLayoutManager().findViewByPosition(0));
        assertTrue(grid.getLayoutManager().findViewByPosition(8).getLeft() >= 0);
    }

    /** Each preset tile shows its colour on its swatches; the one tapped is inset less, so it stands out. */
    @Test
    public void presetTilesShowTheirColours() throws Exception {
        ColorSectionController colors = wallpaperColoursIn(openWithWallpaper());
        colors.getPrimaryTabs().getTabAt(1).view.performClick();
        RecyclerView grid = shownGrid(colors);
        for (int i = 1; i < 3; i++) {
            assertEquals(app.colorpicker2.ColorPickerDelegate.presetColors[i], ((android.graphics.PorterDuffColorFilter)
                    swatch(grid, i).getDrawable().getColorFilter()).getColor());
        }
        grid.getLayoutManager().findViewByPosition(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(swatch(grid, 2).getPaddingLeft() < swatch(grid, 1).getPaddingLeft());
    }

    /** A preset applied is the one marked when the picker opens again, not every preset of its kind. */
    @Test
    public void anAppliedPresetIsTheOneMarkedWhenThePickerOpensAgain() throws Exception {
        for (int round = 0; round < 2; round++) {
            CustomizationPickerActivity activity = openWithWallpaper();
            ColorSectionController colors = wallpaperColoursIn(activity);
            colors.getPrimaryTabs().getTabAt(1).view.performClick();
            RecyclerView grid = shownGrid(colors);
            if (round == 0) {
                grid.getLayoutManager().findViewByPosition(2).performClick();
                CustomizationPickerTest.applyAndWait((PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            } else {
                assertTrue(swatch(grid, 2).getPaddingLeft() < swatch(grid, 1).getPaddingLeft());
            }
        }
    }

    /** Up to three colours: a fourth tapped takes the place of the first picked; tapped again, each leaves but the last one. */
    @Test
    public void aFourthColourTakesThePlaceOfTheFirstAndTheLastOneStays() throws Exception {
        ColorSectionController colors = wallpaperColoursIn(openWithWallpaper());
        colors.getPrimaryTabs().getTabAt(1).view.performClick();
        RecyclerView grid = shownGrid(colors);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int tile : new int[]{0, 1, 2, 3}) {
            grid.getLayoutManager().findViewByPosition(tile).performClick();
            titles.add(grid.getLayoutManager().findViewByPosition(tile).getContentDescription().toString());
        }
        assertEquals(titles.subList(1, 4), picked(colors));
        for (int tile : new int[]{1, 2, 3}) {
            grid.getLayoutManager().findViewByPosition(tile).performClick();
        }
        assertEquals(titles.subList(3, 4), picked(colors));
    }

    private static java.util.List<String> picked(ColorSectionController colors) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (Object option : colors.getPageItems()) {
            titles.add(((com.android.customization.model.color.ColorOptionData) option).getTitle());
        }
        return titles;
    }

    private static android.widget.ImageView swatch(RecyclerView grid, int tile) {
        return grid.getLayoutManager().findViewByPosition(tile).findViewById(R.id.color_preview_0);
    }

    private static int dotColour(PageIndicator dots, int page) {
        return ((android.graphics.drawable.GradientDrawable) ((android.widget.ImageView) dots.getChildAt(page)).getDrawable())
                .getColor().getDefaultColor();
    }

    /**
     * "Apply to all icons": the launcher's provider keeps the switch's state, so the section opens with it again; once
     * saved, the page's sections get the themed-icon state again (off here) through their shared view model.
     */
    @Test
    public void applyToAllIconsSwitchIsKept() throws Exception {
        ColorSectionController colors = colorSection(CustomizationPickerTest.open());
        assertTrue(colors.getApplyAllSwitch().isChecked());
        colors.getApplyAllSwitch().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, colors.listenerRef.getLiveData().getValue());
        org.junit.Assert.assertFalse(colorSection(CustomizationPickerTest.open()).getApplyAllSwitch().isChecked());
    }

    private static ColorSectionController colorSection(CustomizationPickerActivity activity) {
        PermissionFragment page = (PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Object controller : page.sectionControllers) {
            if (controller instanceof ColorSectionController) {
                return (ColorSectionController) controller;
            }
        }
        return null;
    }
}
