package com.android.wallpaper.picker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.wallpaper.widget.BottomActionBar;
import com.veldedor.launcher.R;

import app.customization.settings.NavigationListener;
import app.customization.settings.PermissionFragment;
import app.picker2.Registry;
import app.picker2.Selectable;
import app.theme.listeners.BottomActionBarHost;
import core.PickerSetup;

/**
 * The customization picker: the page of sections (PermissionFragment: wallpaper, colours, icon
 * shape, grid, dark mode...) above the bottom action bar that the sections' fragments share. An
 * AppCompatActivity: the icon sections (IconMaskLoader, the icon back and decorator clicks) take it as one.
 */
public class CustomizationPickerActivity extends AppCompatActivity implements BottomActionBarHost, Registry, Selectable,
        NavigationListener {
    public BottomActionBar bottomActionBar;
    /** The wallpaper work (added by s6-coloricon): the preview options ApplyWallpaperClickListener opens a wallpaper with. */
    public final app.customization.settings.WallpaperWorker a = new app.customization.settings.WallpaperWorker(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PickerSetup.init(this);
        setContentView(R.layout.activity_customization_picker);
        bottomActionBar = findViewById(R.id.bottom_actionbar);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new PermissionFragment())
                    .commitNow();
        }
    }

    /** The pages' toolbars may go up (back). */
    @Override
    public boolean isNavigateUpEnabled() {
        return true;
    }

    /** Up goes back, to the picker page or out of the picker. */
    @Override
    public boolean onNavigateUp() {
        onBackPressed();
        return true;
    }
}
