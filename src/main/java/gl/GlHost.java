package gl;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import render.WallRenderer;

/**
 * The wallpaper wall's engine: hands the home screen's scroll offset to the wall renderer and
 * lets a tap show the next picture when the wall switches by tap (interval -1), as the preview
 * surface does.
 */
public class GlHost extends WallpaperEngine {
    public WallRenderer renderer;
    public final WallpaperService service;

    public GlHost(WallpaperService service) {
        super(service);
        this.service = service;
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        setTouchEventsEnabled(true);
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                 int xPixelOffset, int yPixelOffset) {
        super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        renderer.xOffset = xOffset;
        requestRender();
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN && (renderer.previewMode
                || service.getSharedPreferences("wallpaper_wall_prefs", Context.MODE_PRIVATE)
                .getLong("interval_times", 600000L) == -1L)) {
            renderer.switchRequested = true;
            requestRender();
        }
    }
}
