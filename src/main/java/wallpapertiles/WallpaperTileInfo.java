package wallpapertiles;

import android.app.WallpaperManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.veldedor.launcher.R;

import wallpaper.picker.items.PickerTileInfo;

/**
 * The tile of the wallpaper in use, first in the strip in preview mode (ClickHandler kind 18):
 * it shows the current wallpaper; applying it keeps that wallpaper and closes the picker.
 */
public final class WallpaperTileInfo extends PickerTileInfo {
    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.wallpaper_picker_item, parent, false);
        try {
            ((ImageView) view.findViewById(R.id.wallpaper_image))
                    .setImageDrawable(WallpaperManager.getInstance(context).peekDrawable());
        } catch (SecurityException e) {
            // Reading the wallpaper needs a permission the launcher may not hold: the tile stays blank.
        }
        return view;
    }

    @Override
    public void apply(WallpaperPickerActivity activity) {
        activity.setResult(WallpaperPickerActivity.RESULT_OK);
        activity.finish();
    }
}
