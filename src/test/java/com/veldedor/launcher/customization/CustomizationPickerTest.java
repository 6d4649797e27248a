package com.veldedor.launcher.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.customization.picker.grid.GridSectionView;
import com.android.customization.picker.mask.IconMaskSectionView;
import com.android.customization.picker.shape.IconShapeSectionView;
import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.veldedor.launcher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.android.customization.model.decorator.IconMarkBean;
import com.lib.request.NodeBean;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.binding.IconMaskLayoutItemBinding;
import app.decorator.picker.IconDecoratorStore;
import app.decorator.picker.OptionClickListener;
import app.iconback.IconBackRepository;
import app.iconback.MultiOptionClickListener;
import app.picker2.CacheViewModel;
import app.binding.IconShapeEditItemBinding;
import app.customization.settings.PermissionFragment;
import app.customization.settings.ZoomPanel;
import iconmask.IconMaskLoader;

/** The customization picker: its page of sections. */
@RunWith(RobolectricTestRunner.class)
public class CustomizationPickerTest {
    @org.junit.Rule
    public org.junit.rules.TemporaryFolder folder = new org.junit.rules.TemporaryFolder();


    static CustomizationPickerActivity open() {
        CustomizationPickerActivity activity = Robolectric.buildActivity(CustomizationPickerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomizationPickerActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static <T> T section(ViewGroup list, Class<T> type) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (type.isInstance(list.getChildAt(i))) {
                return type.cast(list.getChildAt(i));
            }
        }
        return null;
    }

    /** Lays a list out on a phone-sized screen, so that its rows are made. */
    static void layOut(android.view.View list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** The bindings that the data-binding mapper made for the views under root. */
    static java.util.List<Class<?>> bindings(android.view.View root) {
        java.util.List<Class<?>> found = new java.util.ArrayList<>();
        java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            android.view.View view = queue.poll();
            androidx.databinding.ViewDataBinding binding = androidx.databinding.DataBindingUtil.getBinding(view);
            if (binding != null) {
                found.add(binding.getClass());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return found;
    }

    @Test
    public void opensWithItsSectionsAndTheirBoundRows() {
        CustomizationPickerActivity activity = open();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PermissionFragment);
        ViewGroup list = activity.findViewById(R.id.section_list);
        assertNotNull(section(list, GridSectionView.class));
        // The shape and mask sections' rows are data-bound layouts: the wallpaper module's mapper binds them.
        assertTrue(bindings(section(list, IconShapeSectionView.class)).contains(IconShapeEditItemBinding.class));
        assertTrue(bindings(section(list, IconMaskSectionView.class)).contains(IconMaskLayoutItemBinding.class));
        assertNotNull(activity.bottomActionBar);
    }

    /**
     * The zoom panel: a mask tapped (a back plate chosen first, as the mask needs one) opens the icon edit
     * sheet (a data-bound layout), whose scale bar sizes that mask, stored through the launcher's provider.
     */
    @Test
    public void theIconEditSheetScalesTheMaskTapped() throws Exception {
        PermissionFragment page = pageWithMarks();
        IconMaskLoader masks = masks(page);
        cells(page.themeManager.sectionView, MultiOptionClickListener.class).get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cells(masks.sectionView, app.dispatch.ClickHandler2.class).get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ZoomPanel sheet = (ZoomPanel) page.getActivity().getSupportFragmentManager().findFragmentByTag("IconEditBottomSheet");
        assertEquals(android.view.View.GONE, sheet.binding.seekBarOne.getVisibility());

        sheet.binding.seekBarTwo.setProgress(10);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals("90%", sheet.binding.valueLabel.getText().toString());
        org.json.JSONObject stored = new org.json.JSONObject(com.veldedor.launcher.Utilities
                .getPrefs(RuntimeEnvironment.getApplication()).getString("theme_icon_mask_preview", "{}"));
        assertEquals("icon_back_colorful_mask", stored.getString("mask_name"));
        assertEquals(0.9, stored.getDouble("mask_scale"), 0.001);

        // 1.05 reads 105%, not the 104% its float times 100 truncates to
        sheet.binding.seekBarTwo.setProgress(25);
        assertEquals("105%", sheet.binding.valueLabel.getText().toString());
    }

    private static IconMaskLoader masks(PermissionFragment page) {
        for (Object controller : page.sectionControllers) {
            if (controller instanceof IconMaskLoader) {
                return (IconMaskLoader) controller;
            }
        }
        return null;
    }

    /** A mask tapped before a back plate is chosen is refused, as the toast says: no mask chosen, no edit sheet. */
    @Test
    public void aMaskTappedWithNoBackPlateIsRefused() throws Exception {
        PermissionFragment page = pageWithMarks();
        IconMaskLoader masks = masks(page);
        java.util.List<Object> before = new ArrayList<>(masks.selectedOptions);
        cells(masks.sectionView, app.dispatch.ClickHandler2.class).get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.icon_mask_needs_icon_back), ShadowToast.getTextOfLatestToast());
        assertEquals(before, masks.selectedOptions);
        assertEquals(null, page.getActivity().getSupportFragmentManager().findFragmentByTag("IconEditBottomSheet"));
    }

    /**
     * The zoom panel on a decoration: its bars open where the decoration is (its own size, centred), so a
     * one-step nudge of each bar (size, across, up and down) moves it one step, not to the bars' far ends.
     */
    @Test
    public void theIconEditSheetNudgesTheDecorationFromWhereItIs() throws Exception {
        PermissionFragment page = pageWithMarks();
        cells(page.settingsManager.sectionView, OptionClickListener.class).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ZoomPanel sheet = (ZoomPanel) page.getActivity().getSupportFragmentManager().findFragmentByTag("IconEditBottomSheet");

        sheet.binding.seekBarTwo.setProgress(sheet.binding.seekBarTwo.getProgress() + 1);
        sheet.binding.seekBarOne.setProgress(sheet.binding.seekBarOne.getProgress() + 1);
        sheet.binding.seekBarThree.setProgress(sheet.binding.seekBarThree.getProgress() + 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        org.json.JSONObject stored = new org.json.JSONArray(com.veldedor.launcher.Utilities
                .getPrefs(RuntimeEnvironment.getApplication()).getString("theme_icon_decorator_preview", "[]")).getJSONObject(0);
        assertEquals(1.01, stored.getDouble("dec_scale"), 0.001);
        assertEquals(0.02, stored.getDouble("dec_offsetX"), 0.001);
        assertEquals(0.02, stored.getDouble("dec_offsetY"), 0.001);
    }

    /** The marks from the cache, the back plates and decorations turned to their second page, then the server's newer list: those pages' dots stay marked. */
    @Test
    public void theDotsStayOnThePagesShownWhenANewerListOfMarksArrives() throws Exception {
        CustomizationPickerActivity activity = open();
        showMarks(activity, "m0", "m1", "m2", "m3", "m4");
        PermissionFragment page = (PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        page.themeManager.viewPager.setCurrentItem(1, false);
        page.settingsManager.pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        showMarks(activity, "m0", "m1", "m2", "m3", "m4", "m5");
        for (ViewGroup dots : new ViewGroup[]{page.themeManager.sectionView.findViewById(R.id.tabs_layout),
                page.settingsManager.sectionView.findViewById(R.id.page_indicator)}) {
            assertEquals(0.45f, dots.getChildAt(0).getAlpha(), 0.001f);
            assertEquals(1f, dots.getChildAt(1).getAlpha(), 0.001f);
        }
    }

    @After
    public void noRestartLeft() {
        com.veldedor.launcher.Launcher.mNeedRestart = false;
    }

    /** The shape applied last is the one the shape section shows checked again, and no other. */
    @Test
    public void theShapeSectionShowsTheAppliedShapeAlone() {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("name", "round_square");
        RuntimeEnvironment.getApplication().getContentResolver().update(
                android.net.Uri.parse("content://com.veldedor.launcher.grid_control/icon_shape_name"), values, null, null);
        PermissionFragment page = (PermissionFragment) open().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(1, page.strokeManager.selectedOptions.size());
        assertEquals("round_square", page.strokeManager.selectedOptions.get(0).shapeString);
    }

    /** One shape at a time: a shape tapped while another is chosen takes its place. */
    @Test
    public void aShapeTappedTakesThePlaceOfTheOneChosen() {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("name", "round_square");
        RuntimeEnvironment.getApplication().getContentResolver().update(
                android.net.Uri.parse("content://com.veldedor.launcher.grid_control/icon_shape_name"), values, null, null);
        PermissionFragment page = (PermissionFragment) open().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        IconStyleApplyTest.shapeBox(page.strokeManager.sectionView, "circle").performClick();
        assertEquals(1, page.strokeManager.selectedOptions.size());
        assertEquals("circle", page.strokeManager.selectedOptions.get(0).shapeString);
    }

    /**
     * The back plates and decorations the server lists are shown; those chosen and applied are shown
     * chosen, and counted, when the picker opens again, and its next Apply keeps them.
     */
    @Test
    public void chosenBackPlateAndDecorationsAreShownAgainAndKept() throws Exception {
        PermissionFragment page = pageWithMarks();
        String before = read("icon_back_name");
        // the second image of the first back plate; its first one tapped on and off again
        for (int i : new int[]{1, 0, 0}) {
            cells(page.themeManager.sectionView, MultiOptionClickListener.class).get(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1/3 selected", page.themeManager.countText.getText().toString());
        // a tap only previews it: what the home icons take is kept until Apply
        assertEquals(before, read("icon_back_name"));
        ArrayList<android.view.View> decorations = cells(page.settingsManager.sectionView, OptionClickListener.class);
        // two images of the first decoration and one of the second; a fourth is refused until one is tapped again
        for (int i : new int[]{0, 1, 3, 4, 1, 4}) {
            decorations.get(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.decorator_selected, 3), ShadowToast.getTextOfLatestToast());
        applyAndWait(page);
        String back = read("icon_back_name");
        String decorations3 = read("icon_decorator_name");

        PermissionFragment again = pageWithMarks();
        assertEquals(1, again.themeManager.selectedOptions.size());
        assertEquals(3, again.settingsManager.selectedOptions.size());
        // each section's count says so
        assertEquals("1/3 selected", again.themeManager.countText.getText().toString());
        assertEquals("3/3 selected", again.settingsManager.countLabel.getText().toString());
        // on the cells chosen, not on the other images of their back plate or decoration
        assertEquals(java.util.Arrays.asList(1), chosen(cells(again.themeManager.sectionView, MultiOptionClickListener.class)));
        assertEquals(java.util.Arrays.asList(0, 3, 4), chosen(cells(again.settingsManager.sectionView, OptionClickListener.class)));
        applyAndWait(again);
        assertEquals(back, read("icon_back_name"));
        assertEquals(decorations3, read("icon_decorator_name"));
    }

    /** A fourth back plate tapped past the cap of three is not chosen; the toast says the cap. */
    @Test
    public void aBackPlatePastTheCapIsNotChosen() throws Exception {
        PermissionFragment page = pageWithMarks();
        ArrayList<android.view.View> plates = cells(page.themeManager.sectionView, MultiOptionClickListener.class);
        for (int i = 0; i < 4; i++) {
            plates.get(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.icon_shape_selected, 3), ShadowToast.getTextOfLatestToast());
        assertEquals(3, page.themeManager.selectedOptions.size());
        assertEquals("3/3 selected", page.themeManager.countText.getText().toString());
    }

    /** Back plates that the picker fetched from the server (the stand-in), kept by the request client: one chosen on the last page is where they open again. */
    @Test
    public void theBackPlatesOpenAgainOnThePageOfTheOneChosen() throws Exception {
        java.io.File root = folder.newFolder("marks");
        StringBuilder nodes = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            nodes.append(i == 0 ? "" : ",").append("{\"name\": \"m").append(i)
                    .append("\", \"preview\": \"https://example.invalid/m.zip\", \"resources\": {\"data\": [\"a\", \"b\", \"c\"]}}");
        }
        java.nio.file.Files.write(new java.io.File(root, "marks.json").toPath(),
                ("{\"version\": \"1\", \"nodes\": [" + nodes + "]}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        storeserver.StoreServer server = new storeserver.StoreServer(root);
        String base = app.wallpaper2.WallpaperApp.BASE_URL;
        app.wallpaper2.WallpaperApp.BASE_URL = server.url() + "/marks.json/";
        try {
            PermissionFragment page = pageFromServer();
            androidx.viewpager2.widget.ViewPager2 pages = page.themeManager.viewPager;
            pages.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (android.view.View cell : cells(page.themeManager.sectionView, MultiOptionClickListener.class)) {
                if ("m4".equals(((MultiOptionClickListener) shadowOf(cell).getOnClickListener()).btOption.backTitle)) {
                    cell.performClick();
                    break;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            applyAndWait(page);
            // the server has nothing newer ("[]"): the list comes back from the request client's cache
            java.nio.file.Files.write(new java.io.File(root, "marks.json").toPath(), "[]".getBytes(java.nio.charset.StandardCharsets.UTF_8));

            assertEquals(2, pageFromServer().themeManager.viewPager.getCurrentItem());
        } finally {
            app.wallpaper2.WallpaperApp.BASE_URL = base;
            server.stop();
        }
    }

    /** The picker opened, once the request client has handed the back plates of the server's list to their section. */
    private static PermissionFragment pageFromServer() throws Exception {
        PermissionFragment page = (PermissionFragment) open().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (int i = 0; i < 2000 && page.themeManager.allOptions.size() < 5; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 3; i++) {
            IconBackRepository.executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    /** The picker opened, and the server's list of two icon marks arrived and was drawn. */
    private static PermissionFragment pageWithMarks() throws Exception {
        CustomizationPickerActivity activity = open();
        showMarks(activity, "star", "moon");
        return (PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The request client hands the page a list of icon marks (each of three pictures), as the cache's or the server's. */
    private static void showMarks(CustomizationPickerActivity activity, String... names) throws Exception {
        ArrayList<NodeBean> nodes = new ArrayList<>();
        for (String name : names) {
            NodeBean node = new NodeBean();
            node.setName(name);
            node.setPreview("https://example.invalid/" + name + ".zip");
            IconMarkBean bean = new IconMarkBean();
            bean.data = new String[]{name + "1", name + "2", name + "3"};
            node.setResources(bean);
            nodes.add(node);
        }
        ((MutableLiveData) new ViewModelProvider(activity).get(CacheViewModel.class).lazyValue.getValue()).setValue(nodes);
        for (int i = 0; i < 3; i++) {
            IconBackRepository.executor.submit(() -> { }).get();
            IconDecoratorStore.executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void applyAndWait(PermissionFragment page) throws Exception {
        page.mToolbar.getMenu().findItem(R.id.picker_apply_menu_item).getActionView().performClick();
        com.android.customization.model.color.ColorCustomizationModel.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The positions of the cells shown chosen. */
    private static java.util.List<Integer> chosen(ArrayList<android.view.View> cells) {
        return java.util.stream.IntStream.range(0, cells.size()).filter(i -> cells.get(i).isSelected()).boxed().collect(java.util.stream.Collectors.toList());
    }

    /** The views under root whose click listener is of the given type. */
    private static ArrayList<android.view.View> cells(android.view.View root, Class<?> listener) {
        ArrayList<android.view.View> found = new ArrayList<>();
        java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            android.view.View view = queue.poll();
            if (listener.isInstance(shadowOf(view).getOnClickListener())) {
                found.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return found;
    }

    private static String read(String path) {
        android.net.Uri uri = android.net.Uri.parse("content://com.veldedor.launcher.grid_control/" + path);
        try (android.database.Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /** The wallpaper section's card heads the page: it sits in the collapsing header sized for it, the others in the list. */
    @Test
    public void theWallpaperSectionSitsInThePageHeader() {
        CustomizationPickerActivity activity = open();
        PermissionFragment page = (PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(R.id.collapsing_toolbar, ((android.view.View) page.sectionController.sectionView.getParent()).getId());
        assertNotNull(section(activity.findViewById(R.id.section_list), GridSectionView.class));
    }

    /**
     * The header expanded grows the wallpaper card to the full width; collapsed again, the card and its
     * picture shrink back to where they started, the picture inside the card.
     */
    @Test
    public void theWallpaperCardShrinksBackWhenTheHeaderCollapses() {
        CustomizationPickerActivity activity = open();
        PermissionFragment page = (PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        com.google.android.material.appbar.AppBarLayout header = activity.findViewById(R.id.picker_app_bar);
        android.view.View picture = page.sectionController.wallpaperTarget;
        header.setExpanded(true, false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(2f, picture.getScaleX(), 0.01f);
        header.setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(1f, picture.getScaleX(), 0.01f);
        assertEquals(0f, picture.getTranslationY(), 0.5f);
    }

    /** The page opens with its header collapsed: the wallpaper card is covered behind the toolbar's title. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theCollapsedHeaderHidesTheWallpaperCardBehindTheTitle() {
        CustomizationPickerActivity activity = open();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        android.view.View header = activity.findViewById(R.id.picker_app_bar);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(header.getWidth(), header.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        header.draw(new android.graphics.Canvas(drawn));
        android.view.View card = activity.findViewById(R.id.wallpaper_section_card);
        int cardColor = ((android.graphics.drawable.ColorDrawable) card.getBackground()).getColor();
        // the card's bottom edge, where it lies behind the toolbar (the header's visible strip), between the title and Apply
        android.view.View toolbar = activity.findViewById(R.id.picker_toolbar);
        int[] at = new int[2];
        card.getLocationInWindow(at);
        int x = at[0] + card.getWidth() * 7 / 8;
        int y = at[1] + card.getHeight() - 2;
        toolbar.getLocationInWindow(at);
        assertTrue(y > at[1] && y < at[1] + toolbar.getHeight());
        int[] headerAt = new int[2];
        header.getLocationInWindow(headerAt);
        assertTrue(cardColor != drawn.getPixel(x - headerAt[0], y - headerAt[1]));
    }

    /**
     * Tapping the wallpaper section opens the wallpaper sources page: it lists the apps that set
     * wallpapers (the launcher's own picker and two others) by name with no loading row left, and a tap opens the app.
     */
    @Test
    public void theWallpaperSectionListsTheWallpaperAppsAndOpensTheOneTapped() {
        for (String name : new String[]{"Zen Walls", "Yarrow Walls"}) {
            android.content.pm.ResolveInfo app = new android.content.pm.ResolveInfo();
            app.nonLocalizedLabel = name;
            app.activityInfo = new android.content.pm.ActivityInfo();
            app.activityInfo.packageName = app.activityInfo.name = "com.example." + name.charAt(0);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), app);
        }
        CustomizationPickerActivity activity = open();
        PermissionFragment page = (PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        page.sectionController.sectionView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        app.customization.settings.SettingsFragment sources = (app.customization.settings.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(4, sources.adapter.getItemCount());
        androidx.recyclerview.widget.RecyclerView rows = sources.getView().findViewById(R.id.settings_category_list);
        layOut(rows);
        assertEquals("Yarrow Walls", ((android.widget.TextView) rows.getChildAt(2)).getText().toString());
        assertEquals("Zen Walls", ((android.widget.TextView) rows.getChildAt(3)).getText().toString());
        android.view.View row = rows.getChildAt(1);
        assertTrue(row instanceof android.widget.TextView);
        assertEquals("Wallpapers", ((android.widget.TextView) row).getText().toString());
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SET_WALLPAPER, started.getAction());
        assertEquals(com.android.wallpaperpicker.WallpaperPickerActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * A wallpaper app uninstalled while the sources page lists it: its row, tapped, says the app isn't installed, as
     * the system picker's tile of a gone app says it can't start it; before, the tap's uncaught ActivityNotFoundException
     * stopped the launcher.
     */
    @Test
    public void aWallpaperAppUninstalledWhileTheSourcesPageShowsSaysSoWhenTapped() {
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        android.content.ComponentName zen = new android.content.ComponentName("com.example.Z", "com.example.Z");
        shadowOf(pm).addActivityIfNotPresent(zen).nonLocalizedLabel = "Zen Walls";
        shadowOf(pm).addIntentFilterForActivity(zen, new android.content.IntentFilter(Intent.ACTION_SET_WALLPAPER));
        CustomizationPickerActivity activity = open();
        ((PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                .sectionController.sectionView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView rows = activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getView().findViewById(R.id.settings_category_list);
        layOut(rows);
        assertEquals("Zen Walls", ((android.widget.TextView) rows.getChildAt(2)).getText().toString());

        shadowOf(pm).removeActivity(zen);
        shadowOf(pm).removePackage("com.example.Z");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rows.getChildAt(2).performClick();
        assertEquals(activity.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** The recommended strip's last tile opens the wallpaper sources page too. */
    @Test
    public void theRecommendedStripsLastTileOpensTheWallpaperSources() {
        CustomizationPickerActivity activity = open();
        androidx.recyclerview.widget.RecyclerView strip = ((PermissionFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).wallpaperModel.recyclerView;
        layOut(strip);
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof app.customization.settings.SettingsFragment);
    }

    /** The system refusing the wallpaper's picture, as it does without storage access (always from Android 14 on). */
    @org.robolectric.annotation.Implements(android.app.WallpaperManager.class)
    public static class RefusingWallpaperShadow extends org.robolectric.shadows.ShadowWallpaperManager {
        @org.robolectric.annotation.Implementation
        protected android.os.ParcelFileDescriptor getWallpaperFile(int which) {
            throw new SecurityException("no storage access");
        }

        @org.robolectric.annotation.Implementation
        protected android.graphics.drawable.Drawable getDrawable() {
            throw new SecurityException("no storage access");
        }
    }

    /** Where the wallpaper's picture may not be read, the wallpaper card still opens (blank) and takes its tap. */
    @Test
    @org.robolectric.annotation.Config(shadows = RefusingWallpaperShadow.class)
    public void theWallpaperCardOpensBlankWhereThePictureMayNotBeRead() throws Exception {
        PermissionFragment page = (PermissionFragment) open().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        android.view.View card = page.sectionController.previewCard;
        for (int i = 0; i < 300 && !card.hasOnClickListeners(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(card.hasOnClickListeners());
    }

    /**
     * A recommended wallpaper tapped shows on the wallpaper card; a tap on the card opens it in the
     * full-screen preview, which reads it back from its intent (marshalled, as across processes).
     */
    @Test
    public void aRecommendedWallpaperOpensInThePreview() throws Exception {
        CustomizationPickerActivity activity = open();
        PermissionFragment page = (PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Intent preview = previewOfRecommended(activity, 0);
        com.android.wallpaper.model.NetworkWallpaperInfo shown = preview.getParcelableExtra("com.android.wallpaper.picker.wallpaper_info");
        assertEquals(page.wallpaperModel.uris.get(0), shown.uri);
    }

    /** The recommended wallpaper at position tapped, then the wallpaper card: the preview's intent (marshalled). */
    static Intent previewOfRecommended(CustomizationPickerActivity activity, int position) throws Exception {
        PermissionFragment page = (PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        androidx.recyclerview.widget.RecyclerView strip = page.wallpaperModel.recyclerView;
        layOut(strip);
        strip.getChildAt(position).performClick();
        android.view.View card = page.sectionController.previewCard;
        for (int i = 0; i < 200 && !(shadowOf(card).getOnClickListener() instanceof app.picker2.ApplyWallpaperClickListener
                && ((app.picker2.ApplyWallpaperClickListener) shadowOf(card).getOnClickListener()).wallpaperInfo
                instanceof com.android.wallpaper.model.NetworkWallpaperInfo); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        card.performClick();
        return com.android.wallpaper.model.WallpaperParcelTest.marshal(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A recommended wallpaper previewed from the card, Set, "Lock screen": it is set on the lock screen alone,
     * and the preview ends.
     */
    @Test
    public void aWallpaperPreviewedIsSetOnTheScreenChosen() throws Exception {
        com.android.wallpaper.picker.PreviewActivity preview = Robolectric.buildActivity(
                com.android.wallpaper.picker.PreviewActivity.class, previewOfRecommended(open(), 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        preview.findViewById(R.id.action_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((app.customization.settings.ConfirmDialogFragment) preview.getSupportFragmentManager()
                .findFragmentByTag("set_wallpaper_dialog")).cancelBtn.performClick();
        android.app.WallpaperManager wallpapers = android.app.WallpaperManager.getInstance(preview);
        for (int i = 0; i < 5000 && !preview.isFinishing(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(1);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertNotNull(shadowOf(wallpapers).getBitmap(android.app.WallpaperManager.FLAG_LOCK));
        org.junit.Assert.assertNull(shadowOf(wallpapers).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }

    /**
     * A recommended wallpaper chosen, Apply, "Home screen", then Back while the wallpaper is written:
     * the wallpaper is set, and the end of the set, which comes after the picker is gone, leaves the app running.
     */
    @Test
    public void backWhileTheChosenWallpaperIsSetLeavesTheAppRunning() throws Exception {
        org.robolectric.android.controller.ActivityController<CustomizationPickerActivity> picker = Robolectric.buildActivity(
                CustomizationPickerActivity.class, new Intent(RuntimeEnvironment.getApplication(), CustomizationPickerActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CustomizationPickerActivity activity = picker.get();
        PermissionFragment page = (PermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        layOut(page.wallpaperModel.recyclerView);
        page.wallpaperModel.recyclerView.getChildAt(0).performClick();
        page.mToolbar.getMenu().findItem(R.id.picker_apply_menu_item).getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((app.customization.settings.ConfirmDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("set_wallpaper_dialog")).confirmBtn.performClick();
        // the picture is read off the main thread and handed back, then written on a thread of its own
        android.app.WallpaperManager wallpapers = android.app.WallpaperManager.getInstance(activity);
        while (shadowOf(wallpapers).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM) == null) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(1);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        activity.onBackPressed();
        picker.pause().stop().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("SetWallpaper".equals(thread.getName())) {
                thread.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isDestroyed());
        org.junit.Assert.assertNull(shadowOf(wallpapers).getBitmap(android.app.WallpaperManager.FLAG_LOCK));
    }

    /**
     * A recommended wallpaper chosen and Apply tapped, then the phone turned while the picker asks where it goes: the
     * question stays, the page's card shows the wallpaper chosen, and "Home screen" sets it there.
     */
    @Test
    public void theWallpaperChosenIsSetWhenThePickerTurnedWhileAskingWhereItGoes() throws Exception {
        org.robolectric.android.controller.ActivityController<CustomizationPickerActivity> picker = Robolectric.buildActivity(
                CustomizationPickerActivity.class, new Intent(RuntimeEnvironment.getApplication(), CustomizationPickerActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionFragment page = (PermissionFragment) picker.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        layOut(page.wallpaperModel.recyclerView);
        page.wallpaperModel.recyclerView.getChildAt(0).performClick();
        page.mToolbar.getMenu().findItem(R.id.picker_apply_menu_item).getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        picker.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        CustomizationPickerActivity activity = picker.get();
        android.widget.ImageView card = ((PermissionFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).sectionController.wallpaperTarget;
        android.app.WallpaperManager wallpapers = android.app.WallpaperManager.getInstance(activity);
        for (int step = 0; step < 2; step++) {
            if (step == 1) {
                ((app.customization.settings.ConfirmDialogFragment) activity.getSupportFragmentManager()
                        .findFragmentByTag("set_wallpaper_dialog")).confirmBtn.performClick();
            }
            // the pictures are read off the main thread and handed back; the wallpaper is written on a thread of its own
            for (int i = 0; i < 5000 && (step == 0 ? card.getDrawable() == null
                    : shadowOf(wallpapers).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM) == null); i++) {
                if (shadowOf(Looper.getMainLooper()).isIdle()) {
                    Thread.sleep(1);
                } else {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
            }
        }
        assertTrue(((android.graphics.drawable.BitmapDrawable) card.getDrawable()).getBitmap()
                .sameAs(shadowOf(wallpapers).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM)));
        // the set's thread goes on to hand its end to the picker: it saves the icon settings and closes
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("SetWallpaper".equals(thread.getName())) {
                thread.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        com.android.customization.model.color.ColorCustomizationModel.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** A wallpaper's preview, Info: its credits show, and Explore opens its link. */
    @Test
    public void thePreviewsInfoShowsTheCreditsAndExploreOpensTheLink() {
        java.util.List<String> credits = java.util.Arrays.asList("Dunes", "A. Painter");
        com.android.wallpaper.picker.PreviewActivity preview = Robolectric.buildActivity(com.android.wallpaper.picker.PreviewActivity.class,
                new Intent().putExtra("com.android.wallpaper.picker.wallpaper_info", new com.android.wallpaper.model.CurrentWallpaperInfoVN(
                        credits, "https://example.com/dunes", 0, 0, null, 1))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        preview.findViewById(R.id.action_information).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("A. Painter", ((android.widget.TextView) sheet.findViewById(R.id.wallpaper_info_subtitle1)).getText().toString());
        sheet.findViewById(R.id.wallpaper_info_explore_button).performClick();
        assertEquals(android.net.Uri.parse("https://example.com/dunes"), shadowOf(preview).getNextStartedActivity().getData());
    }

    /** A wallpaper's preview, "Lock screen": the lock screen's clock shows over it, moved on by the minute tick until the preview pauses. */
    @Test
    public void thePreviewsLockScreenTabShowsTheClock() {
        org.robolectric.android.controller.ActivityController<com.android.wallpaper.picker.PreviewActivity> controller =
                Robolectric.buildActivity(com.android.wallpaper.picker.PreviewActivity.class, new Intent().putExtra(
                        "com.android.wallpaper.picker.wallpaper_info", new com.android.wallpaper.model.CurrentWallpaperInfoVN(
                                null, null, 0, 0, null, 1))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        com.android.wallpaper.picker.PreviewActivity preview = controller.get();
        ((com.google.android.material.tabs.TabLayout) preview.findViewById(R.id.preview_tabs)).getTabAt(1).select();
        assertTrue(preview.findViewById(R.id.lock_screen_preview_container).isShown());
        android.widget.TextView time = preview.findViewById(R.id.lock_time);
        time.setText("");
        preview.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(time.getText().length() > 0);
        controller.pause();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).isEmpty());
    }

    /** The shape pager's second page goes on from the ninth shape, so every shape listed can be reached. */
    @Test
    public void theShapesSecondPageGoesOnFromTheNinth() {
        PermissionFragment page = (PermissionFragment) open().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        page.strokeManager.pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView second = (androidx.recyclerview.widget.RecyclerView)
                ((androidx.recyclerview.widget.RecyclerView) page.strokeManager.pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(page.strokeManager.shapeOptions.get(8), second.getLayoutManager().findViewByPosition(0).getTag());
    }

    /** In landscape the shape pager's cells (a quarter of its width, 1.1 times as tall) are wider: both rows still show. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void bothRowsOfShapesShowInLandscape() {
        PermissionFragment page = (PermissionFragment) open().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ViewGroup shapes = (ViewGroup) ((ViewGroup) page.strokeManager.pager.getChildAt(0)).getChildAt(0);
        assertEquals(8, shapes.getChildCount());
        assertTrue(shapes.getChildAt(7).getBottom() <= page.strokeManager.pager.getHeight());
    }
}
