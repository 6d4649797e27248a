/*
 * Draws the grid preview into the SurfaceView that applyGridOption creates. It uses the kind 0
 * TextureQuad: when the surface is created with an option selected, it adds that option's name to
 * the preview bundle and submits the request on the preview client's executor.
 */
package app.task.callbacks;

import android.content.Context;
import android.os.BaseBundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.view.l_2;

import app.customization.settings.ColorSectionState;
import app.dispatch.DispatchRunnable;
import app.grid.GridOptionsManager;
import app.preview.PreviewClient;
import app.preview.PreviewUtils;

import com.android.customization.model.grid.GridOption;

public final class GridPreviewSurface extends ColorSectionState {
    public final TextureQuad holder;

    public GridPreviewSurface(TextureQuad textureQuad, SurfaceView surfaceView, Context context) {
        super(surfaceView, context);
        this.holder = textureQuad;
    }

    /**
     * bounds must hold the GridOptionsManager and gridOption a GridOption, as a kind 0 TextureQuad
     * does.
     */
    @Override
    public final void requestPreview(SurfaceView surfaceView, l_2 l) {
        TextureQuad textureQuad = this.holder;
        GridOptionsManager gridLoader = (GridOptionsManager) textureQuad.bounds;
        BaseBundle bundle = PreviewUtils.createBundle(surfaceView);
        String name = ((GridOption) textureQuad.gridOption).name;
        PreviewClient provider = gridLoader.provider;
        provider.getClass();
        bundle.putString("name", name);
        PreviewClient client = provider;
        client.getClass();
        DispatchRunnable runnable = new DispatchRunnable(client, bundle, 4, l);
        PreviewClient.executor.submit(runnable);
    }

    /**
     * Without a selected option the base setup is skipped, so no preview is requested for a
     * missing name.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        if ((GridOption) this.holder.gridOption != null) {
            super.surfaceCreated(surfaceHolder);
        }
    }
}
