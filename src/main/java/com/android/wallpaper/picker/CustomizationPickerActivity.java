package com.android.wallpaper.picker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.wallpaper.widget.BottomActionBar;
import com.veldedor.launcher.R;

import app.customization.settings.NavigationListener;
import app.customization.settings.PermissionFragment;
import app.customization.settings.SettingsFragment;
import app.customization.settings.SettingsHost;
import app.picker2.LabelComparator;
import app.picker2.OptionsListener;
import app.picker2.PickerOption;
import app.picker2.Registry;
import app.picker2.ResolverOption;
import app.picker2.Selectable;
import app.theme.listeners.BottomActionBarHost;
import core.PickerSetup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The customization picker: the page of sections (PermissionFragment: wallpaper, colours, icon
 * shape, grid, dark mode...) above the bottom action bar that the sections' fragments share. An
 * AppCompatActivity: the icon sections (IconMaskLoader, the icon back and decorator clicks) take it as one.
 */
public class CustomizationPickerActivity extends AppCompatActivity implements BottomActionBarHost, Registry, Selectable,
        NavigationListener, SettingsHost {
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

    /** The wallpaper categories page, while it is the page on show. */
    @Override
    public SettingsFragment getSettingsFragment() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return page instanceof SettingsFragment ? (SettingsFragment) page : null;
    }

    /** A fetched category joins the categories page, in its sort order (after those of the same order). */
    @Override
    public void selectOption(PickerOption option, boolean fetched) {
        SettingsFragment page = getSettingsFragment();
        if (page == null || page.options.contains(option)) {
            return;
        }
        ArrayList<PickerOption> options = page.options;
        int index = options.size();
        for (int i = 0; i < options.size(); i++) {
            if (option.sortOrder < options.get(i).sortOrder) {
                index = i;
                break;
            }
        }
        options.add(index, option);
        if (page.adapter != null) {
            // the header is the page's first row
            page.adapter.notifyItemInserted(index + 1);
        }
    }

    /**
     * The wallpaper sources: the apps that set wallpapers (the launcher's own wallpaper picker among
     * them), by label; then the list is complete.
     */
    @Override
    public void fetchOptions(OptionsListener receiver) {
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> apps = new ArrayList<>(packageManager.queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0));
        Collections.sort(apps, new LabelComparator(packageManager, 0));
        for (ResolveInfo app : apps) {
            receiver.onOptionSelected(new ResolverOption(this, app, app.activityInfo.packageName + "/" + app.activityInfo.name));
        }
        receiver.onRefresh();
    }

    /** The pages' toolbars may go up (back). */
    @Override
    public boolean isNavigateUpEnabled() {
        return true;
    }

    /**
     * Back leaves the page on show: its leave step runs first (BottomActionBarFragment.onPrepareActionBar;
     * the grid screen forgets a grid picked but not applied and hides its bar).
     */
    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (page instanceof app.customization.settings.BottomActionBarFragment) {
            ((app.customization.settings.BottomActionBarFragment) page).onPrepareActionBar();
        }
        super.onBackPressed();
    }

    /** Up goes back, to the picker page or out of the picker. */
    @Override
    public boolean onNavigateUp() {
        onBackPressed();
        return true;
    }
}
