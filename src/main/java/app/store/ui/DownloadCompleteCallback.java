/*
 * Reacts to the end of a drawable load for one page of the wallpaper detail pager. On success, a
 * hands the drawable, the activity and the page position to a save lambda, marks the preview
 * selected, hides its loading view and sets the download button to state 3. On failure, b only
 * hides the loading view and resets the button. Both methods accept a holder whose preview is
 * null.
 */
package app.store.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.wallpaper3.PreviewViewHolder;

import com.welrovan.theme.store.WallpaperDetailPagerActivity;
import com.welrovan.theme.store.view.WallpaperPreviewItemView;
import com.tortadex.views.DownloadProgressButton;

/**
 * Callback a handles a loaded drawable and b a failure. The failure path hides the loading view
 * and puts the button back to its download state.
 */
public final class DownloadCompleteCallback implements x1.f {
    public final PreviewViewHolder holder;
    public final DownloadProgressButton downloadButton;
    public final WallpaperDetailPagerActivity activity;
    public final int position;

    public DownloadCompleteCallback(PreviewViewHolder previewViewHolder, DownloadProgressButton downloadProgressButton, WallpaperDetailPagerActivity wallpaperDetailPagerActivity, int i) {
        this.holder = previewViewHolder;
        this.downloadButton = downloadProgressButton;
        this.activity = wallpaperDetailPagerActivity;
        this.position = i;
    }

    public final void a(Object obj, y1.k_2 target) {
        Drawable drawable = (Drawable) obj;
        // The position goes into SaveWallpaperSuspendLambda along with the drawable, so the save
        // work is tied to this page of the pager.
        sa.w.k(sa.l0_2.a, sa.d0_2.b, new SaveWallpaperSuspendLambda(drawable, this.activity, this.position, null), 2);
        WallpaperPreviewItemView wallpaperPreviewItemView = this.holder.preview;
        if (wallpaperPreviewItemView != null) {
            wallpaperPreviewItemView.selected = true;
        }
        // The loading view is looked up only when a preview exists; with no preview, both the
        // selected flag and the hide are skipped.
        View view = wallpaperPreviewItemView == null ? null : wallpaperPreviewItemView.getBinding().loadingView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        this.downloadButton.setState(3);
    }

    public final void b(i1.g0_2 exception, y1.k_2 target) {
        WallpaperPreviewItemView wallpaperPreviewItemView = this.holder.preview;
        View view = wallpaperPreviewItemView == null ? null : wallpaperPreviewItemView.getBinding().loadingView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // State 0 offers the download again.
        this.downloadButton.setState(0);
    }
}
