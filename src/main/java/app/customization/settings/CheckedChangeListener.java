package app.customization.settings;

import android.view.View;

/**
 * Kind 1: the picker page's own apply button, shown when its header has no toolbar (whose menu
 * applies through ViewClickListener 20): the page applies the wallpaper and icon choices.
 */
public final class CheckedChangeListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CheckedChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ((PermissionFragment) target).applyWallpaperChanges();
        }
    }
}
