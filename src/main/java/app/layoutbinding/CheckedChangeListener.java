package app.layoutbinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import app.binding.BaseBinding;

/**
 * Views of layout/simple_store_layout, the store's tab host: the tab group and its theme, wallpaper, live
 * wallpaper and "mine" tabs, under the page's fragment container. It observes no fields.
 */
public abstract class CheckedChangeListener extends BaseBinding {
    public final AppCompatRadioButton liveWallpaperTab;
    public final AppCompatRadioButton mineTab;
    public final RadioGroup tabGroup;
    public final AppCompatRadioButton themeTab;
    public final AppCompatRadioButton wallpaperTab;

    public CheckedChangeListener(Object bindingComponent, View root, AppCompatRadioButton liveWallpaperTab,
            AppCompatRadioButton mineTab, RadioGroup tabGroup, AppCompatRadioButton themeTab,
            AppCompatRadioButton wallpaperTab) {
        super(bindingComponent, root, 0);
        this.liveWallpaperTab = liveWallpaperTab;
        this.mineTab = mineTab;
        this.tabGroup = tabGroup;
        this.themeTab = themeTab;
        this.wallpaperTab = wallpaperTab;
    }
}
