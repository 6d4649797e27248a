package com.android.wallpaperpicker;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.veldedor.launcher.R;
import com.welrovan.theme.ThemeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.asset.ToolbarState;
import app.wallpaper.crop.ButtonClickListener;
import app.wallpaper.crop.CropCancelListener;
import app.wallpaper.crop.CropScaler;
import app.wallpaper.crop.CropState;
import app.wallpaper.crop.LayoutChangeListener;
import app.wallpaper.crop.LoadWallpapersTask;
import app.wallpaper.crop.PendingTileRunnable;
import app.wallpaper.crop.PickerClickListener;
import app.wallpaper.crop.SavedWallpaperItem;
import app.wallpaper.source.WallpaperSource;
import app.widgets.TaskDispatcher;
import t9search.SearchDatabaseHelper;
import wallpaper.picker.items.ThumbnailLoadTask;
import wallpaper.picker.items.UriWallpaperInfo;
import wallpaper.picker.items.PickerTileInfo;

/**
 * The wallpaper picker (the launcher's "Wallpapers" entry, SET_WALLPAPER): the crop view of
 * WallpaperCropActivity with a strip of wallpaper tiles under it. A tap on a tile shows it in the
 * crop view (its preview) and selects it; "Set wallpaper" applies the selected tile. A picture
 * picked from the gallery comes in through onImagePicked as a new tile. The strip holds the
 * picked and saved pictures (container) and the live wallpapers LoadWallpapersTask finds (wallpaper_list).
 * Preview mode (previewMode: ClickHandler kind 18 enters it, PickerClickListener / ViewClickListener leave
 * it) shows the crop screen's bars (container, topBar, infoView, hintView) over the grid and carousel (gridView,
 * carouselView).
 */
public class WallpaperPickerActivity extends WallpaperCropActivity implements View.OnClickListener {
    /** Index of the strip's first tile. */
    public static final int FIRST_TILE = 0;
    /** Request code of the gallery pick whose answer goes to onImagePicked. */
    public static final int PICK_IMAGE_REQUEST = 5;

    /** The scroller around the tile strips. */
    public HorizontalScrollView scrollView;
    /** The bar of the set button (loading_indicator_cropimage): hidden while a wallpaper is applied. */
    public View setButtonBar;
    /** Preview mode's top bar, info line and hint. */
    public View topBar;
    public View infoView;
    public View hintView;
    /** Shown outside preview mode only: the grid and the carousel of wallpapers. */
    public View gridView;
    public View carouselView;
    /** Hidden on leaving preview mode (previewTools) / on entering it (browseTools). */
    public View previewTools;
    public View browseTools;
    /**
     * The tile strip (preview mode's bottom bar): picked and saved pictures (preview mode's tile goes first); its tile
     * pendingSelection is clicked once it has a size.
     */
    public LinearLayout container;
    /** The colour wallpaper's swatch (pref_desktop_kk_color_wallpaper); a tap opens the colour dialog (PickerClickListener 0). */
    public View colorSwatch;

    /** The selected tile (its tag is its PickerTileInfo). */
    public View selectedTile;
    /** Cancelling the set-on dialog shows the set button's bar again. */
    public CropCancelListener cancelListener;
    /** The saved pictures' database (TaskDispatcher kind 13). */
    public TaskDispatcher savedImages;
    /** The tile to select once the strip container has a size; -1 for none. */
    public int pendingSelection = -1;
    /** The picked pictures of the screen made before this one, by tile place (null where another tile was). */
    public ArrayList<Uri> picked;
    /** The launcher's wallpaper offset (0 when it scrolls the wallpaper from the left). */
    public float wallpaperOffset;
    /** Preview mode is on. */
    public boolean previewMode;
    /** The file of the selected saved picture, and its details for the info dialog. */
    public File selectedFile;
    public String fileName;
    public String fileDate;
    public String fileSizeKb;

    @Override
    protected void init() {
        setContentView(R.layout.wallpaper_picker);
        cropView = findViewById(R.id.cropView);
        loadingView = findViewById(R.id.loading);
        setWallpaperButton = findViewById(R.id.set_wallpaper_button);
        setButtonBar = findViewById(R.id.loading_indicator_cropimage);
        scrollView = findViewById(R.id.wallpaper_scroll_container);
        container = findViewById(R.id.wallpaper_container);
        topBar = findViewById(R.id.wallpaper_top_bar);
        infoView = findViewById(R.id.wallpaper_info);
        hintView = findViewById(R.id.wallpaper_hint);
        gridView = findViewById(R.id.wallpaper_tile_grid);
        carouselView = findViewById(R.id.wallpaper_carousel);
        previewTools = findViewById(R.id.wallpaper_preview_tools);
        browseTools = findViewById(R.id.wallpaper_browse_tools);
        colorSwatch = findViewById(R.id.color_wallpaper_preview);
        colorSwatch.setBackgroundColor(android.preference.PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getInt("pref_desktop_kk_color_wallpaper", -1));
        colorSwatch.setOnClickListener(new PickerClickListener(this, 0));
        // A colour dialog brought back (the picker made again, turned) picks for the swatch, as the one it opened did.
        android.app.Fragment colorDialog = getFragmentManager().findFragmentByTag("colorDialog");
        if (colorDialog instanceof app.colorpicker2.ColorPickerDelegate) {
            com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference swatch =
                    new com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference(this);
            swatch.setOnPreferenceChangeListener(new app.iconshape.ColorPreferenceListener(1, this));
            ((app.colorpicker2.ColorPickerDelegate) colorDialog).colorListener = swatch;
        }
        wallpaperOffset = getIntent().getFloatExtra("com.android.launcher3.WALLPAPER_OFFSET", 0f);
        cancelListener = new CropCancelListener(this);
        savedImages = new TaskDispatcher(this, 13);
        setWallpaperButton.setEnabled(false);
        setWallpaperButton.setOnClickListener(new ButtonClickListener(this, 0));
        findViewById(R.id.wallpaper_store_button).setOnClickListener(new ButtonClickListener(this, 1));
        findViewById(R.id.wallpaper_pick_image).setOnClickListener(view -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            try {
                startActivityForResult(pick, PICK_IMAGE_REQUEST);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        loadSavedImages();
        loadWallpaperApps();
        // The picked pictures' tiles come back at their places, so pendingSelection selects the tile it was saved for.
        for (int i = 0; picked != null && i < picked.size(); i++) {
            if (picked.get(i) != null) {
                UriWallpaperInfo info = new UriWallpaperInfo(picked.get(i));
                container.addView(createTile(container, info, false), Math.min(i, container.getChildCount()));
                new ThumbnailLoadTask(info, this).execute();
            }
        }
        new LoadWallpapersTask(this, this).execute(new Void[0]);
        if (pendingSelection >= 0) {
            container.addOnLayoutChangeListener(new LayoutChangeListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            pendingSelection = savedInstanceState.getInt("SELECTED_INDEX", -1);
            picked = savedInstanceState.getParcelableArrayList("TEMP_WALLPAPER_TILES");
        }
        super.onCreate(savedInstanceState);
    }

    /** The selected tile and the picked pictures' tiles come back after the screen is made again. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A picked picture still loading takes the selection once it shows (DeferredAction): it is the one to select.
        View pick = currentLoad != null && currentLoad.callback instanceof app.notifications.ui.DeferredAction
                ? ((PickerTileInfo) ((app.notifications.ui.DeferredAction) currentLoad.callback).primary).view : null;
        outState.putInt("SELECTED_INDEX", container.indexOfChild(pick != null && pick.getParent() == container ? pick : selectedTile));
        ArrayList<Uri> tiles = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            Object info = container.getChildAt(i).getTag();
            tiles.add(info instanceof UriWallpaperInfo ? ((UriWallpaperInfo) info).uri : null);
        }
        outState.putParcelableArrayList("TEMP_WALLPAPER_TILES", tiles);
    }

    /** Shows the system wallpaper behind the window (and hides the crop view over it), or the crop view. */
    public void setSystemWallpaperVisible(boolean visible) {
        if (visible) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        }
        cropView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /** The other apps that set wallpapers (SET_WALLPAPER handlers) as tiles at the end of container; a tap hands over to one. */
    private void loadWallpaperApps() {
        Intent setWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        for (android.content.pm.ResolveInfo info : getPackageManager().queryIntentActivities(setWallpaper, 0)) {
            if (!getPackageName().equals(info.activityInfo.packageName)) {
                container.addView(createTile(container, new wallpaper.picker.items.AppWallpaperInfo(info, iconSize), false));
            }
        }
    }

    /** The saved pictures (saved_wallpaper_images) as tiles at the end of container; a long press deletes one. */
    private void loadSavedImages() {
        SQLiteDatabase db = ((SearchDatabaseHelper) savedImages.secondary).getReadableDatabase();
        try (Cursor cursor = db.query("saved_wallpaper_images", new String[]{"id", "image_thumbnail", "image"},
                null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                File thumbnail = new File(getFilesDir(), cursor.getString(1));
                Bitmap bitmap = BitmapFactory.decodeFile(thumbnail.getAbsolutePath());
                if (bitmap == null) {
                    continue;
                }
                SavedWallpaperItem item = new SavedWallpaperItem(cursor.getInt(0),
                        new File(getFilesDir(), cursor.getString(2)), new BitmapDrawable(getResources(), bitmap));
                container.addView(createTile(container, item, true));
            }
        }
    }

    /**
     * A picked picture just set (picture: the PNG set) is kept as a saved one: the picture and its thumbnail as
     * files under the app's files, their names a new row of saved_wallpaper_images.
     */
    public void saveImage(byte[] picture) {
        if (selectedTile == null || !(selectedTile.getTag() instanceof UriWallpaperInfo)) {
            return;
        }
        try {
            File image = File.createTempFile("wallpaper", "", getFilesDir());
            try (FileOutputStream out = new FileOutputStream(image)) {
                out.write(picture);
            }
            File thumbnail = File.createTempFile("wallpaperthumbnail", "", getFilesDir());
            ThemeUtils.saveBitmap(thumbnail.getPath(), PickerTileInfo.loadThumbnail(
                    new WallpaperSource(this, Uri.fromFile(image)), this, 0, false), Bitmap.CompressFormat.PNG);
            ContentValues row = new ContentValues();
            row.put("image_thumbnail", thumbnail.getName());
            row.put("image", image.getName());
            ((SearchDatabaseHelper) savedImages.secondary).getWritableDatabase().insert("saved_wallpaper_images", null, row);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            onImagePicked(data.getData(), true);
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            // A third-party picker (AppWallpaperInfo) set the wallpaper.
            setResult(RESULT_OK);
            finish();
        }
    }

    /** A picture from the gallery: a new tile at the strip's start (its thumbnail loads in the background), selected and shown once it loads. */
    public void onImagePicked(Uri uri, boolean addToStart) {
        // it takes the selection: the tile selected before the picker was made again (pendingSelection) is not clicked on its layout
        pendingSelection = -1;
        UriWallpaperInfo info = new UriWallpaperInfo(uri);
        View tile = createTile(container, info, false);
        container.addView(tile, addToStart ? FIRST_TILE : container.getChildCount());
        new ThumbnailLoadTask(info, this).execute();
        info.apply(this);
    }

    /** Makes a tile's view for info in parent; the tile shows info when tapped. */
    public View createTile(LinearLayout parent, PickerTileInfo info, boolean longPressDeletes) {
        View tile = info.createView(this, LayoutInflater.from(this), parent);
        info.view = tile;
        tile.setTag(info);
        tile.setOnClickListener(this);
        if (longPressDeletes) {
            tile.setOnLongClickListener(view -> {
                info.deleteSavedImages(this);
                parent.removeView(view);
                if (selectedTile == view) {
                    selectTile(null);
                    setWallpaperButtonEnabled(false);
                }
                return true;
            });
        }
        return tile;
    }

    /** Fills a strip with tiles for the given wallpapers. */
    public void addTiles(LinearLayout parent, List<? extends PickerTileInfo> wallpapers, boolean longPressDeletes) {
        for (PickerTileInfo info : wallpapers) {
            parent.addView(createTile(parent, info, longPressDeletes));
        }
    }

    /** A tap on a tile: one that can be previewed is selected and shown; another applies itself. */
    @Override
    public void onClick(View tile) {
        PickerTileInfo info = (PickerTileInfo) tile.getTag();
        if (info == null) {
            return;
        }
        if (info.supportsPreview()) {
            selectTile(tile);
            if (info instanceof SavedWallpaperItem) {
                // A saved picture has no preview of its own: applying it shows it and enables the set button.
                info.apply(this);
            } else {
                info.preview(this);
            }
        } else {
            info.apply(this);
        }
    }

    /** Marks tile as the selected one (and no other); a saved picture's file is what the info dialog tells of. */
    public void selectTile(View tile) {
        if (selectedTile != null) {
            selectedTile.setSelected(false);
        }
        selectedTile = tile;
        if (tile != null) {
            tile.setSelected(true);
        }
        Object info = tile == null ? null : tile.getTag();
        selectedFile = info instanceof SavedWallpaperItem ? ((SavedWallpaperItem) info).file : null;
    }

    /** The set button follows whether a tile is selected (and enabled asks for it on). */
    public void updateSelectionState(boolean enabled) {
        setWallpaperButtonEnabled(enabled && selectedTile != null);
    }

    /** Enables or disables the set-wallpaper button. */
    public void setWallpaperButtonEnabled(boolean enabled) {
        setWallpaperButton.setEnabled(enabled);
    }

    /** The strip is filled: the scroller starts at its start, and the set button waits for a tile. */
    public void onTilesLoaded() {
        scrollView.scrollTo(0, 0);
        setWallpaperButtonEnabled(selectedTile != null);
    }

    /**
     * Shows state's picture in the crop view, loading it in the background; onLoad runs once it shows.
     * scaler (may be null) sets the crop's scale.
     */
    public void showPicture(ToolbarState state, boolean touchEnabled, boolean moveToLeft, CropScaler scaler, Runnable onLoad) {
        final CropState crop = new CropState();
        crop.tileInfo = state;
        crop.scaler = scaler;
        crop.callback = onLoad;
        currentLoad = crop;
        cropView.setEnabled(touchEnabled);
        loadingView.setVisibility(View.VISIBLE);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int maxSize = Math.max(metrics.widthPixels, metrics.heightPixels);
        loader.execute(() -> {
            crop.settings = state.load(maxSize);
            crop.isLoaded = true;
            runOnUiThread(new PendingTileRunnable(this, crop, moveToLeft));
        });
    }

    /** A picture that didn't load keeps the picker open (its tile goes; DeferredAction says so). */
    @Override
    public void onPictureLoaded(CropState state, boolean moveToLeft) {
        if (state.tileInfo.status != ToolbarState.LOADED) {
            loadingView.setVisibility(View.GONE);
            if (state.callback != null) {
                state.callback.run();
            }
            return;
        }
        super.onPictureLoaded(state, moveToLeft);
    }
}
