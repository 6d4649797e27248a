package androidx.activity.result;

import android.text.TextUtils;
import android.util.Log;

import com.android.customization.model.iconback.IconBackOption;

import java.util.List;

import app.iconback.IconBackSectionPresenter;
import app.loader.LoadCallback;

/**
 * A picker section's load callback. Kind 4, the icon back section (IconBackSectionPresenter): the saved
 * icon backs, which WallpaperBitmapTask 6 reads from the launcher's provider, become the selection, the
 * first of them the selected option, and the pages (turned to its page) and the count are drawn again; a null list (no provider)
 * keeps the selection. (Kind 8 is DispatchRunnable3 19's asset load, below.)
 */
public final class a_2 implements LoadCallback, com.android.wallpaper.picker.SectionViewListener, ActivityResultCallback,
        app.loader.AssetLoader.Callback {
    public final Object owner;
    public final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onLoaded(List list) {
        if (kind == 4 && list != null) {
            IconBackSectionPresenter presenter = (IconBackSectionPresenter) owner;
            presenter.selectedOptions.clear();
            presenter.selectedOptions.addAll(list);
            if (!presenter.selectedOptions.isEmpty()) {
                presenter.selectedOption = (IconBackOption) presenter.selectedOptions.get(0);
            }
            if (presenter.pageAdapter != null) {
                presenter.pageAdapter.notifyDataSetChanged();
                // the pager turns to the page of the first chosen option, as createSectionView meant to before the
                // options were in
                for (int i = 0; presenter.selectedOption != null && i < presenter.allOptions.size(); i++) {
                    if (TextUtils.equals(presenter.selectedOption.backTitle, ((IconBackOption) presenter.allOptions.get(i)).backTitle)) {
                        presenter.viewPager.setCurrentItem(i / presenter.itemsPerPage);
                        break;
                    }
                }
            }
            // The count follows the loaded selection, as the decorations' (OptionsFetchedListener.onLoaded).
            if (com.bumptech.glide.e_2.n(presenter.context) > 1 && presenter.countText != null) {
                presenter.countText.setText(presenter.context.getString(com.veldedor.launcher.R.string.icon_shape_selected_count,
                        presenter.selectedOptions.size(), com.bumptech.glide.e_2.n(presenter.context)));
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        Log.e("a_2", "Error loading options", error);
    }

    /** Kind 5, the dark mode section's listener (added by s6-custom): the night mode follows the section. */
    @Override
    public void d(android.content.Context context, boolean viewActivated) {
        if (kind == 5) {
            ((com.android.customization.model.mode.DarkModeSectionController) owner).onViewActivated(context, viewActivated);
        }
    }

    /**
     * Kind 11, NewCropPhotoActivity's photo picker (added by s6-host): the picked picture, if any, becomes the one
     * the crop screen shows.
     */
    @Override
    public void onActivityResult(Object result) {
        if (kind == 11 && result instanceof android.net.Uri) {
            java.util.ArrayList<android.net.Uri> picked = new java.util.ArrayList<>();
            picked.add((android.net.Uri) result);
            ((com.dalnorio.lib.framewidget.NewCropPhotoActivity) owner).loadPhoto(picked);
        }
    }

    /**
     * Kind 8, a wallpaper preview's full image (DispatchRunnable3 19, added by s6-dispatch): an image preview
     * (ExecutorHost) shows it zoomable at its own size and fades it in; any other preview shows it on its card.
     */
    @Override
    public void onAssetLoaded(android.graphics.Bitmap bitmap) {
        if (kind != 8 || bitmap == null) {
            return;
        }
        app.customization.settings.PreviewFragment fragment = (app.customization.settings.PreviewFragment) owner;
        if (fragment instanceof app.customization.settings.ExecutorHost
                && ((app.customization.settings.ExecutorHost) fragment).fullResImageView != null) {
            app.customization.settings.ExecutorHost host = (app.customization.settings.ExecutorHost) fragment;
            host.rawImageSize.set(bitmap.getWidth(), bitmap.getHeight());
            host.fullResImageView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.bitmap(bitmap));
            host.update(true);
        } else if (fragment.previewHolder != null && fragment.previewHolder.imageView != null) {
            fragment.previewHolder.imageView.setImageBitmap(bitmap);
        }
    }
}
