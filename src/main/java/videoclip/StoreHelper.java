package videoclip;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.welrovan.theme.store.WallpaperSetActivity;
import com.veldedor.launcher.R;

/**
 * The set-wallpaper screen's handler (kind 2): SetWallpaperTask reports 1002 when the wallpaper is
 * set and 1001 when setting it failed; either way the loading view goes, and a toast tells which.
 * A set wallpaper closes the screen with RESULT_OK.
 */
public final class StoreHelper extends Handler {
    public final Object host;
    public final int kind;

    public StoreHelper(Object host, int kind) {
        super(Looper.getMainLooper());
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        WallpaperSetActivity activity = (WallpaperSetActivity) host;
        activity.findViewById(R.id.wallpaper_set_loading).setVisibility(android.view.View.GONE);
        if (msg.what == 1002) {
            Toast.makeText(activity, "Wallpaper set", Toast.LENGTH_SHORT).show();
            activity.setResult(android.app.Activity.RESULT_OK);
            activity.finish();
        } else if (msg.what == 1001) {
            Toast.makeText(activity, "Setting the wallpaper failed", Toast.LENGTH_SHORT).show();
        }
    }
}
