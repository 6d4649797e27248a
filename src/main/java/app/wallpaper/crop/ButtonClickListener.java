package app.wallpaper.crop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.wallpaperpicker.WallpaperPickerActivity;

import wallpaper.picker.items.PickerTileInfo;

public final class ButtonClickListener implements View.OnClickListener {

    public final int TEXT_COLOR;
    public final WallpaperPickerActivity activity;

    public ButtonClickListener(final WallpaperPickerActivity activity, final int type) {
        this.TEXT_COLOR = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // A value of 0 applies the tag of activity.selectedTile as the wallpaper. Any other value opens the
        // wallpaper tab.
        switch (TEXT_COLOR) {
            case 0: {
                final WallpaperPickerActivity activity = this.activity;
                if (activity.selectedTile != null) {
                    // While the crop view has no picture, the click returns with nothing hidden, so
                    // the UI stays usable.
                    if (activity.cropView.image == null) {
                        return;
                    }
                    // hide the UI
                    activity.setButtonBar.setVisibility(View.GONE);
                    final View scrim = activity.setWallpaperButton;
                    if (scrim != null) {
                        scrim.setVisibility(View.GONE);
                    }
                    ((PickerTileInfo) activity.selectedTile.getTag()).setAsWallpaper(activity);
                }
                return;
            }
            default: {
                final Intent intent = new Intent("Theme_Store_ACTION");
                final Context context = this.activity;
                // The explicit package keeps this intent inside the app.
                intent.setPackage(context.getPackageName());
                intent.putExtra("EXTRA_TAB_STRING", "WALLPAPER");
                // If the activity cannot start, e.g. nothing matches, the error is only printed
                // and the click does nothing else.
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
