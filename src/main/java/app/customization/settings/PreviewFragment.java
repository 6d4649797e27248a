package app.customization.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.slice.widget.SliceView;

import com.android.wallpaper.model.WallpaperInfo;
import com.bumptech.glide.request.RequestOptions;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.android.wallpaper.widget.BottomActionBar;

import preview.PreviewHolder;

/**
 * Full-screen preview of one wallpaper, with a bottom action bar. A wallpaper with settings shows
 * them as a slice (SliceSection binds {@link #sliceView} to {@link #sliceData}); one that can be
 * deleted confirms it in a dialog whose positive button starts {@link #serviceIntent}.
 */
public class PreviewFragment extends ThemeController {
    /** Read by the listeners only to make sure this class is initialised. */
    public static int INIT_MARKER;

    /** Posts work from background callbacks back to the main thread. */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** The preview's content; hidden from accessibility while the bottom sheet covers it. */
    public View contentView;
    /** The wallpaper's settings slice, or null when it has none. */
    public LiveData<Object> sliceData;
    /** The view that shows {@link #sliceData} while it is bound. */
    public SliceView sliceView;
    /** The bottom action bar that the preview's actions report to. */
    public BottomActionBar settingsManager;
    /** The wallpaper being previewed. */
    public WallpaperInfo wallpaperInfo;
    /** The service intent that deletes the wallpaper, or null when it can't be deleted. */
    public Intent serviceIntent;

    /** Ends the preview: the hosting screen finishes with RESULT_OK on success, else RESULT_CANCELED. */
    public void updateState(boolean success) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }

    /** The preview card whose image shows the wallpaper; null until the card is built. */
    public PreviewHolder previewHolder;
    /** The Glide options the preview image is drawn with. */
    public RequestOptions previewLoadOptions = new RequestOptions();

    /** The preview's colours: its background is the wallpaper's main colour, null until its colours are known. */
    public static final class ColorPalette {
        public final Integer backgroundColor;

        public ColorPalette(Integer backgroundColor) {
            this.backgroundColor = backgroundColor;
        }
    }

    public ColorPalette colorPalette() {
        WallpaperColorWrap colors = wallpaperInfo == null || wallpaperInfo.a == null ? null : wallpaperInfo.a.colors;
        return new ColorPalette(colors == null ? null : colors.color);
    }
}
