/*
 * Wraps a FrameLayout row; preview is set only when that layout is a WallpaperPreviewItemView and
 * stays null otherwise, so callers must check for it.
 */
package app.wallpaper3;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.view.WallpaperPreviewItemView;

public final class PreviewViewHolder extends RecyclerView.ViewHolder {
    public WallpaperPreviewItemView preview;

    public PreviewViewHolder(FrameLayout frameLayout) {
        super(frameLayout);
        if (frameLayout instanceof WallpaperPreviewItemView) {
            this.preview = (WallpaperPreviewItemView) frameLayout;
        }
    }
}
