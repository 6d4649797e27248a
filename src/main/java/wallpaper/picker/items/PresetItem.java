package wallpaper.picker.items;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.veldedor.launcher.R;

import java.util.ArrayList;

/**
 * The tile of one package's live wallpapers (LoadWallpapersTask groups the services by package):
 * it shows the first service's thumbnail; applying it opens the system's live wallpaper preview
 * for the service, picked from a list when the package has several.
 */
public final class PresetItem extends PickerTileInfo {
    public final ResolveInfo resolveInfo;
    public final int thumbSize;
    public final ArrayList<PresetEntry> entries = new ArrayList<>();

    public PresetItem(ResolveInfo resolveInfo, int thumbSize) {
        this.resolveInfo = resolveInfo;
        this.thumbSize = thumbSize;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.wallpaper_picker_item, parent, false);
        if (!entries.isEmpty() && entries.get(0).thumbnail != null) {
            ((ImageView) view.findViewById(R.id.wallpaper_image)).setImageDrawable(entries.get(0).thumbnail);
        }
        return view;
    }

    @Override
    public void apply(WallpaperPickerActivity activity) {
        if (entries.size() == 1) {
            open(activity, entries.get(0));
            return;
        }
        CharSequence[] labels = new CharSequence[entries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = entries.get(i).info.loadLabel(activity.getPackageManager());
        }
        new AlertDialog.Builder(activity)
                .setItems(labels, (dialog, which) -> open(activity, entries.get(which)))
                .show();
    }

    /** The system's preview of the service, where the user sets it (request 6: the picker closes when it is set). */
    private static void open(WallpaperPickerActivity activity, PresetEntry entry) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, entry.info.getComponent());
        try {
            activity.startActivityForResult(intent, 6);
        } catch (Exception e) {
            Toast.makeText(activity, "Sorry, can not start", Toast.LENGTH_SHORT).show();
        }
    }
}
