package com.veldedor.launcher.graphics;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Display;
import android.view.SurfaceControlViewHost;

import com.veldedor.launcher.Utilities;

/**
 * Stand-in for the grid preview renderer (a renderer is not rebuilt here): it reads the request
 * that PreviewUtils writes (host_token, display_id) and hands the picker an empty surface package
 * on the requested display, which {@link #destroy()} releases. It draws no workspace preview.
 */
public class PreviewSurfaceRenderer {
    private final Context context;
    private final IBinder hostToken;
    private final int displayId;
    private SurfaceControlViewHost viewHost;

    public PreviewSurfaceRenderer(Context context, Bundle extras) {
        this.context = context;
        this.hostToken = extras.getBinder("host_token");
        this.displayId = extras.getInt("display_id");
    }

    public IBinder getHostToken() {
        return hostToken;
    }

    /** The package the picker embeds; null before Android R or when the display is gone. */
    public synchronized SurfaceControlViewHost.SurfacePackage getSurfacePackage() {
        if (viewHost == null && Utilities.ATLEAST_R) {
            Display display = context.getSystemService(DisplayManager.class).getDisplay(displayId);
            if (display == null) {
                return null;
            }
            viewHost = new SurfaceControlViewHost(context, display, hostToken);
        }
        return viewHost == null ? null : viewHost.getSurfacePackage();
    }

    /** Releases the surface; a second call does nothing. */
    public synchronized void destroy() {
        if (viewHost != null) {
            viewHost.release();
            viewHost = null;
        }
    }
}
