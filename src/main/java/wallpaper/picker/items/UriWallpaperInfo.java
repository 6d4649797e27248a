/*
 * Picker tile for a picture at a uri, with no drawable of its own. apply disables the set button
 * and shows the picture through a ToolbarState over a WallpaperSource, with a DeferredAction to
 * follow. preview loads the uri straight into the activity.
 */
package wallpaper.picker.items;

import android.net.Uri;

import app.notifications.ui.DeferredAction;
import app.asset.ToolbarState;
import app.wallpaper.source.WallpaperSource;

import com.android.wallpaperpicker.WallpaperPickerActivity;

public final class UriWallpaperInfo extends WallpaperInfo {
    public final Uri uri;

    public UriWallpaperInfo(Uri uri) {
        super(null);

        this.uri = uri;
    }

    @Override
    public boolean supportsPreview() {
        return true;
    }

    @Override
    public boolean supportsCrop() {
        return true;
    }

    @Override
    public void apply(WallpaperPickerActivity activity) {
        activity.setWallpaperButtonEnabled(false);
        ToolbarState tileState = new ToolbarState(new WallpaperSource(activity, uri));
        activity.showPicture(tileState, true,
                false,
                null,
                new DeferredAction(this, tileState, 1, activity));
    }

    @Override
    public void preview(WallpaperPickerActivity activity) {
        ImageCallback callback = new ImageCallback(activity);
        // Passes true only when activity.wallpaperOffset is exactly 0.0.
        boolean scrollToLeft = activity.wallpaperOffset == 0.0F;
        activity.loadPicture(uri, callback, scrollToLeft);
    }
}
