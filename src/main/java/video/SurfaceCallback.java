package video;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import app.cache.io.CacheEntryEditor;

/**
 * Keeps the video editor's surface holder in its state and attaches the player to it while the
 * surface exists.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final CacheEntryEditor editor;

    public SurfaceCallback(CacheEntryEditor editor) {
        this.editor = editor;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        editor.state = holder;
        if (editor.resource != null) {
            ((MediaPlayer) editor.resource).setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        editor.state = null;
        if (editor.resource != null) {
            ((MediaPlayer) editor.resource).setDisplay(null);
        }
    }
}
