package androidx.window.layout.adapter.sidecar;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.core.view.l_2;

import app.customization.settings.PermissionFragment;
import app.wallpaper.RegionDecoder;
import app.wallpaper3.WallpaperImageTarget;

import com.dalnorio.lib.framewidget.FrameEditActivity;
import android.content.Context;

/**
 * One Runnable serves several unrelated main-thread hand-overs; `kind` picks the job, `target` is the object it acts on
 * and `arg` the value that was worked out on another thread.
 * Kind 7: an icon's raw size reaches its RegionDecoder (WallpaperBitmapTask kind 3).
 * Kind 8: PermissionFragment's scroll position comes back once its sections are attached (onCreateView).
 * Kind 9: the workspace preview provider's answer reaches the l_2 that asked for it (DispatchRunnable kind 4).
 * Kind 11: the blurred first wallpaper page becomes the preview pager's backdrop (DispatchRunnable's blur).
 * Kind 12: the frame editor's saved picture and style go to the frame widget, and the editor closes (WallpaperBitmapTask kind 8).
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public b_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                if (target != null) {
                    ((RegionDecoder) target).onRawDimensions((Point) arg);
                }
                break;
            case 8: {
                PermissionFragment fragment = (PermissionFragment) target;
                Bundle state = (Bundle) arg;
                if (state != null && fragment.scrollView != null) {
                    // The same key onDestroyView and onSaveInstanceState write.
                    fragment.scrollView.scrollTo(0, state.getInt("SCROLL_POSITION_Y", 0));
                }
                break;
            }
            case 9:
                ((l_2) target).onActivityResult(arg);
                break;
            case 11: {
                WallpaperImageTarget page = (WallpaperImageTarget) target;
                page.container.setBackground(new BitmapDrawable(page.container.getResources(), (Bitmap) arg));
                break;
            }
            case 12: {
                // arg is the frame's picture before the save; the capture WidgetLoadTask just wrote is imageFileName.
                FrameEditActivity activity = (FrameEditActivity) target;
                String prefix = "frame_widget_" + activity.widgetId;
                // FrameWidgetHostView listens to these keys and redraws the home-screen widget.
                activity.getSharedPreferences("widget_box_pref", Context.MODE_PRIVATE).edit()
                        .putString(prefix + "_photo_path", activity.frameView.imageFileName)
                        .putString(prefix + "_frame_name", activity.frameView.themeFrame)
                        .apply();
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
