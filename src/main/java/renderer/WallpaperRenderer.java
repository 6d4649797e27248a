package renderer;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

/**
 * The wallpaper preview's surface (WallpaperPreviewer): while the surface exists it shows the
 * picture of the preview's image view (the wallpaper), filling the surface, or the fixed size
 * when one is given. cleanUp stops it drawing.
 */
public class WallpaperRenderer implements SurfaceHolder.Callback {
    public final Activity activity;
    public final ImageView imageView;
    public final SurfaceView surfaceView;
    public final Point fixedSize;
    /** Told of the preview's surface by the previewer's callback; kept for it. */
    public final Object surfaceListener;
    public boolean released;

    public WallpaperRenderer(Activity activity, ImageView imageView, SurfaceView surfaceView, Point fixedSize,
            Object surfaceListener) {
        this.activity = activity;
        this.imageView = imageView;
        this.surfaceView = surfaceView;
        this.fixedSize = fixedSize;
        this.surfaceListener = surfaceListener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (fixedSize != null) {
            holder.setFixedSize(fixedSize.x, fixedSize.y);
        }
        draw(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** Draws the wallpaper once on the surface; nothing after cleanUp or while the view has no picture. */
    public void draw(SurfaceHolder holder) {
        Drawable wallpaper = imageView == null ? null : imageView.getDrawable();
        if (released || wallpaper == null) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            wallpaper.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            wallpaper.draw(canvas);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    public void cleanUp() {
        released = true;
    }
}
