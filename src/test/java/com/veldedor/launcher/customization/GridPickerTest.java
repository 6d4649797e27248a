package com.veldedor.launcher.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.picker.grid.GridSectionView;
import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.grid.GridOptionsManager;
import app.task.callbacks.GridFragment;
import app.theme.listeners.BottomAction;

/** The picker's grid section: the provider lists the desktop grids and applies the one picked. */
@RunWith(RobolectricTestRunner.class)
public class GridPickerTest {

    @After
    public void noRestartLeft() {
        Launcher.mNeedRestart = false;
    }

    /** Lets the grid executor's reads finish, then runs what they posted. */
    private static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            GridOptionsManager.executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void picksAGridAndTheDesktopGridChanges() throws Exception {
        // A device always has a home wallpaper; Robolectric's WallpaperManager has none until one is set.
        Bitmap wallpaper = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.rgb(0x20, 0x60, 0xc0));
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(wallpaper, null, true, WallpaperManager.FLAG_SYSTEM);
        CustomizationPickerActivity activity = CustomizationPickerTest.open();
        settle();
        GridSectionView grid = CustomizationPickerTest.section(activity.findViewById(R.id.section_list), GridSectionView.class);
        assertEquals("5 x 4", ((TextView) grid.findViewById(R.id.grid_section_description)).getText().toString());

        GridFragment fragment = gridScreen(activity);
        // the grid screen's preview shows the home wallpaper (read off the main thread)
        ImageView preview = fragment.getView().findViewById(R.id.wallpaper_preview_image);
        for (int i = 0; i < 30 && preview.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Color.rgb(0x20, 0x60, 0xc0), ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(20, 20));
        assertEquals(6, fragment.recyclerView.getAdapter().getItemCount());
        pick(fragment, "6 x 5");
        fragment.bottomActionBar.actionViews.get(BottomAction.APPLY_TEXT).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6, SettingData.getDesktopGridRow(RuntimeEnvironment.getApplication()));
        assertEquals(5, SettingData.getDesktopGridColumn(RuntimeEnvironment.getApplication()));
        assertTrue(Launcher.mNeedRestart);
        // the picker closes to the home screen
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(android.content.Intent.CATEGORY_HOME));
        // the picker opened again names the grid applied
        CustomizationPickerActivity again = CustomizationPickerTest.open();
        settle();
        grid = CustomizationPickerTest.section(again.findViewById(R.id.section_list), GridSectionView.class);
        assertEquals("6 x 5", ((TextView) grid.findViewById(R.id.grid_section_description)).getText().toString());
    }

    /**
     * The live wallpaper wall is the home wallpaper when the grid screen first opens; then a picture is set (the store,
     * another app). The grid screen opened again shows that picture behind the grids, not the live wallpaper it read first.
     */
    @Test
    public void theGridScreenShowsAPictureSetSinceALiveWallpaperWasThere() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager manager = WallpaperManager.getInstance(app);
        WallpaperManager.class.getMethod("setWallpaperComponent", android.content.ComponentName.class).invoke(manager,
                new android.content.ComponentName(app, com.midelor.wallpaperwall.service.WallpaperWallServices.class));
        CustomizationPickerActivity activity = CustomizationPickerTest.open();
        settle();
        // a fresh process: the picker has read no current wallpaper yet
        ((com.android.wallpaper.module.WallpaperModuleImpl) com.android.wallpaper.module.WallpaperUtils2.getInstance()).wallpaperInfoFactory = null;
        gridScreen(activity);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0xc0, 0x40, 0x20));
        manager.setBitmap(picture, null, true, WallpaperManager.FLAG_SYSTEM);
        ImageView preview = gridScreen(activity).getView().findViewById(R.id.wallpaper_preview_image);
        for (int i = 0; i < 30 && preview.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no picture behind the grids", ((BitmapDrawable) preview.getDrawable()).getBitmap());
        assertEquals(Color.rgb(0xc0, 0x40, 0x20), ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(20, 20));
    }

    /**
     * Two grids picked in turn: the tile last picked is marked, the one before no longer. Not applied, it is forgotten on
     * Back or Up: the grid screen opened again marks the grid in use, its bar hidden.
     */
    @Test
    public void aGridPickedThenBackIsForgotten() throws Exception {
        CustomizationPickerActivity activity = CustomizationPickerTest.open();
        settle();
        GridFragment fragment = gridScreen(activity);
        pick(fragment, "4 x 4");
        pick(fragment, "6 x 5");
        assertEquals(View.VISIBLE, fragment.bottomActionBar.getVisibility());
        assertTrue(tile(fragment, "6 x 5").isActivated());
        assertFalse(tile(fragment, "4 x 4").isActivated());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        fragment = gridScreen(activity);
        assertEquals("5 x 4", fragment.gridViewModel.getSelectedOption().name);
        assertTrue(tile(fragment, "5 x 4").isActivated());
        assertEquals(View.GONE, fragment.bottomActionBar.getVisibility());
        // the same with the toolbar's Up, under the screen's title
        assertEquals(fragment.getTitle(), fragment.mToolbarTitleView.getText());
        pick(fragment, "6 x 5");
        for (int i = 0; i < fragment.mToolbar.getChildCount(); i++) {
            if (fragment.mToolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                fragment.mToolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5 x 4", gridScreen(activity).gridViewModel.getSelectedOption().name);
    }

    /** A grid picked, the phone turned: the grid screen keeps it picked with its bar, and Apply applies it. */
    @Test
    public void aGridPickedStaysPickedWhenTheGridScreenTurns() throws Exception {
        org.robolectric.android.controller.ActivityController<CustomizationPickerActivity> picker = org.robolectric.Robolectric.buildActivity(
                CustomizationPickerActivity.class).setup();
        settle();
        pick(gridScreen(picker.get()), "6 x 5");
        picker.recreate();
        settle();
        GridFragment fragment = (GridFragment) picker.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(View.VISIBLE, fragment.bottomActionBar.getVisibility());
        fragment.bottomActionBar.actionViews.get(BottomAction.APPLY_TEXT).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, SettingData.getDesktopGridRow(RuntimeEnvironment.getApplication()));
        assertEquals(5, SettingData.getDesktopGridColumn(RuntimeEnvironment.getApplication()));
    }

    /** The grid section tapped: the grid screen with its options loaded. */
    private static GridFragment gridScreen(CustomizationPickerActivity activity) throws Exception {
        CustomizationPickerTest.section(activity.findViewById(R.id.section_list), GridSectionView.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        GridFragment fragment = (GridFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return fragment;
    }

    /**
     * Taps the grid screen's option of that name, the list laid out wide enough for all of them just before: a window
     * layout run meanwhile (after the preview's late wallpaper) leaves only the first three.
     */
    private static void pick(GridFragment fragment, String name) {
        tile(fragment, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid screen's tile of that name, the list laid out wide enough for all of them (see pick). */
    private static View tile(GridFragment fragment, String name) {
        RecyclerView list = fragment.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i)).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aGridNotOfferedChangesNothing() {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("name", "7 x 7");
        android.net.Uri uri = android.net.Uri.parse("content://com.veldedor.launcher.grid_control/default_grid");
        assertEquals(0, RuntimeEnvironment.getApplication().getContentResolver().update(uri, values, null, null));
        assertEquals(5, SettingData.getDesktopGridRow(RuntimeEnvironment.getApplication()));
        assertEquals(4, SettingData.getDesktopGridColumn(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void appsLeftOutsideASmallerGridTakeFreeCells() {
        // 30 apps on 5 x 4: the first page full, 10 on the second
        com.veldedor.launcher.HomeHost.installNumberedApps(30);
        org.robolectric.android.controller.ActivityController<Launcher> first = com.veldedor.launcher.HomeHost.start();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("name", "4 x 4");
        RuntimeEnvironment.getApplication().getContentResolver().update(
                android.net.Uri.parse("content://com.veldedor.launcher.grid_control/default_grid"), values, null, null);
        first.pause().stop().destroy();
        Launcher launcher = com.veldedor.launcher.HomeHost.start().get();
        int shown = 0;
        for (int i = 0; i < launcher.getWorkspace().getChildCount(); i++) {
            com.veldedor.launcher.CellLayout page = launcher.getWorkspace().getScreenWithId(
                    launcher.getWorkspace().getScreenIdForPageIndex(i));
            for (int x = 0; x < page.getCountX(); x++) {
                for (int y = 0; y < page.getCountY(); y++) {
                    shown += page.getChildAt(x, y) == null ? 0 : 1;
                }
            }
        }
        // the first page's last row went to the second page's free cells
        assertEquals(30, shown);
    }

    @Test
    public void aFolderAndADockAppLeftOutsideASmallerGridTakeFreeCells() {
        // on 5 x 5 the dock has five cells: App 4 takes the last, and App 2 and App 3 a folder in the page's last column
        android.content.Context context = RuntimeEnvironment.getApplication();
        SettingData.setDesktopGridSize(context, 5, 5);
        com.veldedor.launcher.HomeHost.installNumberedApps(6);
        org.robolectric.android.controller.ActivityController<Launcher> first = com.veldedor.launcher.HomeHost.start();
        com.veldedor.launcher.FolderInfo folder = new com.veldedor.launcher.FolderInfo();
        com.veldedor.launcher.LauncherAppState.addItemToDatabase(context, folder, -100L,
                first.get().getWorkspace().getScreenIdForPageIndex(0), 4, 1);
        android.net.Uri favorites = com.veldedor.launcher.LauncherSettings$Favorites.CONTENT_URI;
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("container", folder.id);
        context.getContentResolver().update(favorites, values, "title IN ('App 2', 'App 3')", null);
        values.put("container", -101);
        values.put("screen", 4);
        values.put("cellX", 4);
        values.put("cellY", 0);
        context.getContentResolver().update(favorites, values, "title = 'App 4'", null);
        first.pause().stop().destroy();

        SettingData.setDesktopGridSize(context, 4, 4);
        Launcher launcher = com.veldedor.launcher.HomeHost.start().get();
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (com.veldedor.launcher.CellLayout layout : java.util.List.of(launcher.getHotseat().getLayout(),
                (com.veldedor.launcher.CellLayout) launcher.getWorkspace().getPageAt(0))) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View v = layout.getChildAt(i);
                if (v instanceof com.veldedor.launcher.FolderIcon) {
                    for (com.veldedor.launcher.ShortcutInfo app : ((com.veldedor.launcher.FolderIcon) v).mInfo.contents) {
                        shown.add(app.title.toString());
                    }
                } else {
                    shown.add(((TextView) v).getText().toString());
                }
            }
        }
        java.util.Collections.sort(shown);
        assertEquals(java.util.List.of("App 0", "App 1", "App 2", "App 3", "App 4", "App 5"), shown);
    }

    /** An app sent to the desktop a second time (the search page's menu), its copy in the last column: a narrower grid keeps both icons. */
    @Test
    public void bothIconsOfAnAppSentTwiceToTheDesktopStayInANarrowerGrid() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        SettingData.setDesktopGridSize(context, 5, 5);
        android.content.ComponentName[] apps = com.veldedor.launcher.HomeHost.installNumberedApps(4);
        org.robolectric.android.controller.ActivityController<Launcher> first = com.veldedor.launcher.HomeHost.start();
        context.sendBroadcast(new android.content.Intent(context.getPackageName() + ".ACTION_SEND_TO_DESKTOP")
                .setPackage(context.getPackageName()).putExtra("componentName", apps[0].toString()));
        shadowOf(Looper.getMainLooper()).idle();
        com.veldedor.launcher.CellLayout page = (com.veldedor.launcher.CellLayout) first.get().getWorkspace().getPageAt(0);
        assertEquals("App 0", ((TextView) page.getChildAt(4, 0)).getText().toString());
        first.pause().stop().destroy();

        SettingData.setDesktopGridSize(context, 4, 4);
        page = (com.veldedor.launcher.CellLayout) com.veldedor.launcher.HomeHost.start().get().getWorkspace().getPageAt(0);
        int shown = 0;
        for (int i = 0; i < page.getChildCount(); i++) {
            shown += "App 0".equals(((TextView) page.getChildAt(i)).getText().toString()) ? 1 : 0;
        }
        assertEquals(2, shown);
    }

    /** An icon renamed in the icon editor (itemType 1) in the last column, the grid made narrower: it shows at a free cell, as edited. */
    @Test
    public void anEditedIconLeftOutsideASmallerGridTakesAFreeCell() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        SettingData.setDesktopGridSize(context, 5, 5);
        android.content.ComponentName[] apps = com.veldedor.launcher.HomeHost.installNumberedApps(6);
        org.robolectric.android.controller.ActivityController<Launcher> controller = com.veldedor.launcher.HomeHost.start();
        Launcher launcher = controller.get();
        com.veldedor.launcher.BubbleTextView app4 = (com.veldedor.launcher.BubbleTextView)
                ((com.veldedor.launcher.CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(4, 0);
        Bitmap icon = ((com.veldedor.launcher.FastBitmapDrawable) app4.getCompoundDrawables()[1]).getBitmap();
        com.welrovan.editlib.EditInfoActivity.start(launcher, ((com.veldedor.launcher.ItemInfo) app4.getTag()).id, "App 4",
                icon, icon, apps[4], false, true);
        controller.pause();
        com.welrovan.editlib.EditInfoActivity edit = org.robolectric.Robolectric.buildActivity(
                com.welrovan.editlib.EditInfoActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        edit.titleEdit.setText("Diary");
        edit.applyButton.performClick();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("name", "5 x 4");
        context.getContentResolver().update(
                android.net.Uri.parse("content://com.veldedor.launcher.grid_control/default_grid"), values, null, null);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        com.veldedor.launcher.CellLayout page = (com.veldedor.launcher.CellLayout) controller.get().getWorkspace().getPageAt(0);
        assertEquals("Diary", ((TextView) page.getChildAt(1, 1)).getText().toString());
    }
}
