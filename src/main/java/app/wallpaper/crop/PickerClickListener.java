package app.wallpaper.crop;

import android.preference.PreferenceManager;
import android.view.View;

import app.iconshape.ColorPreferenceListener;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;

public final class PickerClickListener implements View.OnClickListener {

    public final int TEXT_COLOR;
    public final WallpaperPickerActivity activity;

    public PickerClickListener(final WallpaperPickerActivity activity, final int type) {
        this.TEXT_COLOR = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // A value of 0 opens the color picker. Any other value runs the reset branch, which does
        // nothing unless activity.previewMode is set.
        switch (TEXT_COLOR) {
            case 0: {
                final WallpaperPickerActivity activity = this.activity;
                final ColorPickerPreference preference = new ColorPickerPreference(activity);
                preference.setKey("pref_desktop_kk_color_wallpaper");
                preference.hexValueEnabled = true;
                preference.alphaSliderEnabled = false;
                // Used when no color is stored. As an ARGB int, -1 is opaque white.
                final int defaultValue = -1;
                // Seeds the preference with the stored color before the dialog opens.
                preference.onColorSelected(PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                        .getInt("pref_desktop_kk_color_wallpaper", defaultValue));
                preference.showColorPickerDialog();
                // Set after seeding, so the initial onColorSelected call cannot reach
                // ColorPreferenceListener.
                preference.setOnPreferenceChangeListener(new ColorPreferenceListener(1, activity));
                return;
            }
            default: {
                final WallpaperPickerActivity activity = this.activity;
                if (activity.previewMode) {
                    activity.container.setVisibility(View.GONE);
                    activity.topBar.setVisibility(View.GONE);
                    activity.infoView.setVisibility(View.GONE);
                    activity.scrollView.scrollTo(0, 0);
                    // Guarded by previewMode, so repeated clicks do not remove further children from container.
                    activity.container.removeViewAt(0);
                    activity.gridView.setVisibility(View.VISIBLE);
                    activity.carouselView.setVisibility(View.VISIBLE);
                    activity.hintView.setVisibility(View.GONE);
                    // Clearing previewMode makes later clicks no-ops until it is set again.
                    activity.previewMode = false;
                }
                return;
            }
        }
    }
}
