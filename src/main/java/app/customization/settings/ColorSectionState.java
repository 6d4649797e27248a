package app.customization.settings;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.Surface;
import android.view.SurfaceControlViewHost;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.core.view.l_2;

import java.util.HashMap;

/**
 * The customization picker's workspace preview on a SurfaceView (GridPreviewSurface for the grid
 * picker). When the surface is created the subclass asks the preview provider for a rendering
 * (requestPreview); the provider's answer (GridCustomizationsProvider "get_preview") carries the
 * surface package shown in the SurfaceView and a "callback" message that release() sends back so
 * that the provider lets the rendering go.
 */
public abstract class ColorSectionState implements SurfaceHolder.Callback {
    /** Rendered workspace views by key; "workspace_update_immediately" (MultiEventReceiver kind 7) redraws viewKey's. */
    public static final HashMap<Object, View> viewCache = new HashMap<>();

    public final SurfaceView surfaceView;
    public final Context context;
    /** This preview's key in viewCache. */
    public Object viewKey;
    /** The surface the last request was made for; reset to null when the surface view is replaced. */
    public Surface host;
    /** The preview request in flight, null when none is. */
    public l_2 pendingState;
    /** The provider's release message for the shown rendering. */
    public Message callback;
    /** True while the surface exists. */
    public boolean attached;
    /** The wallpaper's primary colour the preview was last given, and whether it was given. */
    public int wallpaperColor;
    public boolean colorUpdated;
    /** An immediate update came while no rendered view was cached. */
    public boolean pendingUpdate;

    public ColorSectionState(SurfaceView surfaceView, Context context) {
        this.surfaceView = surfaceView;
        this.context = context;
    }

    /** Asks the provider to render into surfaceView; the answer (a Bundle, or null) reaches onPreviewResult through l. */
    public abstract void requestPreview(SurfaceView surfaceView, l_2 l);

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.attached = true;
        Surface surface = surfaceHolder.getSurface();
        if (this.host != surface) {
            this.host = surface;
            render();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.attached = false;
    }

    /** The wallpaper colour changed: the shown rendering is let go and a new one asked for. */
    public void refresh() {
        release();
        render();
    }

    private void render() {
        if (this.host == null || this.pendingState != null) {
            return;
        }
        this.pendingState = new l_2(this, 1);
        requestPreview(this.surfaceView, this.pendingState);
    }

    /** The provider's answer: shows its surface package and keeps its release message. */
    public void onPreviewResult(Bundle result) {
        this.pendingState = null;
        if (result == null) {
            return;
        }
        if (this.host == null) {
            // The surface was let go while the request ran: the rendering is freed at once.
            send(result.getParcelable("callback"));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SurfaceControlViewHost.SurfacePackage surfacePackage = result.getParcelable("surface_package");
            if (surfacePackage != null) {
                this.surfaceView.setChildSurfacePackage(surfacePackage);
            }
        }
        release();
        this.callback = result.getParcelable("callback");
    }

    /** Sends the provider its release message, once. */
    public void release() {
        Message message = this.callback;
        this.callback = null;
        send(message);
    }

    private static void send(Message message) {
        if (message != null && message.replyTo != null) {
            try {
                message.replyTo.send(message);
            } catch (RemoteException e) {
                // The provider is gone, and its rendering with it.
            }
        }
    }

    /** Redraws the cached rendered view now. */
    public void updateView(View view) {
        view.requestLayout();
        view.invalidate();
    }

    public void setPendingUpdate(boolean pendingUpdate) {
        this.pendingUpdate = pendingUpdate;
    }
}
