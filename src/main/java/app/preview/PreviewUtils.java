package app.preview;

import android.os.Bundle;
import android.view.SurfaceView;

/** Builds the request a preview provider needs to draw into a SurfaceView of this window. */
public final class PreviewUtils {
    private PreviewUtils() {
    }

    /** The surface's host token, display and size; the surface must be attached to a window. */
    public static Bundle createBundle(SurfaceView surfaceView) {
        Bundle bundle = new Bundle();
        bundle.putBinder("host_token", surfaceView.getHostToken());
        bundle.putInt("display_id", surfaceView.getDisplay().getDisplayId());
        bundle.putInt("width", surfaceView.getWidth());
        bundle.putInt("height", surfaceView.getHeight());
        return bundle;
    }
}
