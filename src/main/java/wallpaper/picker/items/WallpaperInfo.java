package wallpaper.picker.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldedor.launcher.R;

/**
 * A picker tile that shows a picture: its thumbnail (null until one is loaded, as for a picked
 * picture) in the tile's wallpaper_image.
 */
public abstract class WallpaperInfo extends PickerTileInfo {
    public final Drawable thumbnail;

    public WallpaperInfo(Drawable thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.wallpaper_picker_item, parent, false);
        if (thumbnail != null) {
            ((ImageView) view.findViewById(R.id.wallpaper_image)).setImageDrawable(thumbnail);
        }
        return view;
    }
}
