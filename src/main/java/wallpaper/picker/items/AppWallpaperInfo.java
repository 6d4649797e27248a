/*
 * Picker tile for another app's wallpaper activity, described by a ResolveInfo. createView
 * inflates the tile, stores it in the inherited view field and shows the app's label with its icon
 * above it. apply launches that exact activity with the SET_WALLPAPER action and the picker's
 * current wallpaper offset, and shows a short toast when the activity cannot be started.
 */
package wallpaper.picker.items;


import com.veldedor.launcher.R;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wallpaperpicker.WallpaperPickerActivity;

public final class AppWallpaperInfo extends PickerTileInfo {
    public final ResolveInfo resolveInfo;
    public final int thumbSize;

    public AppWallpaperInfo(ResolveInfo resolveInfo, int thumbSize) {
        this.resolveInfo = resolveInfo;
        this.thumbSize = thumbSize;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.wallpaper_picker_third_party_item, parent, false);
        TextView textView = view.findViewById(R.id.wallpaper_third_party_text);
        PackageManager packageManager = context.getPackageManager();
        textView.setText(resolveInfo.loadLabel(packageManager));
        Drawable drawable = resolveInfo.loadIcon(context.getPackageManager());
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to a
        // thumbSize square; for example, a thumbSize of 96 gives 0,0 to 96,96.
        drawable.setBounds(new Rect(0, 0, thumbSize, thumbSize));
        textView.setCompoundDrawables(null, drawable, null, null);
        return view;
    }

    @Override
    public void apply(WallpaperPickerActivity wallpaperPickerActivity) {
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
        Intent intent = new Intent("android.intent.action.SET_WALLPAPER")
                .setComponent(componentName)
                .putExtra("com.android.launcher3.WALLPAPER_OFFSET", wallpaperPickerActivity.wallpaperOffset);
        try {
            // Request code 6 marks this launch in the picker's activity result callback.
            wallpaperPickerActivity.startActivityForResult(intent, 6);
        } catch (Exception e) {
            // The catch covers any failure to start, such as no matching activity; 0 is
            // Toast.LENGTH_SHORT.
            Toast.makeText(wallpaperPickerActivity,
                    "Sorry, can not start", 0).show();
        }
    }
}
