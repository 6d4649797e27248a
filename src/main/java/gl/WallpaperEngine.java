package gl;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Engine of a GL wallpaper service. It hands its surface, size and visibility to its render
 * thread, which owns the EGL context; the service sets the thread and its EGL factories up. An
 * engine without a render thread shows nothing.
 */
public class WallpaperEngine extends WallpaperService.Engine {
    public RenderThread renderThread;
    public EglConfigChooser configChooser;
    public EglContextFactory contextFactory;
    public EglSurfaceFactory surfaceFactory;
    public int eglContextClientVersion;

    public WallpaperEngine(WallpaperService service) {
        service.super();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (renderThread != null) {
            if (visible) {
                renderThread.onResume();
            } else {
                renderThread.onPause();
            }
        }
        super.onVisibilityChanged(visible);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        if (renderThread != null) {
            renderThread.surfaceCreated(holder);
        }
        super.onSurfaceCreated(holder);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (renderThread != null) {
            renderThread.onWindowResize(width, height);
        }
        super.onSurfaceChanged(holder, format, width, height);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        if (renderThread != null) {
            renderThread.surfaceDestroyed();
        }
        super.onSurfaceDestroyed(holder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (renderThread != null) {
            renderThread.requestExitAndWait();
        }
    }

    public void requestRender() {
        if (renderThread != null) {
            renderThread.requestRender();
        }
    }
}
